/*
 * Starts an SDK session for one episode. start checks the OS level, writes the caller's identity
 * and episode into the cache and posts a sticky network event. It then fetches settings, waits for
 * the chat connection and joins the episode. A successful join opens the live activity on the main
 * thread, and any failure is mapped to a status, emitted through JamSdkModule, and followed by
 * JamSdkModule.finish(). cancelStop sets a flag that the join result checks, so a cancel that
 * lands before the response disconnects instead of opening the screen.
 */
package tv.vallerio.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

import tv.vallerio.sdk.bus.RxBus
import tv.vallerio.sdk.bus.event.SdkNetworkConnectionEvent
import tv.vallerio.sdk.cache.JamCache
import tv.vallerio.sdk.client.JamSdkChatApi
import tv.vallerio.sdk.client.exception.JamSdkChatApiException
import tv.vallerio.sdk.client.util.LidUtils
import tv.vallerio.sdk.data.Host
import tv.vallerio.sdk.data.repository.SettingsRepository
import tv.vallerio.sdk.protocol.Status
import tv.vallerio.sdk.protocol.request.SdkJoinEpisodeRequest
import tv.vallerio.sdk.protocol.response.SdkJoinEpisodeResponse
import tv.vallerio.sdk.tools.JamSdkLifecycleObserver
import tv.vallerio.sdk.ui.util.ScreenUtil
import tv.vallerio.sdk.util.DisposableUtils
import tv.vallerio.sdk.util.Objects
import tv.vallerio.sdk.util.app.NoConnectionInterceptor

