/*
 * An activity forwards its own lifecycle callbacks to this helper. onCreate inflates the layout
 * named by an ActivityGraph, binds each graph entry's coordinator to its view, and registers the
 * coordinators that are LifecycleObservers with the activity's lifecycle; onDestroy unregisters
 * them. The start, stop, pause and resume callbacks only log and update isPaused and isStopped for
 * callers to read. onCreate must run first, because the name, hash code and graph are set there
 * and every other method reads them.
 */
package tv.vallerio.sdk.ui

import android.app.ActivityManager
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.squareup.coordinators.CoordinatorProvider
import com.squareup.coordinators.Coordinators
import org.koin.core.KoinComponent
import timber.log.Timber
import tv.vallerio.sdk.R
import tv.vallerio.sdk.ui.coordinator.ActivityGraph
import tv.vallerio.sdk.ui.coordinator.JamCoordinator

class ActivityDelegate : KoinComponent {
    private lateinit var activityName: String
    private var activityHashCode: Int = 0
    var isPaused: Boolean = false
        private set
    var isStopped: Boolean = false
        private set
    private lateinit var activityGraph: ActivityGraph

    /**
     * Recomputed on each access from the current graph list, so onDestroy removes whatever
     * observers the graph holds at that moment.
     */
    private val filteredLifecycleCoordinator: List<LifecycleObserver>
        get() = activityGraph.graphList
                .filter { it.coordinator is LifecycleObserver }
                .map { it.coordinator as LifecycleObserver }

    fun onCreate(activity: AppCompatActivity, activityGraph: ActivityGraph, savedInstanceState: Bundle?) {
        activityName = activity.javaClass.simpleName
        activityHashCode = activity.hashCode()
        Timber.d("%s - onCreate() - %s : intent - %s", activityName, activityHashCode, savedInstanceState)

        this.activityGraph = activityGraph
        val layoutId = activityGraph.layoutResId
        // A zero or negative id means no layout; the exception fires before setContentView or any
        // binding happens.
        if (layoutId <= 0) {
            throw IllegalStateException("empty layout id")
        }
        activity.setContentView(layoutId)

        // Each widgetId must resolve to a view in the layout just inflated; the provider returns
        // the graph's existing coordinator rather than building a new one.
        activityGraph.graphList.forEach { graph ->
            Coordinators.bind(activity.findViewById(graph.widgetId), object : CoordinatorProvider {
                override fun provideCoordinator(view: View): JamCoordinator {
                    return graph.coordinator
                }
            })
        }
        activity.run {
            this@ActivityDelegate.filteredLifecycleCoordinator.forEach { lifecycle.addObserver(it) }
            Timber.d("registered coordinator - use lifecycle count : %s", this@ActivityDelegate.filteredLifecycleCoordinator.size)
        }

        // Task descriptions exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val value = TypedValue()
            activity.theme.resolveAttribute(R.attr.colorPrimary, value, true)
            // TypedValue 의 resourceId를 사용하면 target version 에 따른 color 값을 가져올수 없으므로 color 값인
            // data를 확인하여 0 인경우 color/white 를 요청한다.
            if (value.data == 0) {
                // Only the recents color is replaced with white; the label and icon are passed as
                // null.
                activity.setTaskDescription(ActivityManager.TaskDescription(
                        null,
                        null,
                        ContextCompat.getColor(activity, R.color.jamsdk_bg_white)))
            }
        }
    }

    fun onDestroy(activity: AppCompatActivity?) {
        Timber.d("%s - onDestroy() - %s", activityName, activityHashCode)
        // The activity must be non-null; a null argument throws before any observer is removed.
        filteredLifecycleCoordinator.forEach { activity!!.lifecycle.removeObserver(it) }
    }

    fun onPause() {
        Timber.d("%s - onPause() - %s", activityName, activityHashCode)
        isPaused = true
    }

    fun onResume() {
        Timber.d("%s - onResume() - %s", activityName, activityHashCode)
        isPaused = false
    }

    fun onStart() {
        Timber.d("%s - onStart() - %s", activityName, activityHashCode)
        // Start also clears isPaused, so both flags read false until the next onPause or onStop.
        isStopped = false
        isPaused = false
    }

    fun onStop() {
        Timber.d("%s - onStop() - %s", activityName, activityHashCode)
        isStopped = true
    }
}
