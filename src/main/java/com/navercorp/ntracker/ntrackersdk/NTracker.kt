package com.navercorp.ntracker.ntrackersdk

import android.content.Context
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkClient

/**
 * N Tracker 클라이언트 로그 전송 설정을 제어하거나 확장시킬 수 있는 기능을 제공합니다.
 * [NTracker]의 `configure`를 통해 N Tracker의 초기화를 한다면 은닉화를 방지하기 위해 할당없이 사용할 것을 권장합니다.
 * @see [NTracker]
 */
class NTracker {

    /**
     * ACE 로그 세부 정보 입니다.
     * **/
    @Suppress("unused")
    sealed class ACE {
        /**
         * 스크린뷰(screenview)를 정의합니다. 로그 세부사항은 다음과 같습니다.
         * * Type: screenview
         * * Send Type: 1
         */
        data class ScreenView(
            /** 스크린명입니다. **/
            val screenName: String
        ) : NLogEvent {
            override fun data(): Map<String, Any?> {
                // screenName cannot be null, so this event always has exactly three keys.
                return mapOf(
                    "type" to "screenview",
                    "nlog_send_type" to 1,
                    "screen_name" to screenName
                )
            }
        }

        /**
         * 액션(action)을 정의합니다. 로그 세부사항은 다음과 같습니다.
         * * Type: action
         * * Send Type: 1
         */
        data class Action(
            /** 스크린명입니다. **/
            val screenName: String,
            /** 액션 구분값입니다. **/
            val category: String,
            /** 액션을 구분하기 위한 값입니다. **/
            val action: String,
            /** 액션값입니다. **/
            val value: String? = null,
            /** 액션외 부가 정보입니다. **/
            val objValue: Map<String, Any>? = null
        ) : NLogEvent {
            override fun data(): Map<String, Any?> {
                // listOfNotNull drops the null pairs before toMap, so an unset value or objValue
                // leaves its key out of the map instead of sending it with null. Every key is
                // distinct, so toMap never overwrites an entry, and the keys stay in the order
                // listed.
                return listOfNotNull(
                    "type" to "action",
                    "nlog_send_type" to 1,
                    "screen_name" to screenName,
                    "act_cat" to category,
                    "act_act" to action,
                    value?.let { "act_val" to it },
                    objValue?.let { "act_oval" to it },
                ).toMap()
            }
        }

        /**
         * 캠페인(Campaign)을 정의합니다. 로그 세부사항은 다음과 같습니다.
         * * Type: campaign
         * * Send Type: 1
         */
        data class Campaign(
            /** 스크린명입니다. **/
            val screenName: String,
            /** 광고 프로그램명입니다. **/
            val campaignName: String,
            /** 유입 소스입니다. **/
            val campaignSource: String,
            /** 유입 소스 매체입니다. **/
            val campaignMedia: String? = null
        ) : NLogEvent {
            override fun data(): Map<String, Any?> {
                // campaignMedia is the only optional field, and its key cp_media is left out when
                // it is null.
                return listOfNotNull(
                    "type" to "campaign",
                    "nlog_send_type" to 1,
                    "screen_name" to screenName,
                    "cp_name" to campaignName,
                    "cp_src" to campaignSource,
                    campaignMedia?.let { "cp_media" to it }
                ).toMap()
            }
        }

        /**
         * 타이밍 로그입니다. 로그 세부사항은 다음과 같습니다.
         * * Type: trace
         * * Send Type: 1
         */
        data class Timing(
            /** 스크린명입니다. **/
            val screenName: String,
            /** 타이밍 구분값입니다. **/
            val category: String,
            /**  타이밍을 구분하기 위한 값입니다. **/
            val action: String,
            /** 수행 시간입니다 (로딩, 수행시간 등 단위는 **ms**) **/
            val time: Long
        ) : NLogEvent {
            override fun data(): Map<String, Any?> {
                // The start is always 0 and the end is the elapsed time, so end minus start equals
                // time. For example, time = 300000 gives start 0 and end 300000 (300 s). The type
                // sent is "trace", not "timing".
                return mapOf(
                    "type" to "trace",
                    "nlog_send_type" to 1,
                    "screen_name" to screenName,
                    "action_type" to category,
                    "action_name" to action,
                    "start" to 0,
                    "end" to time
                )
            }
        }
    }

