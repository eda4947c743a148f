/*
 * Collects the app's web page, deep-link and image URLs as private constants in a companion object
 * and exposes each one through a get function. Most values are computed once, when the companion
 * is first loaded. Some come from a single function call, and others join a base value with a
 * fixed path, so a base must be declared before the values built from it. Templates that contain
 * %s are returned unformatted, and the caller fills in the placeholder. A few functions instead
 * build their URL on every call, by appending a path to the result of another getter.
 */
package com.dalritix.util.common

import kotlin.jvm.JvmStatic

class UrlUtils {
    companion object {
        /**
         * Each of these fields is read only by its matching get function further down, which
         * returns the stored string unchanged.
         */
        private val CASHDOC_SERVER_BASE_URL: String
        private val CASH_REVIEW_HOME_URL: String
        private val CASH_REVIEW_CAMPAIGN_DETAIL_URL: String
        private val GENIET_URL: String // 지니어트 베이스 URL
        private val GENIET_WEBVIEW_URL: String
        private val GENIET_COMMUNITY_URL: String
        private val CASH_REVIEW_SERVER_URL: String
        private val HEALTH_CARE_WEBVIEW_URL: String
        private val HEALTH_CARE_HOME_URL: String
        private val HEALTH_CARE_RECORD_URL: String
        private val HEALTH_CARE_ANALYSIS_URL: String
        private val HEALTH_CARE_CASHHOMT_URL: String
        private val HEALTH_CARE_HOW_TO_USE_URL: String
        private val HEALTH_CARE_TOTAL_RECORD_URL: String
        private val HEALTH_CARE_COMMUNITY_URL: String
        private val GENIET_MARKET_URL: String

        //캐시딜 URL
        private val CASH_DEAL_BASE_URL: String
        private val CASH_DEAL_HOME_URL: String
        private val CASH_DEAL_PRODUCT_URL: String
        private val CASH_DEAL_PRODUCT_RANKING_URL: String
        private val CASH_DEAL_CART_URL: String

        /**
         * Built from MIND_KEY_HOME once, at companion initialization. This line and
         * MIND_KEY_STORAGE_PLAYLIST append a query that starts with ?, so the base must carry no
         * query of its own, or the result would contain two ? characters.
         */
        private val MIND_KEY_MY_PAGE = "$MIND_KEY_HOME?tab=mypage"
        /**
         * The %s is left in place here. A caller passes the template to String.format, so
         * formatting with "123" turns …/storage/playlist/sound/%s into
         * …/storage/playlist/sound/123.
         */
        private val MIND_KEY_ADD_MY_LIST = "$MIND_KEY_HOME/storage/playlist/sound/%s"
        private val MIND_KEY_CHANNEL = "$MIND_KEY_HOME/channel/%s"
        private val MIND_KEY_REPORT = "$MIND_KEY_HOME/report"
        private val MIND_KEY_COMMENT = "$MIND_KEY_HOME/comment/sound/%s"
        private val MIND_KEY_ALBUM = "$MIND_KEY_HOME/storage/album/%s"
        private val MIND_KEY_STORAGE_PLAYLIST = "$MIND_KEY_HOME?tab=storage&storageTab=%s"
        /**
         * Unlike the templates above, these two take their value from a function call. The call
         * runs once at companion initialization, and the result is then kept in the field.
         */
        private val MIND_KEY_COMMUNITY_BASE_URL = getMindKeyCommunityUrl()
        private val COMMUNITY_TOKEN_REQUEST_URL = getMindKeyCommunityTokenRequestUrl()

        /**
         * Must stay above the three TROST_ paths below. Property initializers run top to bottom,
         * so moving this line after them would build those paths before this base is set.
         */
        private val TROST_BASE_URL = getTrostUrl()
        /**
         * Only this path ends in a slash. A base B gives B/service/offline/mobile/, while the
         * medicine and contact paths end without one.
         */
        private val TROST_FIND_HOSPITAL_URL = TROST_BASE_URL + "/service/offline/mobile/"
        private val TROST_FIND_MEDICINE_URL = TROST_BASE_URL + "/service/medicine"
        private val TROST_SUPPORT_CONTACT_URL = TROST_BASE_URL + "/mobile/support/contact"

        /**
         * Each field in this group holds the result of one function call, evaluated once. The
         * getters return that stored result, so they never call the function again.
         */
        private val GAME_URL = getGameUrl()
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
        private val MOGITOK_URL: String
        private val MOGITOK_ANALYTICS_URL: String
        private val IMAGE_S3_BUCKET_URL = getImageS3BucketUrl()
        private val DRAWER_NEWS_BUCKET_URL: String

        private val WALLPAPER_IMAGE_PATH: String
        private val WALLPAPER_IMAGE_URL: String

        /**
         * Returns the raw template. For the templates that carry %s, the caller does the
         * substitution, because none of these MIND_KEY_ getters formats anything.
         */
        fun getMIND_KEY_MY_PAGE() = MIND_KEY_MY_PAGE

        fun getMIND_KEY_ADD_MY_LIST() = MIND_KEY_ADD_MY_LIST

        fun getMIND_KEY_CHANNEL() = MIND_KEY_CHANNEL

        fun getMIND_KEY_REPORT() = MIND_KEY_REPORT

        fun getMIND_KEY_COMMENT() = MIND_KEY_COMMENT

        fun getMIND_KEY_ALBUM() = MIND_KEY_ALBUM

        fun getMIND_KEY_STORAGE_PLAYLIST() = MIND_KEY_STORAGE_PLAYLIST

        fun getMIND_KEY_COMMUNITY_BASE_URL(): String = MIND_KEY_COMMUNITY_BASE_URL

        fun getCOMMUNITY_TOKEN_REQUEST_URL(): String = COMMUNITY_TOKEN_REQUEST_URL

        fun getTROST_BASE_URL(): String = TROST_BASE_URL

        fun getTROST_FIND_HOSPITAL_URL(): String = TROST_FIND_HOSPITAL_URL

        fun getTROST_FIND_MEDICINE_URL(): String = TROST_FIND_MEDICINE_URL

        fun getTROST_SUPPORT_CONTACT_URL(): String = TROST_SUPPORT_CONTACT_URL

        /**
         * 캐쉬워크 게임
         *
         */
        fun getGAME_URL(): String = GAME_URL

        /**
         * The deep-link getters return the values cached at initialization. Their return types are
         * either declared as String or inferred from the field.
         */
        fun getFIREBASE_DEEP_LINKS_CASHDOC(): String = FIREBASE_DEEP_LINKS_CASHDOC

        fun getFIREBASE_DEEP_LINKS_HOSPITAL_EVENT(): String = FIREBASE_DEEP_LINKS_HOSPITAL_EVENT

        fun getFIREBASE_DEEP_LINKS_NEW_HOSPITAL_EVENT(): String = FIREBASE_DEEP_LINKS_NEW_HOSPITAL_EVENT

        /**
         * 완보 > 팀 공유
         *
         */
        fun getFIREBASE_DEEP_LINKS_TEAM_WALK(): String = FIREBASE_DEEP_LINKS_TEAM_WALK

        /**
         * Paired with the Firebase team-walk link above. Each value is a cached field, filled once
         * from its own function.
         */
        fun getAPPSFLYER_ONELINK_TEAM_WALK() = APPSFLYER_ONELINK_TEAM_WALK

        /**
         * 마인드키
         *
         */
        fun getFIREBASE_DEEP_LINKS_MIND_KEY_WEB() = FIREBASE_DEEP_LINKS_MIND_KEY_WEB

        fun getFIREBASE_DEEP_LINKS_CASH_DEAL() = FIREBASE_DEEP_LINKS_CASH_DEAL

        /**
         * 꿀팁모음 > 공유하기
         *
         */
        fun getFIREBASE_DEEP_LINK_HONEY_TIP(): String = FIREBASE_DEEP_LINK_HONEY_TIP

        /**
         * 꿀팁모음 > 공유하기
         *
         */
        fun getAPPSFLYER_ONELINK_HONEY_TIP_HOST(): String = APPSFLYER_ONELINK_HONEY_TIP_HOST

        fun getAD_CENTER_BASE_URL() = AD_CENTER_BASE_URL

        /**
         * Returns the value that getImageS3BucketUrl() produced when the companion initialized,
         * not a fresh result.
         */
        fun getIMAGE_S3_BUCKET_URL() = IMAGE_S3_BUCKET_URL


        fun getDRAWER_NEWS_BUCKET_URL() = DRAWER_NEWS_BUCKET_URL

        fun getWALLPAPER_IMAGE_PATH() = WALLPAPER_IMAGE_PATH

        fun getWALLPAPER_IMAGE_URL() = WALLPAPER_IMAGE_URL

        fun getMOGITOK_URL() = MOGITOK_URL

        fun getMOGITOK_ANALYTICS_URL() = MOGITOK_ANALYTICS_URL

        /**
         * These block-body getters behave the same as the expression-body ones above: each returns
         * its field with no processing.
         */
        fun getCASHDOC_SERVER_BASE_URL(): String {
            return CASHDOC_SERVER_BASE_URL
        }

        fun getCASH_REVIEW_HOME_URL(): String {
            return CASH_REVIEW_HOME_URL
        }

        fun getCASH_REVIEW_CAMPAIGN_DETAIL_URL(): String {
            return CASH_REVIEW_CAMPAIGN_DETAIL_URL
        }

        fun getGENIET_URL(): String {
            return GENIET_URL
        }

        fun getGENIET_WEBVIEW_URL(): String {
            return GENIET_WEBVIEW_URL
        }

        fun getGENIET_COMMUNITY_URL(): String {
            return GENIET_COMMUNITY_URL
        }

        fun getCASH_REVIEW_SERVER_URL(): String {
            return CASH_REVIEW_SERVER_URL
        }

        fun getHEALTH_CARE_WEBVIEW_URL(): String {
            return HEALTH_CARE_WEBVIEW_URL
        }

        fun getHEALTH_CARE_HOME_URL(): String {
            return HEALTH_CARE_HOME_URL
        }

        fun getHEALTH_CARE_RECORD_URL(): String {
            return HEALTH_CARE_RECORD_URL
        }

        fun getHEALTH_CARE_ANALYSIS_URL(): String {
            return HEALTH_CARE_ANALYSIS_URL
        }

        fun getHEALTH_CARE_CASHHOMT_URL(): String {
            return HEALTH_CARE_CASHHOMT_URL
        }

        fun getHEALTH_CARE_HOW_TO_USE_URL(): String {
            return HEALTH_CARE_HOW_TO_USE_URL
        }

        fun getHEALTH_CARE_TOTAL_RECORD_URL(): String {
            return HEALTH_CARE_TOTAL_RECORD_URL
        }

        fun getHEALTH_CARE_COMMUNITY_URL(): String {
            return HEALTH_CARE_COMMUNITY_URL
        }

        @JvmStatic
        fun getCommunityBestUrl(): String {
            // No separator is added between the base and "best". The result has a slash there only
            // if GENIET_COMMUNITY_URL already ends with one, for example …/community/ becomes
            // …/community/best.
            return "${getGENIET_COMMUNITY_URL()}" + "best"
        }

        @JvmStatic
        fun getCommunityBestDetailUrl(id: String): String {
            // The id is inserted as given, with no encoding. An id of "42" yields the community
            // base followed by best/42, and an empty id leaves the URL ending in best/.
            return "${getGENIET_COMMUNITY_URL()}" + "best/$id"
        }

        @JvmStatic
        fun getCommunityWriteUrl(): String {
            // The board is fixed by the query boardSlug=community, so this always opens the write
            // page for that one board.
            return "${getGENIET_COMMUNITY_URL()}" + "write?boardSlug=community"
        }

        fun getGENIET_MARKET_URL(): String {
            return GENIET_MARKET_URL
        }

        fun getCASH_DEAL_BASE_URL(): String {
            return CASH_DEAL_BASE_URL
        }

        fun getCASH_DEAL_HOME_URL(): String {
            return CASH_DEAL_HOME_URL
        }

        fun getCASH_DEAL_PRODUCT_URL(): String {
            return CASH_DEAL_PRODUCT_URL
        }

        fun getCASH_DEAL_PRODUCT_RANKING_URL(): String {
            return CASH_DEAL_PRODUCT_RANKING_URL
        }

        /**
         * Returns its field unchanged. This group derives nothing and adds no path or query,
         * unlike the community builders above.
         */
        fun getCASH_DEAL_ORDER_COMPLETE_URL(): String {
            return CASH_DEAL_ORDER_COMPLETE_URL
        }

        fun getCASH_DEAL_CART_URL(): String {
            return CASH_DEAL_CART_URL
        }

        fun getCASH_DEAL_SEARCH_URL(): String {
            return CASH_DEAL_SEARCH_URL
        }

        fun getCASH_DEAL_SHORTPING_URL(): String {
            return CASH_DEAL_SHORTPING_URL
        }

        fun getCASH_DEAL_SEARCH_RESULTS_URL(): String {
            return CASH_DEAL_SEARCH_RESULTS_URL
        }

        fun getCASH_DEAL_STATIC_PAGE_HOST(): String {
            return CASH_DEAL_STATIC_PAGE_HOST
        }

        /**
         * Expression-body getters like these take their return type from the field they return.
         */
        fun getQUIZ_COUPON_BASE_URL() = QUIZ_COUPON_BASE_URL

        fun getMY_QUIZ_COUPON_URL() = MY_QUIZ_COUPON_URL

        fun getPASS_AUTH_BASE_URL() = PASS_AUTH_BASE_URL

        fun getPASS_AUTH_URL() = PASS_AUTH_URL

        fun getIMAGE_S3_SETTING_BUCKET_URL() = IMAGE_S3_SETTING_BUCKET_URL

        fun getFANPLUS_BASE_URL() = FANPLUS_BASE_URL

        fun getVERSION_BASE_URL() = VERSION_BASE_URL

        fun getCASHDOC_HOW_TO_LOTTO_URL() = CASHDOC_HOW_TO_LOTTO_URL

        fun getCASHDOC_HOSPITAL_EVENT_URL() = CASHDOC_HOSPITAL_EVENT_URL

        fun getCASHDOC_HEALTH_URL() = CASHDOC_HEALTH_URL

        fun getCASHDOC_MEDICAL_URL() = CASHDOC_MEDICAL_URL

        fun getCASHDOC_COMMUNITY_URL() = CASHDOC_COMMUNITY_URL

        fun getCASH_DOC_INTEGRATED_SEARCH_URL(): String {
            return CASH_DOC_INTEGRATED_SEARCH_URL
        }

        fun getCASH_DOC_HOSPITAL_DETAIL_URL(): String {
            return CASH_DOC_HOSPITAL_DETAIL_URL
        }

        fun getCASHDOC_HOSPITAL_ENTER_INFO_URL() = CASHDOC_HOSPITAL_ENTER_INFO_URL

        fun getMESSENGER_INVITE_FRIEND_URL(): String = MESSENGER_INVITE_FRIEND_URL

        fun getMESSENGER_FRIEND_REFERER_CODE_URL(): String = MESSENGER_FRIEND_REFERER_CODE_URL

        fun getINVITE_FRIEND_KAKAO_IMAGE_URL() = INVITE_FRIEND_KAKAO_IMAGE_URL

        fun getMOVIGAME_URL() = MOVIGAME_URL

        fun getGAMEN_URL() = GAMEN_URL

        // 꿀팁 모음
        fun getHONEY_TIP_URL() = HONEY_TIP_URL

        // 꿀팁 모음 공유하기 썸네일
        fun getHONEY_TIP_SHARE_KAKAO_IMG_URL(): String { return getHoneyTipShareKakaoImgUrl() }

        // 꿀팁 모음 고정 아이콘
        fun getHONEY_TIP_FIXED_ICON_URL() = HONEY_TIP_FIXED_ICON_URL

        // 꿀팁 모음 고정 url
        fun getHONEY_TIP_FIXED_URL() = HONEY_TIP_FIXED_URL

        /**
         * Returns a stored field, like most getters here. The share-thumbnail getter above this
         * one differs: it calls getHoneyTipShareKakaoImgUrl() each time it is called instead of
         * reading a cached value.
         */
        fun getHONEY_TIP_API_BASE_URL() = HONEY_TIP_API_BASE_URL

        fun getSHINHAN_STOCK_EVENT_URL() = SHINHAN_STOCK_EVENT_URL

        // 완보 오늘 적립 내역 상세 페이지
        fun getPOINT_HISTORY_DETAIL_URL() = POINT_HISTORY_DETAIL_URL

        // 완보 메인 url
        fun getTOWN_WALK_MAIN_URL() = TOWN_WALK_MAIN_URL

        // 동네생활 url
        fun getTOWN_LIFE_URL() = TOWN_LIFE_URL

        // 완보 동네생활 지역 검색
        fun getTOWN_LIFE_LOCATION_SEARCH_URL() = TOWN_LIFE_LOCATION_SEARCH_URL

        // 완보 동네 기록
        fun getTOWN_WALK_TRAIL_RECORD_URL() = TOWN_WALK_TRAIL_RECORD_URL

        // 완보 가이드 보기
        fun getTOWN_WALK_GUIDE_URL() = TOWN_WALK_GUIDE_URL

        // AROUND WALK 마이페이지 url
        fun getAROUND_WALK_MY_PAGE_URL() = AROUND_WALK_MY_PAGE_URL

        /**
         * The three UNPA_ getters each hand back a stored value directly, so all three follow
         * whatever those fields were set to when the companion initialized.
         */
        fun getUNPA_URL() = UNPA_URL

        fun getUNPA_REVIEW_URL() = UNPA_REVIEW_URL

        fun getUNPA_MEDIATION_URL() = UNPA_MEDIATION_URL

        // 광고 매니저
        fun getAD_MANAGER_URL() = AD_MANAGER_URL

        // 캐시상점 - 메인 페이지
        fun getMAIN_SHOP_URL(): String = MAIN_SHOP_URL

        // 캐시상점 - 쿠폰 검색 페이지
        fun getSHOP_MOBILE_COUPON_SEARCH_URL(): String = "${getMAIN_SHOP_URL()}/search"

        // 팬마움 도메인
        fun getFANMAUM_DOMAIN(): String = FANMAUM_DOMAIN

        // 팬마움 커뮤니티 페이지
        fun getFANMAUM_COMMUNITY_URL(): String = FANMAUM_COMMUNITY_URL

        // 팬마움 투표하기 페이지
        fun getFANMAUM_VOTE_URL(): String = FANMAUM_VOTE_URL
    }
}
