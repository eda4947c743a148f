/*
 * Collects the app's web, server, image and deep-link addresses as companion-object properties.
 * Most come from BuildCWUtils.buildInfo blocks that each hold one string for alpha, beta and live,
 * plus a default. Stored vals are computed once, in declaration order, when the companion is first
 * initialized, and many are formed by appending a path to a base declared just above. Two
 * properties instead use custom getters that rerun their builder on every read, and two are lazy.
 * Callers read the public vals or call getServerUrl and the community getters, and a few templates
 * carry %s slots that callers fill with String.format.
 */
package com.dalritix.util.common

/**
 * URL / 외부 스킴 / 딥링크 정의
 */
class UrlUtils {

    companion object {
        /**
         * Thin delegate to getServer. Several vals below pass an ApiVersion entry here, so those
         * URLs come from getServer rather than from a buildInfo block in this class.
         */
        fun getServerUrl(apiVersion: ApiVersion): String = getServer(apiVersion)

        //기본 스태틱 URL
        private val IMAGE_S3_BUCKET_URL = getImageS3BucketUrl()
        @JvmStatic val DRAWER_NEWS_BUCKET_URL = "https://images.stepapp.example/0_admin/"
        val WALLPAPER_IMAGE_PATH = getWallpaperImagePath()
        /**
         * Built from WALLPAPER_IMAGE_PATH, which must stay declared above it. Companion vals
         * initialize top to bottom, so a base moved below would still be null here and would
         * appear as the text null inside the string.
         */
        val WALLPAPER_IMAGE_URL = "https://images.stepapp.example/${WALLPAPER_IMAGE_PATH}"
        val MOGITOK_URL = getMogitokUrl()
        val MOGITOK_ANALYTICS_URL = getMogitokAnalyticsUrl()
        @JvmStatic val CASHDOC_SERVER_BASE_URL = getCashdocBaseUrl()
        //캐시 리뷰 URL 모음
        private val CASH_REVIEW_WEB_URL = getCashReviewWebUrl()
        /**
         * Same base-then-path pattern as elsewhere. The web base comes from getCashReviewWebUrl,
         * whose strings are identical to those of getCashReviewServerUrl.
         */
        val CASH_REVIEW_HOME_URL = "$CASH_REVIEW_WEB_URL/home"
        val CASH_REVIEW_CAMPAIGN_DETAIL_URL = "$CASH_REVIEW_WEB_URL/campaign/detail/"
        //GENIET URL 모음
        private val GENIET_URL = getGenietUrl()
        private val GENIET_WEBVIEW_URL = getGenietWebViewUrl()
        private val GENIET_COMMUNITY_URL = getGenietCommunityUrl()
        //서버 URL 모음
        @JvmStatic val CASH_REVIEW_SERVER_URL = getCashReviewServerUrl()
        //헬스케어 URL 모음
        private val HEALTH_CARE_WEBVIEW_URL = getHealthCareUrl()
        private val HEALTH_CARE_HOME_URL = "$HEALTH_CARE_WEBVIEW_URL/healthcare"
        private val HEALTH_CARE_RECORD_URL = "$HEALTH_CARE_WEBVIEW_URL/healthcare/record"
        private val HEALTH_CARE_ANALYSIS_URL = "$HEALTH_CARE_WEBVIEW_URL/healthcare/analysis"
        private val HEALTH_CARE_CASHHOMT_URL = "$HEALTH_CARE_WEBVIEW_URL/healthcare/cashhomt"
        private val HEALTH_CARE_HOW_TO_USE_URL = "$HEALTH_CARE_WEBVIEW_URL/how-to-use"
        /**
         * Template with two %s slots that String.format fills in order: the first goes into the
         * path and the second into the date query. Formatting with "abc" and "xyz" yields the base
         * plus /healthcare/record/total/abc?date=xyz, and passing fewer arguments throws
         * MissingFormatArgumentException.
         */
        private val HEALTH_CARE_TOTAL_RECORD_URL = "$HEALTH_CARE_WEBVIEW_URL/healthcare/record/total/%s?date=%s"
        private val HEALTH_CARE_COMMUNITY_URL = getHealthCareCommunityUrl()
        const val HEALTH_CARE_SCHEME = "inner://health_care"
        //딥 링크 URL 모음
        private const val GENIET_MARKET_URL = "market://details?id=com.stepapp.contents"
        //캐시딜 URL 모음
        @JvmStatic val CASH_DEAL_BASE_URL = getCashDealUrl()
        @JvmStatic val CASH_DEAL_HOME_URL = "$CASH_DEAL_BASE_URL/shop"
        @JvmStatic val CASH_DEAL_PRODUCT_URL = "$CASH_DEAL_BASE_URL/shop/product"
        @JvmStatic val CASH_DEAL_PRODUCT_RANKING_URL = "$CASH_DEAL_BASE_URL/ranking"
        @JvmStatic val CASH_DEAL_ORDER_COMPLETE_URL = "$CASH_DEAL_BASE_URL/order/complete"
        @JvmStatic val CASH_DEAL_CART_URL = "$CASH_DEAL_BASE_URL/cart"
        @JvmStatic val CASH_DEAL_SEARCH_URL = "$CASH_DEAL_BASE_URL/search"
        @JvmStatic val CASH_DEAL_SHORTPING_URL = "$CASH_DEAL_BASE_URL/shorts"
        @JvmStatic val CASH_DEAL_SEARCH_RESULTS_URL = "$CASH_DEAL_BASE_URL/search/result"
        private val CASH_DEAL_STATIC_PAGE_HOST = getCashDealStaticPageHost()
        //퀴즈 쿠폰 URL 모음
        private val QUIZ_COUPON_BASE_URL = getQuizCouponUrl()
        private val MY_QUIZ_COUPON_URL = "$QUIZ_COUPON_BASE_URL/coupon"
        //패스 인증 URL 모음
        private val PASS_AUTH_BASE_URL = getPassAuthUrl()
        /**
         * Fill the single %s with the guardian flag. For example, String.format(PASS_AUTH_URL,
         * true) gives the base followed by ?isGuardianAuth=true.
         */
        val PASS_AUTH_URL = "${PASS_AUTH_BASE_URL}?isGuardianAuth=%s"
        //설정 S3 버킷 URL
        private const val IMAGE_S3_SETTING_BUCKET_URL = "https://settings.stepapp.example/dalritix/android/"
        //팬플러스 관련 URL
        @JvmStatic val FANPLUS_BASE_URL = "https://vstore.appphotocard.com/api/v1/"
        //버전 체크 URL
        private const val VERSION_BASE_URL = "https://s3.ap-northeast-1.amazonaws.com/"
        //펌웨어 S3 URL
        const val WATCH_FIRMWARE_S3_URL = "https://watch.stepapp.example/"
        //네이버 광고 관련 URL
        const val OASIS_AD_HOST = "adcr.naver.com"
        //캐시닥 URL
        private val CASHDOC_HOW_TO_LOTTO_URL = getCashdocHowToLottoUrl()
        private val CASHDOC_HOSPITAL_EVENT_URL = getCashdocHospitalEventUrl()
        private val CASHDOC_HEALTH_URL = getCashdocHealthUrl()
        private val CASHDOC_MEDICAL_URL = getCashdocMedicalUrl()
        private val CASHDOC_COMMUNITY_URL = getCashdocCommunityUrl()
        private val CASH_DOC_INTEGRATED_SEARCH_URL = getServerUrl(ApiVersion.CASH_DOC_INTEGRATED_SEARCH)
        private val CASH_DOC_HOSPITAL_DETAIL_URL = getServerUrl(ApiVersion.CASH_DOC_HOSPITAL_DETAIL)
        private val CASHDOC_HOSPITAL_ENTER_INFO_URL = getCashdocHospitalEnterInfo()
        //Invite friend URL
        private val MESSENGER_INVITE_FRIEND_URL: String by lazy { getWebHomeUrl("/messenger/invite") }
        private val MESSENGER_FRIEND_REFERER_CODE_URL: String by lazy { getWebHomeUrl("/friend/invite/code") }
        private const val DEFAULT_INVITE_FRIEND_KAKA_IMAGE_URL = "https://static.stepapp.example/invite_default.png"
        /**
         * Passes the literal above as the argument to getFriendInviteShareKakaoImgUrl. The
         * resulting value is fixed once, at companion initialization.
         */
        val INVITE_FRIEND_KAKAO_IMAGE_URL = getFriendInviteShareKakaoImgUrl(DEFAULT_INVITE_FRIEND_KAKA_IMAGE_URL)
        //제휴사
        //무비게임
        private val MOVIGAME_URL = getMoviGameUrl()
        //겐엔
        private val GAMEN_URL = getGameNUrl()
        //꿀팁
        private val HONEY_TIP_URL = getHoneyTipUrl()
        private const val HONEY_TIP_FIXED_ICON_URL = "https://test-home.stepapp.example/images/honeytip/img-home-roulette@2x.png"
        private const val HONEY_TIP_FIXED_URL = "cwapp://?applink=roulette"
        private val HONEY_TIP_API_BASE_URL = getHoneyTipBaseApiUrl()
        //신한 주식
        private val SHINHAN_STOCK_EVENT_URL = getShinhanStockEventUrl()
        //포인트 내역 상세 URL
        private val POINT_HISTORY_DETAIL_URL = getPointHistoryDetailUrl()
        //동네산책 URL
        private val TOWN_WALK_MAIN_URL = getTownWalkMainUrl()
        private val TOWN_LIFE_URL = getServerUrl(ApiVersion.TOWN_LIFE)
        private val TOWN_LIFE_LOCATION_SEARCH_URL = getTownLifeLocationSearchUrl()
        private val TOWN_WALK_TRAIL_RECORD_URL = getTownWalkTrailRecordUrl()
        private val TOWN_WALK_GUIDE_URL = getServerUrl(ApiVersion.TOWN_WALK_GUIDE)
        private val AROUND_WALK_MY_PAGE_URL = getServerUrl(ApiVersion.AROUND_WALK_MY_PAGE)
        //UNPA URL
        private val UNPA_URL = getServerUrl(ApiVersion.UNPA)
        /**
         * Concatenates reviews directly onto UNPA_URL with no separator added here, so the result
         * depends on how getServerUrl ends that string.
         */
        private val UNPA_REVIEW_URL = "${UNPA_URL}reviews"
        private val UNPA_MEDIATION_URL = getServerUrl(ApiVersion.UNPA_MEDIATION)
        //AD_MANAGER_URL
        @JvmStatic val AD_MANAGER_URL = getServerUrl(ApiVersion.AD_MANAGER)

        //메인 상점 URL
        private val MAIN_SHOP_URL = getServerUrl(ApiVersion.MAIN_SHOP)
        //팬마음 URL
        private val FANMAUM_DOMAIN = getFanmaumDomain()
        private val FANMAUM_COMMUNITY_URL = getFanmaumCommunityUrl()
        /**
         * All FANMAUM_* paths below hang off FANMAUM_DOMAIN, so it must remain declared ahead of
         * them.
         */
        private val FANMAUM_VOTE_URL = "${FANMAUM_DOMAIN}/app-votes"
        private val FANMAUM_MYPAGE_URL = "${FANMAUM_DOMAIN}/my"
        private val FANMAUM_LOING_URL = "${FANMAUM_DOMAIN}/api/auth/stepapp"
        private val FANMAUM_SEARCH_URL = "${FANMAUM_DOMAIN}/search"
        //영양제 URL
        private val SUPPLE_HOME_URL = getSuppleHomeUrl()
        private val SUPPLE_COMMUNITY_URL = getSuppleCommunityUrl()
        //관민보스 URL
        private val GWAMINBOSS_COMMUNITY_URL = getGwaminbossCommunityUrl()
        //도미노
        @JvmStatic val DOMINO_BASE_WEBVIEW_URL = getDominoWebViewUrl()
        private val DOMINO_MONEPLE_WEBVIEW_URL = getDominoMonepleWebViewUrl()
        private val DOMINO_MONEPLE_TOKEN_SERVER_URL = getServerUrl(ApiVersion.DOMINO_MONEPLE_TOKEN)
        //네이티브 검수 인증 URL
        private val INSPECT_AUTH_URL = "https://native-inspect-auth.stepapp.example"

        /**
         * Unlike the stored vals, these custom getters have no backing field. Each read calls the
         * builder again instead of reusing a value captured at initialization.
         */
        @JvmStatic val AD_CENTER_BASE_URL get() = getAdCenterUrl()
        @JvmStatic val CASHTALK_BASE_URL get() = getCashTalkUrl()

        @JvmStatic
        private fun getAdCenterUrl() : String {
            // Passes buildInfo one string for each of the alpha, beta and live blocks, then calls
            // default on the result with a fallback equal to the live string. Every getter below
            // follows the same shape.
            return BuildCWUtils.buildInfo {
                alpha {"https://dev-adcenter.stepapp.example"}
                beta {"https://beta-adcenter.stepapp.example"}
                live {"https://adcenter.stepapp.example"}
            }
                .default {
                    "https://adcenter.stepapp.example"
                }
        }

        @JvmStatic
        private fun getCashDealUrl() : String {
            // Full https origins with no trailing slash, which is why each CASH_DEAL_* path above
            // starts with / when joined to this base.
            return BuildCWUtils.buildInfo {
                alpha { "https://test-shop.stepapp.example" }
                beta{ "https://beta-shop.stepapp.example" }
                live{ "https://shop.stepapp.example" }
            }.default {
                "https://shop.stepapp.example"
            }
        }

        @JvmStatic
        private fun getCashDealStaticPageHost() : String {
            return BuildCWUtils.buildInfo {
                alpha { "test-shop.stepapp.example" }
                beta{ "beta-shop.stepapp.example" }
                live{ "shop.stepapp.example" }
            }.default {
                "shop.stepapp.example"
            }
        }


        @JvmStatic
        private fun getCashReviewServerUrl() : String {
            // Returns exactly the strings of getCashReviewWebUrl below. Changing a value in one
            // getter does not change it in the other.
            return BuildCWUtils.buildInfo {
                alpha { "https://test-review.stepapp.example" }
                beta { "https://beta-review.stepapp.example" }
                live { "https://review.stepapp.example" }
            }.default {
                "https://review.stepapp.example"
            }
        }

        @JvmStatic
        private fun getCashReviewWebUrl() : String {
            return BuildCWUtils.buildInfo {
                alpha { "https://test-review.stepapp.example" }
                beta { "https://beta-review.stepapp.example" }
                live { "https://review.stepapp.example" }
            }.default {
                "https://review.stepapp.example"
            }
        }

        @JvmStatic
        private fun getCashTalkUrl() : String {
            return BuildCWUtils.buildInfo {
                alpha { "https://test-talk.stepapp.example" }
                beta { "https://beta-talk.stepapp.example" }
                live { "https://talk.stepapp.example" }
            }.default {
                "https://talk.stepapp.example"
            }
        }

        @JvmStatic
        fun getCommunityBestUrl(): String {
            // Alpha and beta both point at the test-community host, here and in the two community
            // getters below, so only live differs.
            return BuildCWUtils.buildInfo {
                alpha { "https://test-community.stepapp.example/m/best" }
                beta { "https://test-community.stepapp.example/m/best" }
                live { "https://community.stepapp.example/m/best" }
            }.default {
                "https://community.stepapp.example/m/best"
            }
        }

        @JvmStatic
        fun getCommunityWriteUrl(): String {
            return BuildCWUtils.buildInfo {
                alpha { "https://test-community.stepapp.example/m/community/free/write" }
                beta { "https://test-community.stepapp.example/m/community/free/write" }
                live { "https://community.stepapp.example/m/community/free/write" }
            }.default {
                "https://community.stepapp.example/m/community/free/write"
            }
        }

        @JvmStatic
        fun getCommunityBestDetailUrl(id: String): String {
            return BuildCWUtils.buildInfo {
                alpha { "https://test-community.stepapp.example/m/best/$id" }
                beta { "https://test-community.stepapp.example/m/best/$id" }
                live { "https://community.stepapp.example/m/best/$id" }
            }.default {
                "https://community.stepapp.example/m/best/$id"
            }
        }
    }


}