    /**
     * NClicks 로그 세부 정보 입니다.
     * **/
    @Suppress("unused")
    sealed class NClicks {
        /**
         * 페이지 관련 공통 파라메터입니다.
         */
        data class PageData(
            /** 페이지 URL입니다. 추적을 하고자 하는 현재 페이지 URL입니다. **/
            val url: String,
            /** 이전 버전 호환용으로 쓰이던 것으로, 설정을 권장하지 않습니다. 현재는 페이지 URL의 태깅을 지원합니다. **/
            val sti: String? = null,
            /** referer 입니다. 웹 페이지에서 어디로부터 왔는지를 파악하기 위하여 이전 페이지 URL을 설정합니다. **/
            val ref: String? = null,
            /** 시스템 ID값을 설정합니다. **/
            val id: String? = null,
            /** client id로 쿠키 값을 설정합니다. **/
            val cid: String? = null,
            /** 추가 쿠키 값을 설정합니다. 예를 들어 검색 query를 설정합니다. **/
            val qy: String? = null
        )

        /**
         * click 이벤트 관련 파라메터입니다.
         */
        data class ClickData(
            /** 클릭 관련 코드를 설정합니다.  nsc 는 영역의 tagcode(id) 입니다. **/
            val nsc: String,
            /** 클릭 영역의 명칭을 설정합니다. (ie-2-d-1-1 과 같은, portal depth part item 으로 구분되는 영역 명칭) **/
            val area: String,
            /** 클릭된 링크의 위치 정보를 설정합니다. (ex. `1`, `210`, `215` 등) **/
            val rank: String? = null,
            /** 클릭이 된 컨텐츠ID를 설정합니다. **/
            val cid: String? = null,
            /** 클릭 URL을 설정합니다. 클릭이 된 링크의 타겟 URL입니다. **/
            val targetUrl: String? = null
        )

        /**
         * 페이지뷰(pageview) 관련 파라메터를 정의합니다. 로그 세부사항은 다음과 같습니다.
         * * Type: pageview
         * * Send Type: 1
         */
        data class Pageview(
            /** 페이지 URL입니다. 추적을 하고자 하는 현재 페이지 URL입니다. **/
            val pageUrl: String
        ) : NLogEvent {
            override fun data(): Map<String, Any?> {
                // PageData is not used here, so only page_url is sent, unlike PageviewInfo, which
                // can also send page_* extras.
                return mapOf(
                    "type" to "pageview",
                    "nlog_send_type" to 1,
                    "page_url" to pageUrl,
                )
            }
        }

        /**
         * 페이지뷰(pageview) 관련 파라메터를 정의합니다. 로그 세부사항은 다음과 같습니다.
         * * Type: pageview
         * * Send Type: 1
         */
        data class PageviewInfo(
            /** 트래킹 되는 현재 페이지에 대한 전체 정보입니다. **/
            val page: PageData
        ) : NLogEvent {
            override fun data(): Map<String, Any?> {
                // Only url is always present. Each optional PageData field adds its page_* key
                // only when it is non-null.
                return listOfNotNull(
                    "type" to "pageview",
                    "nlog_send_type" to 1,
                    "page_url" to page.url,
                    page.sti?.let { "page_sti" to it },
                    page.ref?.let { "page_ref" to it },
                    page.id?.let { "page_id" to it },
                    page.cid?.let { "page_cid" to it },
                    page.qy?.let { "page_qy" to it }
                ).toMap()
            }
        }

        /**
         * 클릭(click) 관련 파라메터를 정의합니다. 로그 세부사항은 다음과 같습니다.
         * * Type: click
         * * Send Type: 1
         */
        data class Click(
            /** 페이지 URL입니다. 추적을 하고자 하는 현재 페이지 URL입니다. **/
            val pageUrl: String,
            /** 클릭 관련 코드를 설정합니다.  nsc 는 영역의 tagcode(id) 입니다. **/
            val clickNsc: String,
            /** 클릭 영역의 명칭을 설정합니다. (ie-2-d-1-1 과 같은, portal depth part item 으로 구분되는 영역 명칭) **/
            val clickArea: String
        ) : NLogEvent {
            override fun data(): Map<String, Any?> {
                // Every field is required, so the map always has five keys. Use ClickInfo to send
                // rank, cid or targetUrl.
                return mapOf(
                    "type" to "click",
                    "nlog_send_type" to 1,
                    "page_url" to pageUrl,
                    "click_nsc" to clickNsc,
                    "click_area" to clickArea,
                )
            }
        }