internal class JamSdkEntryHandler(
    private val context: Context,
    private val serviceCode: String,
    private val episodeId: Long,
    private val userKey: String?,
    private val userName: String?,
    private val profileImageUrl: String? = null
) : KoinComponent {

    private var settingsDisposable: Disposable? = null
    private var joinDisposable: Disposable? = null

    private val settingsRepository: SettingsRepository by inject()
    private val jamSdkChatApi: JamSdkChatApi by inject()
    private val jamCache: JamCache by inject()
    private val rxBus: RxBus by inject()
    private val jamSdkLifecycleObserver: JamSdkLifecycleObserver by inject()

    /**
     * Volatile because cancelStop may run on a different thread than the main-thread join
     * subscriber that reads it; the subscriber resets it to false after each join result.
     */
    @Volatile
    private var isCanceled = false

    private fun checkEnvironment(): Boolean {
        // True on API 19 and above; when false, start emits NOT_SUPPORTED_ANDROID_VERSION and
        // returns before touching the cache or the network.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    }

    private fun connect() {
        // Both earlier subscriptions are dropped first, so a repeated connect cannot leave an
        // older join subscriber that might open a second activity.
        DisposableUtils.dispose(settingsDisposable)
        DisposableUtils.dispose(joinDisposable)
        settingsDisposable = settingsRepository
            .settings
            .subscribe({ response ->
                Timber.i("Settings! %s %s %s %s %s", response.zoneId, response.appSoundVolume, response.bgmSoundVolume, response.downloadUrl, response.liveDefinitionLowBandwidthLimit)
                // The hosts are appended to the shared Host.sessionUrls list; a null list leaves
                // it unchanged.
                response.sessionHosts?.let { list -> Host.sessionUrls.addAll(list) }

                // This subscriber is set up before startConnectAndMonitoring below, so the first
                // connected signal can reach it; take(1) makes only that first signal trigger a
                // single joinEpisode call.
                joinDisposable = jamSdkChatApi
                    .connectedReceive()
                    .take(1)
                    .flatMap { jamSdkChatApi.joinEpisode(SdkJoinEpisodeRequest(episodeId)) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { joinEpisodeResponse ->
                            if (!isCanceled) {
                                startEpisodeActivity(episodeId, joinEpisodeResponse)
                            } else {
                                // 시도했으나 진입에 실패한 메시지룸은 웹소켓 연결 종료
                                jamSdkLifecycleObserver.stopMonitoringAndDisconnect()

                                // The join succeeded but the user had canceled, so the socket is
                                // closed, STARTING_CANCELED is emitted and the module is finished
                                // without showing any screen.
                                JamSdkModule
                                    .instance()
                                    .emitErrorOnly(JamSdkStatus.STARTING_CANCELED)
                                JamSdkModule.finish()
                                Timber.d("Cannot start EpisodeActivity cause user canceled joinEpisode")
                            }
                            // reset every time
                            isCanceled = false
                        },
                        { error -> handleConnectError(error) }
                    )

                // Runs after the join chain is subscribed; errors from either the settings call or
                // the join chain go to handleConnectError.
                jamSdkLifecycleObserver.startConnectAndMonitoring()
            }, { error -> handleConnectError(error) })
    }

    /**
     * Every branch picks JamSdkModule.instance() and only the status varies. For example, a DNS
     * failure raising UnknownHostException gives SERVER_UNREACHABLE, and a JamSdkChatApiException
     * with SDK_EPISODE_CLOSED gives EPISODE_CLOSED. Unknown exceptions and unlisted API statuses
     * both fall back to SESSION_ERROR.
     */
    private fun handleConnectError(it: Throwable) {
        val (module, status) =
            if (it is ConnectException || it is UnknownHostException || it is SocketTimeoutException) {
                JamSdkModule.instance() to JamSdkStatus.SERVER_UNREACHABLE
            } else if (it is NoConnectionInterceptor.NoConnectivityException) {
                JamSdkModule.instance() to JamSdkStatus.NO_NETWORK_CONNECTION
            } else if (it is JamSdkChatApiException) {
                when (it.status) {
                    Status.SDK_FORCE_UPDATE -> JamSdkModule.instance() to JamSdkStatus.UNSUPPORTED_VERSION
                    Status.SDK_EPISODE_CLOSED -> JamSdkModule.instance() to JamSdkStatus.EPISODE_CLOSED
                    Status.DUPLICATED_SESSION -> JamSdkModule.instance() to JamSdkStatus.DISCONNECTED_SESSION
                    // Three distinct server statuses are reported to the host app as the same
                    // EPISODE_NOT_FOUND.
                    Status.SDK_EPISODE_NOT_FOUND,
                    Status.SDK_USER_EPISODE_NOT_FOUND,
                    Status.SDK_RESTRICTED_JOIN_EPISODE -> JamSdkModule.instance() to JamSdkStatus.EPISODE_NOT_FOUND
                    Status.SDK_INVALID_SERVICE_CODE -> JamSdkModule.instance() to JamSdkStatus.INVALID_SERVICE_CODED
                    Status.SDK_EPISODE_NOT_ONGOING -> JamSdkModule.instance() to JamSdkStatus.EPISODE_NOT_STARTED
                    else -> JamSdkModule.instance() to JamSdkStatus.SESSION_ERROR
                }
            } else {
                JamSdkModule.instance() to JamSdkStatus.SESSION_ERROR
            }

        module.emitErrorOnly(status)
        JamSdkModule.finish()
    }

    private fun setNetworkSimulationMode() {
        // Posted sticky, so subscribers that register later still receive the START event.
        rxBus.postSticky(SdkNetworkConnectionEvent(SdkNetworkConnectionEvent.ConnectionType.START))
    }

    private fun setParams() {
        jamCache.jamSdkServiceCode.set(serviceCode)
        jamCache.jamSdkEpisodeId.set(episodeId)

        // Key priority: the caller's userKey, then a previously generated key, then a fresh one. A
        // fresh key is stored both as the generated key and as the current key. So a first run
        // with a null userKey creates an id, and later runs with a null userKey reuse that same
        // id.
        if (Objects.isNotEmpty(userKey)) {
            jamCache.jamSdkUniqueKey.set(userKey!!)
        } else if (Objects.isNotEmpty(jamCache.jamSdkGeneratedUniqueKey.get())) {
            jamCache.jamSdkUniqueKey.set(jamCache.jamSdkGeneratedUniqueKey.get()!!)
        } else {
            val uuid = LidUtils.generateMessageId()
            jamCache.jamSdkGeneratedUniqueKey.set(uuid)
            jamCache.jamSdkUniqueKey.set(uuid)
        }

        // Name and image are written even when null, replacing whatever an earlier session stored.
        jamCache.jamSdkName.set(userName)
        jamCache.jamSdkProfileImage.set(profileImageUrl)
    }

    private fun startEpisodeActivity(episodeId: Long, joinEpisodeResponse: SdkJoinEpisodeResponse) {
        val intent = JamSdkLiveActivity.newInstance(context, episodeId, joinEpisodeResponse)
        // NEW_TASK allows starting the activity from a non-Activity context such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The scene transition is used only on API 21 and above, excluding API 26, and only when
        // the context is an Activity.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.let { c ->
                if (c is Activity) {
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(c)
                    // 진입 애니메이션을 위한 화면 중앙 좌표 설정입니다
                    intent.putExtra("EXTRA_CIRCULAR_REVEAL_X", ScreenUtil.getDisplaySize(context).x / 2)
                    intent.putExtra("EXTRA_CIRCULAR_REVEAL_Y", ScreenUtil.getDisplaySize(context).y / 2)
                    ActivityCompat.startActivity(context, intent, options.toBundle())
                    // Returning here prevents the plain startActivity below from launching the
                    // activity a second time.
                    return
                }
            }
        }
        context.startActivity(intent)
    }

    /**
     * Only sets the flag; it has an effect only if the join response has not yet been handled.
     */
    fun cancelStop() {
        isCanceled = true
        Timber.d("user canceled joinEpisode")
    }

    /**
     * The order matters: the cache must hold the service code, episode and unique key before
     * connect starts the network calls.
     */
    fun start() {
        if (!checkEnvironment()) {
            JamSdkModule.instance().emitErrorOnly(JamSdkStatus.NOT_SUPPORTED_ANDROID_VERSION)
            return
        }

        setParams()

        setNetworkSimulationMode()

        connect()
    }
}
