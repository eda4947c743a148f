/*
 * Tracks each activity in a list of weak references, each tagged with its last lifecycle state,
 * and folds them into one application-level Lifecycle. The create, start, stop and destroy
 * callbacks update the matching entry and call updateLifecycle. It first publishes that entry on
 * activityLifecycleChanges, then recomputes the combined state and emits it on the lifecycle
 * subject only when it differs. The resume, pause and save-state callbacks only log or do nothing.
 * Entries are added on create and removed after their destroyed state is published, so start, stop
 * or destroy for an activity not seen at creation changes nothing.
 */
package com.naver.prismplayer

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.naver.prismplayer.logger.Logger
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

/**
 * ## 어플리케이션 레벨의 상태 객체
 *
 * 어플리케이션의 상태는 등록된 [Activity]의 생명주기에 바탕을 두고 동작하게 되며,
 * [LifecycleObserver]을 통해 등록된 [Activity]들을 편리하게 관리하고 현재 상태를 조회할 수 있습니다.
 *
 * @see Lifecycle
 */
object LifecycleObserver : Application.ActivityLifecycleCallbacks {

    /**
     * ## Activity 의 생명주기 정보를 나타내는 객체
     */
    internal class ActivityInfo(activity: Activity) {
        /**
         * A weak reference so the list does not keep a finished activity alive; once it is
         * collected, get() returns null and lookups no longer match it.
         */
        val activityRef: WeakReference<Activity> = WeakReference(activity)
        var lifecycle: Lifecycle = Lifecycle.CREATED
    }

    const val TAG = "LifecycleObserver"
    private val activityInfos = mutableListOf<ActivityInfo>()

    /**
     * Returns null for null input or for an activity that was never added in onActivityCreated.
     */
    private fun getActivityInfo(activity: Activity?): ActivityInfo? {
        if (activity == null) return null

        return activityInfos.find { it.activityRef.get() == activity }
    }

    /**
     * Matches subclasses too; with several matching instances, only the earliest-added entry is
     * used.
     */
    private fun getActivityInfo(clazz: Class<*>): ActivityInfo? =
        activityInfos.find { clazz.isInstance(it.activityRef.get()) }

    /**
     * A class with no tracked instance reports DESTROYED.
     */
    internal fun getLifecycle(clazz: Class<*>) = getActivityInfo(clazz)?.lifecycle
        ?: Lifecycle.DESTROYED

    /**
     * Starts at DESTROYED so currentLifecycle has a value before any activity exists;
     * lifecycleChanges skips this replayed initial value.
     */
    internal val lifecycle: BehaviorSubject<Lifecycle> = BehaviorSubject.createDefault(Lifecycle.DESTROYED)
    internal val activityLifecycleChanges: PublishSubject<ActivityInfo> = PublishSubject.create()

    /**
     * 어플리케이션 라이프사이클의 상태 변화를 나타내는 [Observable]을 가져옵니다.
     */
    val lifecycleChanges: Observable<Lifecycle> get() = lifecycle.skip(1)

    /**
     * 현재 어플리케이션의 라이프사이클 상태
     */
    val currentLifecycle: Lifecycle get() = lifecycle.value ?: Lifecycle.DESTROYED

    private fun updateLifecycle(info: ActivityInfo, isChangingConfigurations: Boolean) {
        activityLifecycleChanges.onNext(info)

        var numStarted = 0
        var numCreated = 0
        var numStopped = 0
        activityInfos.forEach {
            when (it.lifecycle) {
                Lifecycle.CREATED -> numCreated++
                Lifecycle.STARTED -> numStarted++
                Lifecycle.STOPPED -> numStopped++
                else -> {}
            }
        }
        // The priority is STARTED, then CREATED, then STOPPED. For example, one stopped activity
        // plus one just created gives CREATED. An entry already marked DESTROYED counts toward
        // none of these, so a list holding only that entry yields DESTROYED.
        val newLifecycle = when {
            activityInfos.isEmpty() -> Lifecycle.DESTROYED
            numStarted > 0 -> Lifecycle.STARTED
            numCreated > 0 -> Lifecycle.CREATED
            numStopped > 0 -> Lifecycle.STOPPED
            else -> Lifecycle.DESTROYED
        }.apply {
            // The flag is written onto the chosen value before the comparison below, so a change
            // in the flag alone does not trigger an emission.
            this.isChangingConfigurations = isChangingConfigurations
        }

        // For example, starting a second activity while the state is already STARTED emits
        // nothing.
        if (newLifecycle != lifecycle.value) {
            Logger.v(TAG, "lifecycle=$newLifecycle")
            lifecycle.onNext(newLifecycle)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.d(TAG, "onActivityCreated : ${activity.localClassName} ${activity.isChangingConfigurations}")
        ActivityInfo(activity).apply {
            lifecycle = Lifecycle.CREATED
            activityInfos.add(this)

            updateLifecycle(this, activity.isChangingConfigurations)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.d(TAG, "onActivityStarted : ${activity.localClassName} ${activity.isChangingConfigurations}")
        getActivityInfo(activity)?.apply {
            lifecycle = Lifecycle.STARTED
            updateLifecycle(this, activity.isChangingConfigurations)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.d(TAG, "onActivityResumed : ${activity.localClassName} ${activity.isChangingConfigurations}")
        // do nothing
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.d(TAG, "onActivityPaused : ${activity.localClassName} ${activity.isChangingConfigurations}")
        // do nothing
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.d(TAG, "onActivityStopped : ${activity.localClassName} ${activity.isChangingConfigurations}")
        getActivityInfo(activity)?.apply {
            lifecycle = Lifecycle.STOPPED
            updateLifecycle(this, activity.isChangingConfigurations)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // do nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.d(TAG, "onActivityDestroyed : ${activity.localClassName} ${activity.isChangingConfigurations}")
        getActivityInfo(activity)?.apply {
            lifecycle = Lifecycle.DESTROYED
            updateLifecycle(this, activity.isChangingConfigurations)
            // Removed only after updateLifecycle, so the destroyed entry is still counted when the
            // new state is computed.
            activityInfos.removeAll { it == this }
        }
        // Runs on every destroy callback, whether or not the activity was tracked.
        tryDisposeOnTerminate("All activities are destroyed.")
    }
}