        /**
         * NClicks 의 Click(click) 관련 파라메터를 정의합니다. 로그 세부사항은 다음과 같습니다.
         * * Type: click
         * * Send Type: 1
         */
        data class ClickInfo(
            /** 트래킹 되는 현재 페이지에 대한 전체 정보입니다. **/
            val page: PageData,
            /** 클릭 된 현재 정보입니다. **/
            val click: ClickData
        ) : NLogEvent {
            override fun data(): Map<String, Any?> {
                // The page and the click both have a cid, so they go out under separate keys
                // (page_cid and click_cid) and neither replaces the other. Any optional field left
                // null on either side is omitted.
                return listOfNotNull(
                    "type" to "click",
                    "nlog_send_type" to 1,
                    "page_url" to page.url,
                    page.sti?.let { "page_sti" to it },
                    page.ref?.let { "page_ref" to it },
                    page.id?.let { "page_id" to it },
                    page.cid?.let { "page_cid" to it },
                    page.qy?.let { "page_qy" to it },
                    "click_nsc" to click.nsc,
                    "click_area" to click.area,
                    click.rank?.let { "click_rank" to it },
                    click.cid?.let { "click_cid" to it },
                    click.targetUrl?.let { "click_targeturl" to it }
                ).toMap()
            }
        }
    }

    /**
     * 수집 정책 입니다.
     * * Inherit: [NTracker.configure]에서 수집한 카탈로그 정보를 사용합니다.
     * * Custom: 원하는 카탈로그 정보를 사용합니다.
     *
     * `Inherit` 사용 예시입니다.
     * ```
     * // 아래 예시처럼 사용합니다.
     * NTracker.trackEvent(appID = "NLogExample", parameters = mapOf())
     * NTracker.trackEvent(appID = "NLogExample", parameters = mapOf(), catalog = NTracker.Catalog.Inherit)
     * ```
     *
     * `Custom` 사용 예시입니다.
     * ```
     * // 아래 예시처럼 사용합니다.
     * NTracker.trackEvent(appID = "NLogExample", parameters = mapOf(), catalog = NTracker.Catalog.Custom(
     * corp = "examplecorp",
     * service = "exampleservice",
     * ))
     * ```
     */
    @Suppress("unused")
    sealed class Catalog {
        object Inherit : Catalog()       // 수집 설정 플래그를 사용. corp:, service:명이 default.
        /**
         * Being a data class, two Custom values with the same corp and service are equal.
         */
        data class Custom(val corp: String, val service: String) : Catalog()  // 별도의 corp:, service:명을 설정.
    }

    /**
     * 로그 데이터 공용 인터페이스입니다.
     */
    interface NLogEvent {

        /** 로그 데이터입니다. **/
        fun data(): Map<String, Any?>
    }

