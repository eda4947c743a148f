/*
 * Keeps endpoint addresses for several services in one companion object. Fixed release, test and
 * QA strings are constants. Base addresses are computed once through calls such as
 * getServerUrl(ApiVersion.V1), and page addresses are built by joining paths onto those bases.
 * Non-const properties are set top to bottom the first time the companion is initialized, so each
 * derived address must be declared after the base it reads. Many results are String.format
 * templates whose %s or %d slots the caller fills later.
 */
package com.dalritix.util.common

class UrlUtils {

    /**
     * Const members are inlined at compile time, so reading them never starts this object's
     * initialization. The first read of a non-const member runs every val initializer below, in
     * declaration order.
     */
    companion object {
        /**
         * Each environment has a constant for v1, v2 and v3. All of them end with a slash, so
         * appending a relative path such as "user" gives ".../v1/user" with a single separator.
         */
        private const val SERVER_URL_RELEASE = "https://api.appmain.example/v1/"
        private const val SERVER_URL_RELEASE_V2 = "https://api.appmain.example/v2/"
        private const val SERVER_URL_RELEASE_V3 = "https://api.appmain.example/v3/"
        private const val SERVER_URL_TEST = "https://test-api.appmain.example/v1/"
        private const val SERVER_URL_TEST_V2 = "https://test-api.appmain.example/v2/"
        private const val SERVER_URL_TEST_V3 = "https://test-api.appmain.example/v3/"
        private const val SERVER_URL_QA = "https://qa-api.appmain.example/v1/"
        private const val SERVER_URL_QA_V2 = "https://qa-api.appmain.example/v2/"
        private const val SERVER_URL_QA_V3 = "https://qa-api.appmain.example/v3/"
        /**
         * The first cached host in each environment has no version segment, while the V2 and V3
         * variants add "/v2/" or "/v3/".
         */
        private const val SERVER_URL_RELEASE_CACHED = "https://cached-api.appmain.example/"
        private const val SERVER_URL_RELEASE_CACHED_V2 = "https://cached-api.appmain.example/v2/"
        private const val SERVER_URL_RELEASE_CACHED_V3 = "https://cached-api.appmain.example/v3/"
        private const val SERVER_URL_TEST_CACHED = "https://test-cached-api.appmain.example/"
        private const val SERVER_URL_TEST_CACHED_V2 = "https://test-cached-api.appmain.example/v2/"
        private const val SERVER_URL_TEST_CACHED_V3 = "https://test-cached-api.appmain.example/v3/"
        /**
         * All three environments of this service point at "/v2/"; none of them has a v1 or v3
         * variant here.
         */
        private const val SERVER_URL_RELEASE_TEAM_WALK = "https://api.groupsteps.example/v2/"
        private const val SERVER_URL_TEST_TEAM_WALK = "https://test-api.groupsteps.example/v2/"
        private const val SERVER_URL_QA_TEAM_WALK = "https://qa-api.groupsteps.example/v2/"
        /**
         * These hosts place the environment name after "calm-api", where the hosts above place it
         * before "api".
         */
        private const val SERVER_URL_RELEASE_MIND_KEY = "https://calm-api.appmain.example/"
        private const val SERVER_URL_TEST_MIND_KEY = "https://calm-api-test.appmain.example/"
        private const val SERVER_URL_QA_MIND_KEY = "https://calm-api-qa.appmain.example/"
        /**
         * Only release and test constants exist for this service; there is no QA entry.
         */
        private const val SERVER_URL_RELEASE_EVERY_MAIN = "https://challenge-api.appmain.example/v1/"
        private const val SERVER_URL_TEST_EVERY_MAIN = "https://test-challenge-api.appmain.example/v1/"
        /**
         * These two end with neither a slash nor a version segment, so any path joined to them
         * must supply its own leading slash.
         */
        private const val SERVER_URL_TEST_FANMAUM = "https://back.fanapp-dev.example"
        private const val SERVER_URL_RELEASE_FANMAUM = "https://api.fanapp.example"


        /**
         * Each value is whatever getServerUrl returns at the moment the companion is initialized.
         * It is fixed for the life of the process, so later changes to whatever that call reads do
         * not reach these fields.
         */
        private val SERVER_BASE_URL = getServerUrl(ApiVersion.V1)
        private val SERVER_BASE_URL_V2 = getServerUrl(ApiVersion.V2)
        private val SERVER_BASE_URL_V3 = getServerUrl(ApiVersion.V3)
        private val SERVER_BASE_URL_MIND_KEY = getServerUrl(ApiVersion.MIND_KEY)
        private val SERVER_BASE_URL_CACHED = getServerUrl(ApiVersion.CACHED)
        private val SERVER_BASE_URL_CACHED_V2 = getServerUrl(ApiVersion.CACHED_V2)
        private val SERVER_BASE_URL_CACHED_V3 = getServerUrl(ApiVersion.CACHED_V3)
        private val SERVER_BASE_URL_TEAM_WALK = getServerUrl(ApiVersion.TEAM_WALK)
        private val SERVER_BASE_URL_EVERY_MAIN = getServerUrl(ApiVersion.EVERY_MAIN)
        private val SERVER_BASE_URL_FANMAUM = getServerUrl(ApiVersion.FANMAUM)

        private val COMMUNITY_URL = getServerUrl(ApiVersion.COMMUNITY)
        private val COMMUNITY_MONEPLE_TOKEN_SERVER_URL = getServerUrl(ApiVersion.COMMUNITY_MONEPLE_TOKEN_SERVER)
        private val GWAMINBOSS_MONEPLE_TOKEN_BASE_URL = getServerUrl(ApiVersion.GWAMINBOSS_MONEPLE_TOKEN)
        /**
         * Unlike the community entries just above, this value comes from its own function rather
         * than from getServerUrl with an ApiVersion.
         */
        private val COMMUNITY_WEBVIEW_URL = getCommunityWebViewUrl()

        private val HOME_BASIC_URL = getWebHomeUrl()

        /**
         * This depends on HOME_BASIC_URL being assigned first. Declared above it, the template
         * would read the still-null field and yield "null/setting/cashlog".
         */
        private val POINT_HISTORY = "$HOME_BASIC_URL/setting/cashlog"

        private val TEAM_WALK_BASE_URL = getTeamWalkUrl()
        /**
         * This uses + instead of a string template, which gives the same result: the team walk
         * base followed by "/teamwalk".
         */
        private val TEAM_WALK_URL = TEAM_WALK_BASE_URL + "/teamwalk"
        /**
         * The two %s slots take the channel segment and then the challenge segment. For example,
         * String.format(TEAM_WALK_CHALLENGE_URL, "12", "34") gives base +
         * "/teamwalk/channel/12/challenge/34".
         */
        private val TEAM_WALK_CHALLENGE_URL: String = "$TEAM_WALK_URL/channel/%s/challenge/%s"
        /**
         * This is the same path as the challenge template, with the query "?page=reward" starting
         * after the challenge segment.
         */
        private val TEAM_WALK_CHALLENGE_REWARD_URL: String = "$TEAM_WALK_URL/channel/%s/challenge/%s?page=reward"
        /**
         * The query sits directly on the "/teamwalk" path, with no channel or challenge segment.
         */
        private val TEAM_WALK_MEMBERSHIP_URL = "$TEAM_WALK_URL?tab=membership"
        /**
         * The slots are the same as in the reward template, but the query is "type=membership"
         * instead of "page=reward".
         */
        private val TEAM_WALK_MEMBERSHIP_CHALLENGE_REWARD_URL: String = TEAM_WALK_URL + "/channel/%s/challenge/%s?type=membership"
        private val TEAM_WALK_MEMBERSHIP_SHOP_URL = "$TEAM_WALK_URL/membership/shop"
        /**
         * A single %s fills the channel segment.
         */
        private val TEAM_WALK_CHANNEL_URL: String = "$TEAM_WALK_URL/channel/%s"

        //이미지 연동
        const val WALLPAPER_IMAGE_BASE_URL = "https://images.appmain.example/"
        const val WALLPAPER_IMAGE_PATH_RELEASE = "0_admin/background/test/%d.jpg"
        const val WALLPAPER_IMAGE_PATH_TEST = "0_admin/background/test/%d.jpg"

        /**
         * These begin with a slash, so they are page paths to append to a host rather than full
         * addresses.
         */
        const val MESSENGER_INVITE_FRIEND_PAGE = "/messenger/invite"
        const val MESSENGER_FRIEND_REFERER_CODE_PAGE = "/friend/invite/code"
        private const val MESSENGER_BASE_URL_RELEASE = "https://messenger-api.appmain.example/"
        private const val MESSENGER_BASE_URL_TEST = "https://messenger-api-test.appmain.example/"
        private const val MESSENGER_BASE_URL_QA = "https://messenger-api-qa.appmain.example/"
        private val MESSENGER_BASE_URL = getMessengerUrl()

        private val CASHTALK_BASE_URL = getCashTalkUrl()

        private val EVERY_MAIN_MEDIATION_URL = getServerUrl(ApiVersion.EVERY_MAIN_MEDIATION)

        //<--------- 마음원 ------->
        private const val MIND_KEY_BASE_URL_RELEASE = "https://home.counsel.example"
        private const val MIND_KEY_BASE_URL_TEST = "https://home-test.counsel.example"
        private const val MIND_KEY_BASE_URL_QA = "https://calm-home-qa.appmain.example"
        private val MIND_KEY_BASE_URL = getMindKeyApiUrl()
        /**
         * MIND_KEY_HOME is an alias of this value, and every mind key page address below is built
         * on that alias. Changing MIND_KEY_URL therefore moves all of those addresses together.
         */
        private val MIND_KEY_URL = "$MIND_KEY_BASE_URL/mindkey"

        private val MIND_KEY_HOME = MIND_KEY_URL
        /**
         * These tab pages are query strings on the home path itself. For example, the sound tab is
         * ".../mindkey?tab=sound".
         */
        private val MIND_KEY_SOUND = "$MIND_KEY_HOME?tab=sound"

        private val MIND_KEY_MY = "$MIND_KEY_HOME?tab=my"

        private val MIND_KEY_MY_PAGE = "$MIND_KEY_HOME?tab=mypage"

        // 재생목록 담기 URL
        private val MIND_KEY_ADD_MY_LIST = "$MIND_KEY_HOME/storage/playlist/sound/%s"

        private val MIND_KEY_CHANNEL: String = "$MIND_KEY_HOME/channel/%s"

        // 신고
        const val MIND_KEY_REPORT_QUERY_PARAMS = "?type=%s&author=%s&title=%s&payload=%s"
        private val MIND_KEY_REPORT = "$MIND_KEY_HOME/report"

        // 게시물 댓글
        private val MIND_KEY_COMMENT = "$MIND_KEY_HOME/comment/sound/%s"

        // 마음원 보관함
        private val MIND_KEY_ALBUM = "$MIND_KEY_HOME/storage/album/%s"
        /**
         * Two query parameters are produced; the %s is the storageTab value. For example,
         * "playlist" gives ".../mindkey?tab=storage&storageTab=playlist".
         */
        private val MIND_KEY_STORAGE_PLAYLIST = "$MIND_KEY_HOME?tab=storage&storageTab=%s"
        //<-------- 마음원 끝------------>

        //<-------- 커뮤니티 ------------>
        private const val MIND_KEY_COMMUNITY_BASE_URL_RELEASE = "https://counsel.forumhost.example"
        private const val MIND_KEY_COMMUNITY_BASE_URL_TEST = "https://counsel.forumstage.example"
        /**
         * Only release and test constants exist for the community host; there is no QA entry.
         */
        private val MIND_KEY_COMMUNITY_BASE_URL = getMindKeyCommunityUrl()
        //<-------- 커뮤니티 끝------------>

        //<-------- 커뮤니티 토큰 요청 ------------>
        private const val MIND_KEY_COMMUNITY_TOKEN_REQUEST_URL_RELEASE = "https://community-api.soundcalm.example/token"
        private const val MIND_KEY_COMMUNITY_TOKEN_REQUEST_URL_TEST = "https://test-community-api.soundcalm.example/token"
        private const val MIND_KEY_COMMUNITY_TOKEN_REQUEST_URL_QA = "https://qa-community-api.soundcalm.example/token"
        /**
         * Unlike the bare hosts elsewhere, each token constant is a full endpoint that already
         * ends in "/token".
         */
        private val COMMUNITY_TOKEN_REQUEST_URL = getMindKeyCommunityTokenRequestUrl()
        //<-------- 커뮤니티 토큰 요청 끝 ------------>

        private const val TROST_BASE_URL_RELEASE = "https://counsel.example"
        private const val TROST_BASE_URL_TEST = "https://dev.counsel.example"
        /**
         * This base has no trailing slash. Each path joined to it below starts with its own slash.
         */
        private val TROST_BASE_URL = getTrostUrl()
        /**
         * The terms addresses are plain constants, with the same value in every environment.
         */
        const val TOS_TERMS_URL = "https://appcorp.example/privacy/service.html"
        const val TOS_PRIVACY_OPTIONAL_URL = "https://appcorp.example/privacy/account.html"                    // 개인정보 제 3자 동의
        const val TOS_PRIVACY_REQUIRE_NONE_URL = "https://appcorp.example/privacy/justuse.html"                // 개인정보 필수 계정 없을시
        const val TOS_PRIVACY_REQUIRE_SNS_URL = "https://appcorp.example/privacy/aosaccount.html"              // 개인정보 필수 계정 있을시
        const val TOS_AD_PRIVACY_OPTIONAL_URL = "https://appcorp.example/privacy/advertisement.html"           // 광고성정보
        const val TOS_MARKETING_URL = "https://appcorp.example/privacy/marketing.html"                         // 마케팅 정보 수신
        const val TOS_FAQ_URL = "https://appcorp.example/privacy/customer.html"                                 // 고객 응대 이용약관
        const val TOS_PRIVACY_FOR_SETTING = "https://appcorp.example/privacy/privacy.html"  // 개인정보처리방침
        const val TOS_LOCATION_PRIVACY_POLICY = "https://appcorp.example/privacy/location.html"                // 위치기반 서비스 이용약관
        const val TOS_GAME_URL = "https://appcorp.example/privacy/5mingame.html"                               // 5분게임 이용규칙
        const val TOS_SHOPPING_URL = "https://appcorp.example/privacy/shopping.html"                           // 쇼핑 이용약관
        const val TOS_CASHWEAR_URL = "https://appcorp.example/privacy/apparel.html"                           // 쇼핑몰 이용약관
        const val TOS_FRIEND_URL = "https://appcorp.example/privacy/friend.html"                               // 친구초대 이용약관

        /**
         * This hospital path ends with a slash, while the two addresses after it do not.
         */
        private val TROST_FIND_HOSPITAL_URL = "$TROST_BASE_URL/service/offline/mobile/"
        private val TROST_FIND_MEDICINE_URL = "$TROST_BASE_URL/service/medicine"
        private val TROST_SUPPORT_CONTACT_URL = "$TROST_BASE_URL/mobile/support/contact"

        private val GAME_URL = getGameUrl()

        // firebase link
        private val FIREBASE_DEEP_LINKS_CASHDOC = getFirebaseLinksCashdoc()
        private val FIREBASE_DEEP_LINKS_HOSPITAL_EVENT = getFirebaseLinksHospitalEvent()
        private val FIREBASE_DEEP_LINKS_NEW_HOSPITAL_EVENT = getFirebaseLinksNewHospitalEvent()
        private val FIREBASE_DEEP_LINKS_TEAM_WALK = getFirebaseLinksTeamWalk()
        private val APPSFLYER_ONELINK_TEAM_WALK = getOneLinksTeamWalk()
        private val FIREBASE_DEEP_LINKS_MIND_KEY_WEB = getFirebaseLinksMindKeyWeb()
        private val FIREBASE_DEEP_LINKS_CASH_DEAL = getFirebaseLinksCashDeal()
        private val FIREBASE_DEEP_LINK_HONEY_TIP = getFirebaseLinksHoneyTip()
        private val APPSFLYER_ONELINK_HONEY_TIP_HOST = getOneLinksHoneyTip()

        private val AD_CENTER_BASE_URL = getAdCenterUrl()

        //<--------- home web ------->
        private const val WEB_HOME_URL_RELEASE = "https://home.apphome.example"
        private const val WEB_HOME_URL_TEST = "https://test-home.apphome.example"
        private const val WEB_HOME_URL_QA = "https://qa-home.apphome.example"

        // --------------------test website
        private const val MAIN_SHOP_URL_TEST = "https://test-home.apphome.example/mobile-coupon"

        /**
         * All four beauty service addresses end with a slash; the mediation API and the site each
         * have their own pair.
         */
        private const val UNPA_MEDIATION_URL_TEST = "https://api-v2-test.beautyapp.example/"
        private const val UNPA_MEDIATION_URL_RELEASE = "https://api-v2.beautyapp.example/"
        private const val UNPA_URL_TEST = "https://dev.beautyapp.example/"
        private const val UNPA_URL_RELEASE = "https://beautyapp.example/"

        /**
         * These are complete per-environment addresses for the detail page. They are separate from
         * POINT_HISTORY, which is built from HOME_BASIC_URL.
         */
        const val POINT_HISTORY_DETAIL_URL_RELEASE = "https://home.apphome.example/setting/cashlog/detail"
        const val POINT_HISTORY_DETAIL_URL_TEST = "https://test-home.apphome.example/setting/cashlog/detail"
        const val POINT_HISTORY_DETAIL_URL_QA = "https://qa-home.apphome.example/setting/cashlog/detail"

        const val SHINHAN_STOCK_EVENT_URL_TEST = "https://test-home.apphome.example/stock"
        const val SHINHAN_STOCK_EVENT_URL_RELEASE = "https://home.apphome.example/stock"
        const val SHINHAN_STOCK_EVENT_URL_QA = "https://qa-home.apphome.example/stock"

        /**
         * The town walk and town life pages come only in release and test pairs, with no QA entry.
         */
        private const val TOWN_WALK_MAIN_URL_RELEASE = "https://home.apphome.example/weather"
        private const val TOWN_WALK_MAIN_URL_TEST = "https://test-home.apphome.example/weather"

        private const val TOWN_WALK_GUIDE_URL_RELEASE = "https://home.apphome.example/walk/guide"
        private const val TOWN_WALK_GUIDE_URL_TEST = "https://test-home.apphome.example/walk/guide"

        private const val TOWN_LIFE_LOCATION_SEARCH_URL_RELEASE = "https://home.apphome.example/walk/search/location"
        private const val TOWN_LIFE_LOCATION_SEARCH_URL_TEST = "https://test-home.apphome.example/walk/search/location"

        private const val TOWN_WALK_TRAIL_RECORD_URL_RELEASE = "https://home.apphome.example/walk/record"
        private const val TOWN_WALK_TRAIL_RECORD_URL_TEST = "https://test-home.apphome.example/walk/record"

        const val TOWN_WALK_PARK_DATA_ORIGIN_URL = "https://www.data.go.kr/index.do"

        const val MOVIGAME_URL_RELEASE = "https://live.minigames.example/svc/home.do"
        const val MOVIGAME_URL_TEST = "https://dev.minigames.example/svc/home.do"

        /**
         * The analytics and main API hosts both end in "/1.0/", in release and in test.
         */
        private const val MOGITOK_ANALYTICS_URL_RELEASE = "https://api-a.stickers.example/1.0/"
        private const val MOGITOK_ANALYTICS_URL_TEST = "https://api-a-beta.stickers.example/1.0/"

        private const val MOGITOK_URL_RELEASE = "https://api.stickers.example/1.0/"
        private const val MOGITOK_URL_TEST = "https://api-beta.stickers.example/1.0/"

        const val S3_SETTING_URL = "https://settings.appmain.example/"

        /**
         * This is one fixed address whose query parameter is_from is already set.
         */
        const val SAVE_INSURANCE_WEBVIEW_URL = "https://mydata.insureplan.example/insure/mydata/home?is_from=appmain"

        private const val TOWN_LIFE_URL_RELEASE = "https://townlife-community.appmain.example"
        private const val TOWN_LIFE_URL_TEST = "https://townlife-community-test.appmain.example"

        private const val SUPPLE_HOME_URL_RELEASE = "https://vitaminnews.example/"
        private const val SUPPLE_HOME_URL_TEST = "https://rest.vitaminnews.example/"

        private const val SUPPLE_COMMUNITY_URL_RELEASE = "https://vitamins.forumhost.example/"
        private const val SUPPLE_COMMUNITY_URL_TEST = "https://vitamins.forumstage.example/"

        const val SUPPLE_BEST_NEWS_URL = "https://vitaminnews.example/best?type=recent"

        /**
         * These team walk web hosts have no trailing slash; TEAM_WALK_URL adds "/teamwalk" to the
         * selected one.
         */
        private const val TEAM_WALK_BASE_URL_TEST = "https://groupsteps-web-test.appmain.example"
        private const val TEAM_WALK_BASE_URL_RELEASE = "https://groupsteps-web.appmain.example"
        private const val TEAM_WALK_BASE_URL_QA = "https://groupsteps-web-qa.appmain.example"

        const val QUIZ_ADVERTISEMENT_INTORDUCE_URL = "https://docs.channel.io/appmainads/ko"

        private const val QUIZ_COUPON_BASE_URL_QA = "https://coupon-web-qa.appmain.example"
        private const val QUIZ_COUPON_BASE_URL_RELEASE = "https://coupon-web.appmain.example"
        private const val QUIZ_COUPON_BASE_URL_TEST = "https://coupon-web-test.appmain.example"

        /**
         * Each environment's value is its v3 API host followed by the path "auth/okcert/init",
         * making it a full endpoint rather than a base.
         */
        private const val PASS_AUTH_BASE_URL_QA = "https://qa-api.appmain.example/v3/auth/okcert/init"
        private const val PASS_AUTH_BASE_URL_RELEASE = "https://api.appmain.example/v3/auth/okcert/init"
        private const val PASS_AUTH_BASE_URL_TEST = "https://test-api.appmain.example/v3/auth/okcert/init"
    }
}
