package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.naver.prismplayer.player.PrismPlayerException

/**
 * 이벤트 데이터를 식별합니다
 */
data class Event(
    /** 이벤트가 발생한 시간(로그) */
    @Expose @SerializedName("lt") var logTime: Long = now(),
    /** 이벤트가 발생한 미디어 재생 시간 */
    @Expose @SerializedName("mti") var mediaTime: Long = 0,
    /** 명시된 이벤트 타입 */
    @Expose @SerializedName("et") var eventType: String? = null,
    /** 이벤트 이름 키 */
    @Expose @SerializedName("n") var name: String? = null,
    /** 이벤트 데이터 값 */
    @Expose @SerializedName("v") var value: String? = null
) {

    /**
     * Null fields are skipped, so an event with no value prints only its time, type and name.
     */
    fun print(simple: Boolean = false) {
        printObject("Event", simple) {
            print("logTime: ${logTime.toTimeString()}")
            print("mediaTime: $mediaTime")
            eventType?.let { print("eventType: $it") }
            name?.let { print("name: $it") }
            value?.let { print("value: $it") }
        }
    }

    /** 플레이어 상태에 대한 이벤트 */
    private fun status(key: String, value: String? = null) {
        // Overwrites type, name and value together, so a second setter on the same Event replaces
        // the first. logTime and mediaTime are left as they were. value may be null, as subtitle
        // and subtitleType allow.
        eventType = "STATUS"
        name = key
        this.value = value
    }

    /** idl: Idle */
    fun idle(value: Boolean) = status("idl", value.toString())

    /** ps: Playback 상태 */
    fun playbackStatus(value: String) = status("ps", value)

    /** sk: 탐색 중 여부 */
    fun seeking(value: Boolean) = status("sk", value.toString())

    /** pr: Playback 속도 */
    fun playbackRate(value: Int) = status("pr", value.toString())

    /** vtn: 현재 비디오 트랙 번호 */
    fun videoTrackNumber(value: Int) = status("vtn", value.toString())

    /** atn: 현재 오디오 트랙 번호 */
    fun audioTrackNumber(value: Int) = status("atn", value.toString())

    /** sm: 화면 모드 */
    fun screenMode(value: String) = status("sm", value)

    /** pm: 플레이어 타입(Player mode: Player Size mode) */
    fun playMode(value: String) = status("pm", value)

    /** vr: VR mode여부 */
    fun vr(value: Boolean) = status("vr", value.toString())

    /** fps: 비디오 fps */
    fun fps(value: Int) = status("fps", value.toString())

    /** vw: 비디오의 width */
    fun videoWidth(value: Int) = status("vw", value.toString())

    /** vh: 비디오의 height */
    fun videoHeight(value: Int) = status("vh", value.toString())

    /** vpw: 뷰포트의 width */
    fun viewportWidth(value: Int) = status("vpw", value.toString())

    /** vph: 뷰포트의 height */
    fun viewportHeight(value: Int) = status("vph", value.toString())

    /** abr: Auto 비디오 타입 여부 */
    fun abr(value: Boolean) = status("abr", value.toString())

    /** vo: 플레이어 볼륨 */
    fun volume(value: Int) = status("vo", value.toString())

    /** sub: Subtitle */
    fun subtitle(value: String?) = status("sub", value)

    /** subt: Subtitle Type */
    fun subtitleType(value: String?) = status("subt", value)

    /** so: Screen Orientation 키 */
    fun screenOrientation(value: String) = status("so", value)

    /** aupd: Audio Pumping Detection 키 */
    fun audioPumpingDetection(value: Long) = status("aupd", value.toString())

    /** auoil: Audio Output Integrated Loudness 키 */
    fun audioOutputIntegratedLoudness(value: Long) = status("auoil", value.toString())

    /** auld: Audio Loudness Difference 키 */
    fun audioLoudnessDifference(value: Long) = status("auld", value.toString())

    /** mtrid: Multi-Track ID 키 */
    fun multiTrackId(value: String) = status("mtrid", value)

    /** 이벤트의 타이밍에 대한 이벤트 */
    private fun timing(key: String, end: Boolean) {
        // One key marks both ends of a span, told apart only by the value "START" or "END".
        // clickToPlay only ever records START.
        eventType = "TIMING"
        name = key
        value = if (end) {
            "END"
        } else {
            "START"
        }
    }

    /** pa:  Play Api Time */
    fun playApi(end: Boolean = false) = timing("pa", end)

    /** la: Live Api Time */
    fun liveApi(end: Boolean = false) = timing("la", end)

    /** aa: AMS Api Time */
    fun amsApi(end: Boolean = false) = timing("aa", end)

    /** il: Initial Loading */
    fun initialLoading(end: Boolean = false) = timing("il", end)

    /** css: CDN Source Select */
    fun cdnSourceSelect(end: Boolean = false) = timing("css", end)

    /** ctp: Click to Play */
    fun clickToPlay() = timing("ctp", false)

    /** bt: Buffering Time */
    fun bufferingTime(end: Boolean = false) = timing("bt", end)

    /** ppidx: P2P Index Server */
    fun p2pIndexServer(end: Boolean = false) = timing("ppidx", end)

    /** ppcfg: P2P Load Config */
    fun p2pLoadConfig(end: Boolean = false) = timing("ppcfg", end)

    /** ppcon: P2P Connector */
    fun p2pConnector(end: Boolean = false) = timing("ppcon", end)


    /** 광고에 대한 이벤트 */
    private fun ad(key: String) {
        // Ad events carry no value. It is reset to null so a value left by an earlier setter on
        // this Event is not kept.
        eventType = "AD"
        name = key
        value = null
    }

    /** c: Ad click */
    fun adClick() = ad("c")

    /** s: Ad skip */
    fun adSkip() = ad("s")

    /** ade: Ad Playback Error */
    fun adError() = ad("ade")

    /** err: 플레이어 에러 코드 */
    fun error(exception: PrismPlayerException) {
        // The name is always "err" and the value is the exception's errorCode.
        eventType = "ERROR"
        name = "err"
        value = exception.errorCode
    }

    /** p2p: P2P 에러를 WARNING 타입으로 기록 */
    fun p2pErrorWarning(code: String) {
        // Shares the WARNING type with errorRecovery. The two are told apart only by the name
        // "p2p" versus "rcvr".
        eventType = "WARNING"
        name = "p2p"
        value = code
    }

    /** rcvr: 에러 복구를 WARNING 타입으로 기록 */
    fun errorRecovery(code: String) {
        eventType = "WARNING"
        name = "rcvr"
        value = code
    }

}