    companion object {

        /** SDK Type 정보를 전달하는 키값입니다. **/
        const val InfoKeySDKVersion = "InfoKeySDKVersion"
        /** Device ID (AndroidID) 정보를 전달하는 키값입니다. **/
        const val InfoKeyDeviceID = "InfoKeyDeviceID"

        /**
         * NTracker 초기화 여부를 리턴합니다.
         */
        fun isInitialized(): Boolean {
            // This method has no @JvmStatic, so Java callers must call it through
            // NTracker.Companion.
            return NTrackerCore.isInitialized
        }

        /**
         * LogCat 출력 여부를 설정합니다.
         * @param enable true인 경우 출력 true
         */
        @Synchronized
        @JvmStatic
        fun enableDebugLog(enable: Boolean) {
            // This only changes LogCat output and does not change what is sent.
            NTrackerCore.enableDebugLog(enable)
        }

        /**
         * 클라이언트 수집 샘플링 대상기기 여부를 반환합니다.
         */
        @Synchronized
        @JvmStatic
        fun isSampledDevice(): Boolean {
            return NTrackerCore.isSampledDevice()
        }

        /**
         * 네이티브에서 사용중인 쿠키 값을 넘겨 주기 위한 Cookie Provider 를 설정합니다.
         * @param provider 제공하고자 하는 [NTrackerCookieProvider]
         */
        @Synchronized
        @JvmStatic
        fun setCookieProvider(provider: NTrackerCookieProvider) {
            NTrackerCore.setCookieProvider(provider)
        }

        /**
         * 이벤트를 전송할 URL 입니다.
         */
        @Synchronized
        @JvmStatic
        fun getCollectorUrls(): List<String> {
            // The returned list comes straight from the core, so this method adds nothing when the
            // SDK is not configured.
            return NTrackerCore.getCollectorUrls()
        }

        /**
         * 로깅 옵션입니다.
         * @see [NTrackerLoggingOption]
         */
        @Synchronized
        @JvmStatic
        fun getLoggingOptions(): Set<NTrackerLoggingOption> {
            return NTrackerCore.getLoggingOptions()
        }

        /**
         * 전달된 name 에 대한 Performance Log 샘플링 대상 여부를 반환합니다.
         * @param name 샘플링 여부를 반환 받을 name
         * @return 샘플링 여부 [Boolean]
         */
        @JvmStatic
        fun isSamplingPerfLog(name: String): Boolean {
            // This method is not synchronized, so it can be called often from any thread without
            // waiting on the companion lock.
            return NTrackerCore.isSamplingPerfLog(name)
        }

        /**
         * NTracker가 가진 정보를 리턴합니다.
         * @return SDK 관련 정보를 전달합니다. e.g. {InfoKeySDKVersion: 1.0.0(1), InfoKeyDeviceID: 1exsm903-84ko-4815-34541}
         * @see [InfoKeySDKVersion]
         * @see [InfoKeyDeviceID]
         * ```
         * // 아래 예시처럼 사용합니다.
         * NTracker.getSDKInfos().forEach { (key, value) ->
         * ...
         * }
         * ```
         */
        @Synchronized
        @JvmStatic
        fun getSDKInfos(): Map<String, Any> {
            // The keys to expect include InfoKeySDKVersion and InfoKeyDeviceID.
            return NTrackerCore.getSDKInfos()
        }

        /**
         * 프레임워크 구성에 필수적인 코드입니다.
         * Application 등과 같은 싱글톤 앱 구성요소의 onCreate에 등록하여 프레임워크를 앱 수명 주기에 연결합니다.
         * @param context Application 컨텍스트
         * @param appID 발급 받은 Application 구분자
         * @param corp 발급받은 기관 식별자
         * @param service 발급받은 서비스명 (예: 클라이언트명)
         * @param phase 구성정보. environment [NTrackerPhase].
         * @param loggingOptions 로깅 옵션 [NTrackerLoggingOption].
         * @param networkClient 네트워크 클라이언트 [NTrackerNetworkClient].
         * ```
         * // 아래 예시처럼 사용합니다.
         * NTracker.configure(
         * context = this@App,
         * appID = BuildConfig.APP_ID, // 발급 받은 Application 구분자
         * corp = BuildConfig.CORP_ID, // 발급받은 기관 식별자
         * service = BuildConfig.SERVICE_NAME // 발급받은 서비스명 (예: 클라이언트명)
         * )
         * ```
         */
        @Synchronized
        @JvmStatic
        @JvmOverloads
        fun configure(
            context: Context?,
            appID: String,
            corp: String,
            service: String,
            phase: NTrackerPhase = NTrackerPhase.RELEASE,
            loggingOptions: Set<NTrackerLoggingOption> = setOf(
                NTrackerLoggingOption.COLLECT_IAB,
                NTrackerLoggingOption.COLLECT_ADID,
                NTrackerLoggingOption.COLLECT_ANDROIDID,
            ),
            networkClient: NTrackerNetworkClient? = null,
        ) {
            // Passing a loggingOptions set replaces the default three options and does not add to
            // them, so leaving one out means it is not requested. @JvmOverloads gives Java callers
            // overloads that drop the trailing default parameters from the end.
            NTrackerCore.configure(
                context, appID, corp, service, phase, loggingOptions, networkClient
            )
        }

        /**
         * 사용자 정의 이벤트를 기록하는 메서드입니다.
         * NTracker를 별도로 초기화하여 별도의 수집 설정을 하지 않은 경우엔 [NTracker.configure]에 설정한 값이 기본값으로 사용됩니다.
         * @param parameters 로깅할 파라메터 입니다.
         * @param tags 로깅할 메타태그입니다.
         * @param immediate Collector 에 즉시 전송 여부를 결정합니다. 기본값은 `true` 입니다.
         * ```
         * // 아래 예시처럼 사용합니다.
         * NTracker.trackEvent(parameters = mapOf(
         * "key1" to 1.1234,
         * "key2" to "name"
         * ))
         * ```
         */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(
            parameters: Map<String, Any?>,
            tags: Map<String, String>? = null,
            immediate: Boolean = true,
        ) {
            // 1. 이렇게 호출 할 경우 초기화 시점의 Event Catalog 정책을 따릅니다.
            return NTrackerCore.trackEvent(
                parameters, tags, immediate
            )
        }

        /**
         * 사용자 정의 이벤트를 기록하는 메서드입니다.
         * NTracker를 별도로 초기화하여 별도의 수집 설정을 하지 않은 경우엔 [NTracker.configure]에 설정한 값이 기본값으로 사용됩니다.
         * @param event 구성된 이벤트 오브젝트 입니다.
         * @param tags 로깅할 메타태그입니다.
         * @param immediate Collector 에 즉시 전송 여부를 결정합니다. 기본값은 `true` 입니다.
         * ```
         * // 아래 예시처럼 사용합니다.
         * NTracker.trackEvent(event = NTracker.ACE.ScreenView(screenName = "MainActivity"), tags = mapOf(
         * "key1" to "val1",
         * "key2" to "val2"
         * ), true)
         * ```
         * ```
         * // 아래 예시처럼 사용합니다.
         * NTracker.trackEvent(event = NTracker.ACE.Campaign(
         * screenName = "MainActivity",
         * campaignName = "campaign_example",
         * campaignSource = "google",
         * campaignMedia = "CPC",
         * ))
         * ```
         */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(
            event: NLogEvent,
            tags: Map<String, String>? = null,
            immediate: Boolean = true
        ) {
            // 2. 이렇게 호출 할 경우 초기화 시점의 Event Catalog 정책을 따릅니다.
            return NTrackerCore.trackEvent(
                event.data(),
                tags,
                immediate
            )
        }

        /**
         * 사용자 구성 이벤트 카탈로그를 따라 사용자 정의 이벤트를 기록하는 메서드입니다.
         * NTracker를 별도로 초기화하여 별도의 수집 설정을 하지 않은 경우엔 [NTracker.configure]에 설정한 값이 기본값으로 사용됩니다.
         * @param appID Application 구분자 입니다.
         * @param parameters 로깅할 파라메터 입니다.
         * @param tags 로깅할 메타태그입니다.
         * @param catalog 수집 정책 [NTracker.Catalog]에 따라 설정할 수 있고, 별도로 사용자 정의를 할 수 있습니다. 기본값은 [NTracker.Catalog.Inherit] 입니다.
         * @param immediate Collector 에 즉시 전송 여부를 결정합니다. 기본값은 `true` 입니다.
         * ```
         * // 아래 예시처럼 사용합니다.
         * NTracker.trackEvent("example_app", parameters = mapOf(
         * "key1" to 1.1234,
         * "key2" to "name"
         * ))
         * ```
         * ```
         * // 아래 예시처럼 사용합니다.
         * NTracker.trackEvent("example_app", parameters = mapOf(
         * "key1" to 1.1234,
         * "key2" to "name"
         * ), catalog = NTracker.Catalog.Custom(
         * corp = "examplecorp",
         * service = "exampleservice",
         * ))
         * ```
         */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(
            appID: String,
            parameters: Map<String, Any?>,
            catalog: Catalog = Catalog.Inherit,
            tags: Map<String, String>? = null,
            immediate: Boolean = true
        ) {
            // Inherit is a singleton object, so this branch matches it by equality, while Custom
            // needs a type check because each instance carries its own corp and service.
            when (catalog) {
                // Inherit sends null for corp and service to the core, which then uses the values
                // given to configure; Custom sends its own pair for this one call.
                Catalog.Inherit -> {
                    // 3. 이렇게 호출 할 경우 사용자 지정의 이벤트 구성에 따릅니다. corp:, service:명이 default.
                    return NTrackerCore.trackEvent(appID, null, null, parameters, tags, immediate)
                }
                is Catalog.Custom -> {
                    // 4. 이렇게 호출 할 경우 사용자 지정의 이벤트 구성에 따릅니다. 별도의 corp:, service:명을 설정.
                    return NTrackerCore.trackEvent(
                        appID, catalog.corp, catalog.service, parameters, tags, immediate
                    )
                }
            }
        }

        /**
         * 사용자 구성 이벤트 카탈로그를 따라 사용자 정의 이벤트를 기록하는 메서드입니다.
         * NTracker를 별도로 초기화하여 별도의 수집 설정을 하지 않은 경우엔 [NTracker.configure]에 설정한 값이 기본값으로 사용됩니다.
         * @param appID Application 구분자 입니다.
         * @param event 구성된 이벤트 오브젝트 입니다.
         * @param tags 로깅할 메타태그입니다.
         * @param catalog 수집 정책 [NTracker.Catalog]에 따라 설정할 수 있고, 별도로 사용자 정의를 할 수 있습니다. 기본값은 [NTracker.Catalog.Inherit] 입니다.
         * @param immediate Collector 에 즉시 전송 여부를 결정합니다. 기본값은 `true` 입니다.
         * ```
         * // 아래 예시처럼 사용합니다.
         * NTracker.trackEvent("example_app", event = NTracker.ACE.ScreenView(screenName = "MainActivity"), tags = mapOf(
         * "key1" to "val1",
         * "key2" to "val2"
         * ), true)
         * ```
         * ```
         * // 아래 예시처럼 사용합니다.
         * NTracker.trackEvent("example_app", event = NTracker.ACE.Campaign(
         * screenName = "MainActivity",
         * campaignName = "campaign_example",
         * campaignSource = "google",
         * campaignMedia = "CPC",
         * ))
         * ```
         * ```
         * // 아래 예시처럼 사용합니다.
         * NTracker.trackEvent("example_app", event = NTracker.ACE.Campaign(
         * screenName = "MainActivity",
         * campaignName = "campaign_example",
         * campaignSource = "google",
         * campaignMedia = "CPC",
         * ), true, catalog = NTracker.Catalog.Inherit)
         * ```
         * ```
         * // 아래 예시처럼 사용합니다.
         * NTracker.trackEvent("example_app", event = NTracker.ACE.Timing(
         * screenName = "MainActivity",
         * category = "로딩",
         * action = "Campaign",
         * time = (300 * 1000)
         * ))
         * ```
         */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(
            appID: String,
            event: NLogEvent,
            catalog: Catalog = Catalog.Inherit,
            tags: Map<String, String>? = null,
            immediate: Boolean = true
        ) {
            // This reuses the Map overload so that the Inherit and Custom handling stays in one
            // place. data() is built again on every call, so an event object can be sent more than
            // once.
            return this.trackEvent(appID, event.data(), catalog, tags, immediate)
        }

        /**
         * 설정한 사용자 정보를 유지하고, 이벤트 로깅시 함께 전송합니다.
         * @param name 사용자 정의 이벤트명 입니다.
         * @param value 사용자 정의 이벤트 값입니다.
         * ```
         * // 아래 예시처럼 사용합니다.
         * NTracker.setUserProperty(name = "my_string", value = "my_value")
         * ```
         */
        @JvmStatic
        fun setUserProperty(name: String, value: String?) {
            // A null value is passed through to the core as is. A literal null argument selects
            // this overload because the Map overload does not accept null.
            return NTrackerCore.setUserProperty(name, value)
        }

        /**
         * 설정한 사용자 정보를 유지하고, 이벤트 로깅시 함께 전송합니다.
         * @param name 사용자 정의 이벤트명 입니다.
         * @param value 사용자 정의 이벤트 값입니다.
         * ```
         * // 아래 예시처럼 사용합니다.
         * NTracker.setUserProperty(name = "userProperty", value = mapOf(
         * "my_string" to "my_value"))
         * ```
         */
        @JvmStatic
        fun setUserProperty(name: String, value: Map<String, Any>) {
            // The Map overload is chosen only for a non-null map. What the core keeps for a name
            // that was also set with a String is decided there.
            return NTrackerCore.setUserProperty(name, value)
        }
    }
}
