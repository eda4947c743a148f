/*
 * Coordinates joining a live episode through one shared instance: it checks the service code,
 * restarts Koin with the SDK's modules, sets up EmojiCompat, then creates and starts a shared
 * entry handler. Results come back through the emit methods, which post to the main thread, notify
 * the stored callback and update two shared flags. The koinOnStarting flag blocks overlapping
 * joins, and isLiveActivityStatus is -1 with no join, 0 while joining and 1 once started. The
 * companion holds the live activity and handler, and finish stops Koin and clears both so the next
 * join builds fresh ones.
 */
package tv.vallerio.sdk

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level
import timber.log.Timber
import tv.vallerio.sdk.di.appModule
import tv.vallerio.sdk.di.liveModule
import tv.vallerio.sdk.di.localSourceModule
import tv.vallerio.sdk.di.networkSourceModule
import tv.vallerio.sdk.di.okHttpModule
import tv.vallerio.sdk.di.repositorySourceModule
import tv.vallerio.sdk.di.retrofitModule
import tv.vallerio.sdk.util.Objects

/*
* If Activity is already started, cannot call joinEpisode again.
* */
class JamSdkModule {
    /**
     * Replaced by every joinEpisode that gets past the service-code and in-progress checks, even
     * one later rejected because an activity exists. The emit methods read it on the main thread.
     */
    private var callback: JamSdkCallback? = null

    init {
       initTimber()
    }


    /**
     * Runs on construction, and instance() builds only one object, so through it the debug tree is
     * planted a single time.
     */
    private fun initTimber() {
        if (BuildConfig.DEBUG) {
            Timber.plant(object : Timber.DebugTree() {
                override fun createStackElementTag(element: StackTraceElement): String {
                    return String.format(
                        "[%s#%s(%s)]",
                        super.createStackElementTag(element),
                        element.methodName,
                        element.lineNumber
                    )
                }
            })
        }
    }

    companion object {
        @Volatile
        private var instance: JamSdkModule? = null
        @JvmStatic
        fun instance(): JamSdkModule {
            // Double-checked locking, and @Volatile makes the published instance visible to other
            // threads without taking the lock.
            return instance ?: synchronized(this) {
                return instance ?: JamSdkModule().also { instance = it }
            }
        }

        internal var jamSdkLiveActivity: JamSdkLiveActivity? = null
        @JvmStatic
        internal fun createHandler(
            context: Context,
            serviceCode: String,
            episodeId: Long,
            userIdentifier: String?,
            userName: String?
        ): JamSdkEntryHandler {
            // Returns any existing handler and ignores the new arguments, so finish must clear
            // handler before a join for another episode can take effect.
            return handler ?: synchronized(this) {
                return handler ?: JamSdkEntryHandler(
                    context,
                    serviceCode,
                    episodeId,
                    userIdentifier,
                    userName
                ).also { handler = it }
            }
        }



        /**
         * True from the start of joinEpisode until an error during joining or a finish resets the
         * status to -1.
         */
        @JvmStatic
        fun isActivityStarted() = isLiveActivityStatus.get() > -1


        @JvmStatic
        fun forceStop() {
            // Does nothing when no activity has been registered through setActivity.
            jamSdkLiveActivity?.leaveEpisode(JamSdkStatus.ENDED_BY_FORCE_LEAVE)
        }


        private var isLiveActivityStatus = AtomicInteger(-1)

        internal fun setActivity(activity: JamSdkLiveActivity) {
            this.jamSdkLiveActivity = activity
        }
        internal var handler: JamSdkEntryHandler? = null




        /**
         * Set when a join begins and cleared by each emit method, so it stays set until the
         * handler reports back.
         */
        private var koinOnStarting = AtomicBoolean(false)
        private var koinStarted = AtomicBoolean(false)
        /**
         * Stops Koin only if the singleton exists, then drops the activity and handler so the next
         * join creates new ones.
         */
        internal fun finish() {
            instance?.finish()
            if (jamSdkLiveActivity != null)
                jamSdkLiveActivity = null
            if (handler != null)
                handler = null
        }

    }
    private fun finish() {

        stopKoin()
        koinStarted.set(false)
    }

    fun isKoinStarted() = koinStarted.get()

    fun cancelJoinEpisode() {
        handler?.cancelStop()
    }

    fun joinEpisode(
        context: Context,
        serviceCode: String,
        episodeId: Long,
        userIdentifier: String?,
        userName: String?,
        callback: JamSdkCallback?

    ) {
        // The error is posted asynchronously on the main thread. No flag or status changes, and
        // the stored callback is not replaced.
        if (Objects.isEmpty(serviceCode)) {
            Observable.just(true).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback?.error(JamSdkStatus.INVALID_SERVICE_CODED)
                }, { Timber.e(it) })
            return
        }

        // A join made while another is still starting is dropped without any callback.
        if (koinOnStarting.get()) {
            Timber.d("koin is on starting")
            return
        }

        this.callback = callback
        if (jamSdkLiveActivity != null) {
            Timber.d("Activity is already started!!!!")
            return
        }
        // Both flags are set before Koin restarts, so a concurrent join is rejected from here on.
        koinOnStarting.set(true)
        isLiveActivityStatus.set(0)


        // startKoin fails when a Koin application is already running, so a leftover one is stopped
        // first.
        if (koinStarted.get()) {
            try {
                stopKoin()
                koinStarted.set(false)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }

        val config = FontRequestEmojiCompatConfig(
            context, FontRequest(
                "com.google.android.gms.fonts", "com.google.android.gms",
                "Noto Color Emoji Compat", R.array.jamsdk_com_google_android_gms_fonts_certs
            )
        ).setReplaceAll(true)
        // Loads the emoji font through the Google Play services font provider. setReplaceAll
        // renders every emoji with it, not only ones the system cannot draw.
        EmojiCompat.init(config)


        // start Koin with the SDK modules
        startKoin {
            androidLogger(
                level = if (BuildConfig.DEBUG)
                    Level.NONE
                else
                    Level.NONE
            )

            androidContext(context)
            androidFileProperties()
            modules(
                appModule,
                liveModule,
                okHttpModule,
                retrofitModule,
                localSourceModule,
                repositorySourceModule,
                networkSourceModule
            )
        }
        koinStarted.set(true)
        // Runs only after Koin is up, so the handler can depend on the modules just loaded.
        createHandler(context,serviceCode,episodeId,userIdentifier,userName)

        handler?.start()
    }

    /**
     * Marks the session started (status 1) and releases the starting lock.
     */
    internal fun emitStated() {
        Observable.just(true).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback?.started(JamSdkStatus.STARTED)
                isLiveActivityStatus.set(1)
                koinOnStarting.set(false)
            }, { Timber.e(it) })

    }

    internal fun emitErrorOnly(jamSdkStatus: JamSdkStatus) {
        Observable.just(true).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback?.error(jamSdkStatus)
                // compareAndSet resets only from 0, so an error reported after start leaves the
                // status at 1.
                isLiveActivityStatus.compareAndSet(0, -1)
                koinOnStarting.set(false)
            }, { Timber.e(it) })
    }

    internal fun emitStatusWithFinish(jamSdkStatus: JamSdkStatus) {
        Observable.just(true).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback?.finished(jamSdkStatus)
                // Unlike the error path, this resets the status to -1 whatever its current value.
                isLiveActivityStatus.set(-1)
                koinOnStarting.set(false)
            }, { Timber.e(it) })
    }

}
