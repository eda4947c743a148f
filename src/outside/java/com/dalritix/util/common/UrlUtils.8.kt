/*
 * Picks a base URL, host or image URL for each of several web and API services by switching
 * between a production value and QA or test values. Every getter follows the same order. When
 * AndroidUtils.isIsQaFlavor is false it returns the production value at once. Otherwise it reads
 * the QA_API_MODE string from SSP and accepts it only if it exactly equals an ApiMode constant
 * name. Any other value, including an empty one, falls through to the test value. Nothing is
 * cached, so a changed QA_API_MODE takes effect on the next property read.
 */
package com.dalritix.util.common

import com.dalritix.preference.SSP

/**
 * Holds no instance state. The enum and the companion getters are the whole behaviour, and each
 * getter works out its result again from AndroidUtils and SSP on every read.
 */
class UrlUtils {

    /**
     * API 호출 모드
     */
    enum class ApiMode {
        RELEASE,  // 실서버
        QA,  // 개발서버
        TEST; // 테스트서버

        companion object {
            /**
             * Maps a mode string to an ApiMode by exact, case-sensitive comparison. Only "RELEASE"
             * and "QA" are recognised, so "TEST", "", "qa" or any other text all give TEST. Unlike
             * the getters below, this never needs a values() scan, because the fallback already
             * covers unknown input.
             */
            fun fromStr(mode: String): ApiMode {
                return if (mode == "RELEASE") {
                    RELEASE
                } else if (mode == "QA") {
                    QA
                } else {
                    // This is the catch-all branch, so a garbage or missing stored mode is treated
                    // as the test server rather than raising an exception as ApiMode.valueOf
                    // would.
                    TEST
                }
            }
        }

    }

    /**
     * Each private property below has only a custom getter and no backing field. Reading the same
     * property twice can therefore return different URLs if QA_API_MODE changes in between.
     */
    companion object {
        /**
         * Cash Deal 서비스 BaseUrl
         */
        @JvmStatic
        private val cashDealUrl: String
            get() {
                // The flavor check comes before any SSP read. When isIsQaFlavor is false, the
                // stored QA_API_MODE is never consulted and cannot redirect traffic.
                if (!AndroidUtils.isIsQaFlavor) {
                    return "https://shop.rewardapp.example"
                }
                // The empty default passed to SSP means a missing key is handled by the isEmpty
                // guard below and ends at the test URL.
                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    // The values() scan only confirms that modeStr is an exact enum name. For
                    // example, "QA" matches and returns the QA shop URL, while "Qa" or "STAGE"
                    // match nothing and fall to the test URL.
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            // A matched "TEST" takes neither branch here. The loop then ends and
                            // control reaches the final return, so TEST and unknown modes share
                            // one exit.
                            if (modeStr == "RELEASE") {
                                return "https://shop.rewardapp.example"
                            } else if (modeStr == "QA") {
                                return "https://shop-qa.rewardapp.example"
                            }
                        }
                    }
                }
                // This single exit serves three cases: an empty mode, an unrecognised mode string
                // and the TEST mode.
                return "https://shop-test.rewardapp.example"
            }

        /**
         * Cash Deal 서비스 Static page Host
         */
        @JvmStatic
        private val cashDealStaticPageHost: String
            get() {
                // Unlike the neighbouring getters, this one returns a bare host name with no
                // scheme or path. Callers must add their own scheme and path.
                if (!AndroidUtils.isIsQaFlavor) {
                    return "event-shop.rewardapp.example"
                }
                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            // RELEASE and QA both return the same event host, so only TEST or an
                            // unrecognised mode switches to the test host.
                            if (modeStr == "RELEASE") {
                                return "event-shop.rewardapp.example"
                            } else if (modeStr == "QA") {
                                return "event-shop.rewardapp.example"
                            }
                        }
                    }
                }
                // This is the only host that differs from production, and it is reached for TEST,
                // empty or unknown modes.
                return "test-event-shop.rewardapp.example"
            }

        /**
         * quiz 쿠폰 baseUrl
         */
        @JvmStatic
        private val quizCouponUrl: String
            get() {
                if (!AndroidUtils.isIsQaFlavor) {
                    return "https://coupon-web.rewardapp-api.example"
                }
                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    // The loop uses an index instead of iterating the elements, but it checks the
                    // same condition as the other getters, so the result is identical.
                    for (k in apiModes.indices) {
                        if (apiModes[k].name == modeStr) {
                            if (modeStr == "RELEASE") {
                                return "https://coupon-web.rewardapp-api.example"
                            } else if (modeStr == "QA") {
                                // The QA mode gets its own coupon host here. RELEASE reuses the
                                // production value above.
                                return "https://coupon-web-qa.rewardapp-api.example"
                            }
                        }
                    }
                }
                // Any mode other than an exact "RELEASE" or "QA" ends here, including a matched
                // TEST.
                return "https://coupon-web-test.rewardapp-api.example"
            }

        /**
         * 본인인증 init URL
         */
        @JvmStatic
        private val passAuthUrl: String
            get() {
                // Returns the production init endpoint for identity verification. All three
                // variants share the /v3/auth/okcert/init path and differ only in host.
                if (!AndroidUtils.isIsQaFlavor) {
                    return "https://api.rewardapp-api.example/v3/auth/okcert/init"
                }
                // Both fallbacks are built on every read, even though at most one of them is
                // returned.
                val DEFAULT_PASSAUTH_URL_TEST = "https://test-api.rewardapp-api.example/v3/auth/okcert/init"
                val DEFAULT_PASSAUTH_URL_QA = "https://qa-api.rewardapp-api.example/v3/auth/okcert/init"
                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            if (modeStr == "RELEASE") {
                                return "https://api.rewardapp-api.example/v3/auth/okcert/init"
                            } else if (modeStr == "QA") {
                                // QA mode gets the qa-api host. RELEASE mode repeats the
                                // production literal rather than sharing a variable with the
                                // flavor check above.
                                return DEFAULT_PASSAUTH_URL_QA
                            }
                        }
                    }
                }
                // Empty, unknown and TEST modes all resolve to the test-api host.
                return DEFAULT_PASSAUTH_URL_TEST
            }

        /**
         * 병원 가입 페이지 URL
         */
        private val cashdocHospitalEnterInfo: String
            get() {
                // There is no QA-specific join page. The four locals reduce to just two URLs,
                // release and develop.
                val DEFAULT_ENTER_REGIST_URL_TEST = "https://develop.hospital.medapp.example/join"
                val DEFAULT_ENTER_REGIST_URL_RELEASE = "https://hospital.medapp.example/join"
                val RELEASE_ORIGIN = DEFAULT_ENTER_REGIST_URL_RELEASE
                val TEST_URL = DEFAULT_ENTER_REGIST_URL_TEST
                if (!AndroidUtils.isIsQaFlavor) {
                    return RELEASE_ORIGIN
                }
                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    // Uses ApiMode.entries instead of values(). Both yield the constants in
                    // declaration order, so the match check behaves like the other getters.
                    val apiModes = ApiMode.entries
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            // Returns as soon as a match is found, with QA and RELEASE both given
                            // the release join page. Only a matched TEST reaches the develop URL
                            // through this else.
                            return if (modeStr == "QA" || modeStr == "RELEASE") {
                                RELEASE_ORIGIN
                            } else {
                                TEST_URL
                            }
                        }
                    }
                }
                // Reached only when the mode is empty or matches no constant. The result is the
                // same develop URL as a matched TEST.
                return TEST_URL
            }


        /**
         * 커뮤니티
         */
        private val cashdocCommunityUrl: String
            get() {
                // Only two community URLs exist, so QA mode shares the production forum while TEST
                // and unknown modes use the test forum.
                val COMMUNITY_URL_ORIGIN = "https://medapp.forum.example/"
                val COMMUNITY_URL_TEST = "https://medapp.forum-test.example/"
                val RELEASE_ORIGIN = COMMUNITY_URL_ORIGIN
                val TEST_URL = COMMUNITY_URL_TEST
                if (!AndroidUtils.isIsQaFlavor) {
                    return RELEASE_ORIGIN
                }
                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            // This is an expression return inside the loop. The first exact match
                            // decides the result, and the fallthrough return below is reached only
                            // for empty or unrecognised modes.
                            return if (modeStr == "QA" || modeStr == "RELEASE") {
                                RELEASE_ORIGIN
                            } else {
                                TEST_URL
                            }
                        }
                    }
                }
                return TEST_URL
            }

        /**
         * 병원 이벤트
         */
        private val cashdocHospitalEventUrl: String
            get() {
                // Three hosts are defined, and the local named RELEASE holds the release-prefixed
                // host rather than the production one.
                val HOSPITAL_REVIEW_URL_ORIGIN = "https://hospitalevent.medapp.example/"
                val HOSPITAL_REVIEW_URL_TEST = "https://develop.hospitalevent.medapp.example/"
                val HOSPITAL_REVIEW_URL_RELEASE = "https://release.hospitalevent.medapp.example/"
                // These aliases map modes as follows: RELEASE mode gets ORIGIN (the production
                // host), QA mode gets RELEASE (the release-prefixed host), and every other mode
                // gets the develop host.
                val ORIGIN = HOSPITAL_REVIEW_URL_ORIGIN
                val RELEASE = HOSPITAL_REVIEW_URL_RELEASE
                val TEST_URL = HOSPITAL_REVIEW_URL_TEST
                if (!AndroidUtils.isIsQaFlavor) {
                    return ORIGIN
                }
                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            // The chain is exhaustive, so a matched "TEST" returns TEST_URL inside
                            // the loop instead of falling through.
                            return if (modeStr == "RELEASE") {
                                ORIGIN
                            } else if (modeStr == "QA") {
                                // In QA mode this returns the URL in the local named RELEASE, the
                                // release-prefixed host, not the production ORIGIN.
                                RELEASE
                            } else {
                                TEST_URL
                            }
                        }
                    }
                }
                return TEST_URL
            }

        /**
         * 로또 가이드 URL
         */
        private val cashdocHowToLottoUrl: String
            get() {
                // As in several getters below, the _RELEASE constant holds the qa-home URL, and
                // that is what QA mode returns.
                val BASE_CASHDOC_HOWTO_URL_ORIGIN = "https://home.medapp.example/lotto/guide"
                val BASE_CASHDOC_HOWTO_URL_TEST = "https://test-home.medapp.example/lotto/guide"
                val BASE_CASHDOC_HOWTO_URL_RELEASE = "https://qa-home.medapp.example/lotto/guide"

                val ORIGIN = BASE_CASHDOC_HOWTO_URL_ORIGIN
                // Note the naming: the local RELEASE is the QA-mode result, while ORIGIN is what
                // both the non-QA flavor and RELEASE mode return.
                val RELEASE = BASE_CASHDOC_HOWTO_URL_RELEASE
                val TEST_URL = BASE_CASHDOC_HOWTO_URL_TEST

                if (!AndroidUtils.isIsQaFlavor) {
                    return ORIGIN
                }

                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            if (modeStr == "RELEASE") {
                                return ORIGIN
                            } else if (modeStr == "QA") {
                                // For example, QA_API_MODE = "QA" returns the qa-home lotto guide
                                // URL held in RELEASE.
                                return RELEASE
                            }
                        }
                    }
                }
                // Matched TEST, empty or unknown modes resolve to the test-home guide.
                return TEST_URL
            }

        private val cashdocMedicalUrl: String
            get() {
                // Follows the same three-way layout as the lotto guide: production, test-home and
                // qa-home paths under /rewardapp/medical.
                val HOTTRACK_MEDICAL_ORIGIN = "https://home.medapp.example/rewardapp/medical"
                val HOTTRACK_MEDICAL_TEST = "https://test-home.medapp.example/rewardapp/medical"
                val HOTTRACK_MEDICAL_RELEASE = "https://qa-home.medapp.example/rewardapp/medical"

                val ORIGIN = HOTTRACK_MEDICAL_ORIGIN
                // The local named RELEASE again carries the qa-home URL and is returned only for
                // QA mode.
                val RELEASE = HOTTRACK_MEDICAL_RELEASE
                val TEST_URL = HOTTRACK_MEDICAL_TEST

                if (!AndroidUtils.isIsQaFlavor) {
                    return ORIGIN
                }

                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            if (modeStr == "RELEASE") {
                                return ORIGIN
                            } else if (modeStr == "QA") {
                                // Only the exact string "QA" reaches this return. A matched TEST
                                // skips both branches and exits through TEST_URL.
                                return RELEASE
                            }
                        }
                    }
                }
                return TEST_URL
            }

        private val cashdocHealthUrl: String
            get() {
                // The same three-way layout applies here, with the path ending in
                // /rewardapp/health instead of /rewardapp/medical.
                val HOTTRACK_HEALTH_ORIGIN = "https://home.medapp.example/rewardapp/health"
                val HOTTRACK_HEALTH_TEST = "https://test-home.medapp.example/rewardapp/health"
                val HOTTRACK_HEALTH_RELEASE = "https://qa-home.medapp.example/rewardapp/health"

                val ORIGIN = HOTTRACK_HEALTH_ORIGIN
                // Mapping: the non-QA flavor and RELEASE mode go to ORIGIN, QA mode goes to
                // RELEASE (the qa-home URL), and anything else goes to TEST_URL.
                val RELEASE = HOTTRACK_HEALTH_RELEASE
                val TEST_URL = HOTTRACK_HEALTH_TEST

                if (!AndroidUtils.isIsQaFlavor) {
                    return ORIGIN
                }

                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            if (modeStr == "RELEASE") {
                                return ORIGIN
                            } else if (modeStr == "QA") {
                                return RELEASE
                            }
                        }
                    }
                }
                // Shared exit for TEST, empty and unrecognised modes.
                return TEST_URL
            }


        /**
         * API 관련 BASE URL
         * 0. 실서버
         * 1. 개발서버
         * 2. 테스트서버
         */
        /**
         * API Base Url
         */
        private val cashdocBaseUrl: String
            get() {
                // All three variants end with "/v1/". Callers that append relative paths depend on
                // that trailing slash being kept in every entry.
                val DEFAULT_BASE_CASHDOC_URL_ORIGIN = "https://api.medapp-api.example/v1/"
                val DEFAULT_BASE_CASHDOC_URL_TEST = "https://api-test.medapp-api.example/v1/"
                val DEFAULT_BASE_CASHDOC_URL_RELEASE = "https://api-qa.medapp-api.example/v1/"

                val ORIGIN = DEFAULT_BASE_CASHDOC_URL_ORIGIN
                // The local named RELEASE holds the api-qa URL and is the QA-mode result, not the
                // production one.
                val RELEASE = DEFAULT_BASE_CASHDOC_URL_RELEASE
                val TEST_URL = DEFAULT_BASE_CASHDOC_URL_TEST

                if (!AndroidUtils.isIsQaFlavor) {
                    return ORIGIN
                }

                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            if (modeStr == "RELEASE") {
                                return ORIGIN
                            } else if (modeStr == "QA") {
                                // QA_API_MODE = "QA" yields the api-qa base URL, while "RELEASE"
                                // yields the production api host.
                                return RELEASE
                            }
                        }
                    }
                }
                return TEST_URL
            }

        /**
         * API 관련 BASE URL
         * 0. 실서버
         * 1. 개발서버
         * 2. 테스트서버
         */
        /**
         * API Base Url
         */
        private val genietUrl: String
            get() {
                // Each base URL ends with "/", which keeps relative path joining consistent across
                // the production, test and QA hosts.
                val DEFAULT_BASE_GENIET_URL_ORIGIN = "https://api.dietapp.example/"
                val DEFAULT_BASE_GENIET_URL_TEST = "https://test.dietapp.example/"
                val DEFAULT_BASE_GENIET_URL_RELEASE = "https://api-qa.dietapp.example/"

                val ORIGIN = DEFAULT_BASE_GENIET_URL_ORIGIN
                // The local RELEASE holds the api-qa host and is returned only for QA mode.
                val RELEASE = DEFAULT_BASE_GENIET_URL_RELEASE
                val TEST_URL = DEFAULT_BASE_GENIET_URL_TEST

                if (!AndroidUtils.isIsQaFlavor) {
                    return ORIGIN
                }

                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            if (modeStr == "RELEASE") {
                                return ORIGIN
                            } else if (modeStr == "QA") {
                                // Returns the api-qa host. A matched TEST skips both branches and
                                // uses the test host below.
                                return RELEASE
                            }
                        }
                    }
                }
                return TEST_URL
            }

        /**
         * Base WebUrl
         * 0. 실서버
         * 1. 개발서버
         * 2. 테스트서버
         */
        /**
         * BaseWeb Url
         */
        private val genietWebViewUrl: String
            get() {
                // This web view base mirrors the API base above, with home, home-test and home-qa
                // hosts, and each keeps its trailing slash.
                val DEFAULT_BASE_GENIET_URL_ORIGIN = "https://home.dietapp.example/"
                val DEFAULT_BASE_GENIET_URL_TEST = "https://home-test.dietapp.example/"
                val DEFAULT_BASE_GENIET_URL_RELEASE = "https://home-qa.dietapp.example/"

                val ORIGIN = DEFAULT_BASE_GENIET_URL_ORIGIN
                val RELEASE = DEFAULT_BASE_GENIET_URL_RELEASE
                val TEST_URL = DEFAULT_BASE_GENIET_URL_TEST

                if (!AndroidUtils.isIsQaFlavor) {
                    return ORIGIN
                }

                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            if (modeStr == "RELEASE") {
                                return ORIGIN
                            } else if (modeStr == "QA") {
                                // QA mode returns the home-qa host held in the local named
                                // RELEASE.
                                return RELEASE
                            }
                        }
                    }
                }
                return TEST_URL
            }

        /**
         * 커뮤니티
         */
        private val genietCommunityUrl: String
            get() {
                // Unlike most getters, the QA community URL sits under a different domain from the
                // production and test URLs.
                val COMMUNITY_URL_ORIGIN = "https://dietapp-web.example/"
                val COMMUNITY_URL_TEST = "https://community-test.dietapp-web.example/"
                val COMMUNITY_URL_QA = "https://community-qa.dietapp.example/"

                val RELEASE_ORIGIN = COMMUNITY_URL_ORIGIN
                val RELEASE_QA = COMMUNITY_URL_QA
                val TEST_URL = COMMUNITY_URL_TEST
                if (!AndroidUtils.isIsQaFlavor) {
                    return RELEASE_ORIGIN
                }
                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            // This is an exhaustive expression inside the loop, so any matched
                            // mode, TEST included, returns here. Only empty or unrecognised
                            // strings reach the final return.
                            return if (modeStr == "RELEASE") {
                                RELEASE_ORIGIN
                            } else if (modeStr == "QA") {
                                RELEASE_QA
                            } else {
                                TEST_URL
                            }
                        }
                    }
                }
                return TEST_URL
            }

        /**
         * 게임 홈 URL
         */
        private val moviGameUrl: String
            get() {
                // Only live and dev home pages exist. QA mode therefore shares the live page, and
                // only TEST or an unknown mode uses dev.
                val HOME_URL_ORIGIN = "https://live.minigames.example/svc/home.do"
                val HOME_URL_TEST = "https://dev.minigames.example/svc/home.do"

                val RELEASE_ORIGIN = HOME_URL_ORIGIN
                val TEST_URL = HOME_URL_TEST
                if (!AndroidUtils.isIsQaFlavor) {
                    return RELEASE_ORIGIN
                }
                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            // The first exact match decides the result. RELEASE and QA both give
                            // the live URL, and a matched TEST gives dev.
                            return if (modeStr == "RELEASE" || modeStr == "QA") {
                                RELEASE_ORIGIN
                            } else {
                                TEST_URL
                            }
                        }
                    }
                }
                return TEST_URL
            }

        /**
         * 게임 포털 홈 URL
         */
        private val gameNUrl: String
            get() {
                // This uses the same two-URL scheme as the game home above: RELEASE and QA share
                // the production portal, and everything else uses the dev portal.
                val HOME_URL_ORIGIN = "https://www.gameportal.example/"
                val HOME_URL_TEST = "https://dev.gameportal.example/"

                val RELEASE_ORIGIN = HOME_URL_ORIGIN
                val TEST_URL = HOME_URL_TEST

                if (!AndroidUtils.isIsQaFlavor) {
                    return RELEASE_ORIGIN
                }
                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            // Any matched constant returns from inside the loop. Only an empty or
                            // unrecognised mode falls through to the dev portal.
                            return if (modeStr == "RELEASE" || modeStr == "QA") {
                                RELEASE_ORIGIN
                            } else {
                                TEST_URL
                            }
                        }
                    }
                }
                return TEST_URL
            }

        /**
         * 허니팁 관련 URL
         * 0. 실서버
         * 1. 개발서버
         * 2. 테스트서버
         */

        /**
         * Honey Tip 홈 URL
         */
        private val honeyTipUrl: String
            get() {
                // Three distinct home pages exist here, one each for release, QA and test, all
                // sharing the /honeytip path.
                val DEFAULT_HONEY_TIP_ADAPTER_RELEASE = "https://home.rewardapp-web.example/honeytip"
                val DEFAULT_HONEY_TIP_ADAPTER_QA = "https://qa-home.rewardapp-web.example/honeytip"
                val DEFAULT_HONEY_TIP_ADAPTER_TEST = "https://test-home.rewardapp-web.example/honeytip"

                val RELEASE_ORIGIN = DEFAULT_HONEY_TIP_ADAPTER_RELEASE
                val RELEASE_QA = DEFAULT_HONEY_TIP_ADAPTER_QA
                val TEST_URL = DEFAULT_HONEY_TIP_ADAPTER_TEST

                if (!AndroidUtils.isIsQaFlavor) {
                    return RELEASE_ORIGIN
                }
                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            if (modeStr == "RELEASE") {
                                return RELEASE_ORIGIN
                            } else if (modeStr == "QA") {
                                // QA mode gets its own qa-home page instead of sharing production.
                                return RELEASE_QA
                            }
                        }
                    }
                }
                // Reached for a matched TEST as well as for empty or unknown modes.
                return TEST_URL
            }

        /**
         * HoneyTip 카카오톡 공유할때 이미지
         */
        private val honeyTipShareKakaoImgUrl: String
            get() {
                // Unlike the other getters, both image URLs come from SSP keys read on every call,
                // with the same hard-coded image as their fallback. The reads happen before the
                // flavor check, so they run even when isIsQaFlavor is false.
                val DEFAULT_HONEY_TIP_SHARE_KAKAO_URL_RELEASE = SSP.getString("REMOTE_RELEASE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL", "https://images.rewardapp-api.example/0_admin/honeytip/banner/img_tip_banner_1.png");
                // Despite its ORIGIN name, this local holds the value of the TEST key and becomes
                // TEST_URL below.
                val DEFAULT_HONEY_TIP_SHARE_KAKAO_URL_ORIGIN = SSP.getString("REMOTE_TEST_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL", "https://images.rewardapp-api.example/0_admin/honeytip/banner/img_tip_banner_1.png");
                // QA has no key of its own, so QA mode returns whatever is stored under the
                // release key.
                val DEFAULT_HONEY_TIP_SHARE_KAKAO_URL_QA = DEFAULT_HONEY_TIP_SHARE_KAKAO_URL_RELEASE

                val RELEASE = DEFAULT_HONEY_TIP_SHARE_KAKAO_URL_RELEASE
                val QA = DEFAULT_HONEY_TIP_SHARE_KAKAO_URL_QA
                val TEST_URL = DEFAULT_HONEY_TIP_SHARE_KAKAO_URL_ORIGIN

                // When isIsQaFlavor is false, the result is the release-key value, or the shared
                // default image if that key returns its fallback.
                if (!AndroidUtils.isIsQaFlavor) {
                    return RELEASE
                }
                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val profileModes = ApiMode.values()
                    for (profileMode in profileModes) {
                        if (profileMode.name == modeStr) {
                            if (modeStr == "RELEASE") {
                                return RELEASE
                            } else if (modeStr == "QA") {
                                return QA
                            }
                        }
                    }
                }
                // TEST, empty and unknown modes use the value stored under the test key. This can
                // differ from the release image only if the two keys hold different values.
                return TEST_URL
            }

        /**
         * HoneyTip 광고 BaseUrl
         */
        private val honeyTipBaseApiUrl: String
            get() {
                // The address ends in "/aos/" with a trailing slash, so relative ad API paths can
                // be joined directly.
                val DEFAULT_HONEY_TIP_AD_URL_RELEASE_API = "https://home.rewardapp-web.example/api/honeytip/aos/"
                val DEFAULT_HONEY_TIP_AD_URL_TEST_API = "https://test-home.rewardapp-web.example/api/honeytip/aos/"
                // QA has no separate ad endpoint. QA mode and RELEASE mode both call the
                // production host, and only TEST or an unknown mode uses test-home.
                val DEFAULT_HONEY_TIP_AD_URL_QA_API = DEFAULT_HONEY_TIP_AD_URL_RELEASE_API

                val RELEASE = DEFAULT_HONEY_TIP_AD_URL_RELEASE_API
                val QA = DEFAULT_HONEY_TIP_AD_URL_QA_API
                val TEST_URL = DEFAULT_HONEY_TIP_AD_URL_TEST_API

                if (!AndroidUtils.isIsQaFlavor) {
                    return RELEASE
                }
                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            if (modeStr == "RELEASE") {
                                return RELEASE
                            } else if (modeStr == "QA") {
                                return QA
                            }
                        }
                    }
                }
                return TEST_URL
            }

        /**
         * Chooses which SSP key to read for the share thumbnail and returns the stored value,
         * passing defaultUrl as the fallback. The mode is resolved through fromStr instead of the
         * values() scan used by the getters.
         */
        private fun getFriendInviteShareKakaoImgUrl(defaultUrl: String): String {
            // When isIsQaFlavor is false, the mode is forced to RELEASE. Otherwise fromStr maps
            // "RELEASE" and "QA" to their constants and everything else to TEST.
            val mode = if (!AndroidUtils.isIsQaFlavor) ApiMode.RELEASE else ApiMode.fromStr(SSP.getString("QA_API_MODE", ""))
            // Only RELEASE selects the release key. QA and TEST both read the test key, unlike the
            // getters above where QA often shares production. For example, mode "QA" reads
            // REMOTE_TEST_INVITE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL. Identity comparison with ===
            // is reliable because enum constants are singletons.
            return SSP.getString(if (mode === ApiMode.RELEASE) "REMOTE_RELEASE_INVITE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL" else "REMOTE_TEST_INVITE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL", defaultUrl)
        }

        /**
         * 주식 이벤트 URL
         * 0. 실서버
         * 1. qa서버
         * 2. test서버
         */
        /**
         * 주식 이벤트URL
         */
        private val shinhanStockEventUrl: String
            get() {
                // The _RELEASE constant holds the qa-home stock page and is the value returned in
                // QA mode.
                val DEFAULT_SHINHAN_STOCK_EVENT_ORIGIN = "https://home.rewardapp-web.example/stock"
                val DEFAULT_SHINHAN_STOCK_EVENT_TEST = "https://test-home.rewardapp-web.example/stock"
                val DEFAULT_SHINHAN_STOCK_EVENT_RELEASE = "https://qa-home.rewardapp-web.example/stock"

                val RELEASE_ORIGIN = DEFAULT_SHINHAN_STOCK_EVENT_ORIGIN
                // The alias RELEASE_QA makes the mapping explicit: RELEASE mode goes to the
                // production home, QA mode goes to qa-home, and anything else goes to test-home.
                val RELEASE_QA = DEFAULT_SHINHAN_STOCK_EVENT_RELEASE
                val TEST_URL = DEFAULT_SHINHAN_STOCK_EVENT_TEST

                if (!AndroidUtils.isIsQaFlavor) {
                    return RELEASE_ORIGIN
                }
                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            if (modeStr == "RELEASE") {
                                return RELEASE_ORIGIN
                            } else if (modeStr == "QA") {
                                // Only an exact "QA" reaches this return. A matched TEST leaves
                                // the loop without returning.
                                return RELEASE_QA
                            }
                        }
                    }
                }
                return TEST_URL
            }

        /**
         * 포인트 상세 적립 내역 URL
         * 0. 실서버
         * 1. qa서버
         * 2. test서버
         */
        /**
         * 포인트 상세 적립 내역
         */
        private val pointHistoryDetailUrl: String
            get() {
                // Three separate detail pages exist, and each environment points at its own home
                // host under the same /setting/pointlog/detail path.
                val POINT_HISTORY_DETAIL_URL_RELEASE = "https://home.rewardapp-web.example/setting/pointlog/detail"
                val POINT_HISTORY_DETAIL_URL_QA = "https://qa-home.rewardapp-web.example/setting/pointlog/detail"
                val POINT_HISTORY_DETAIL_URL_TEST = "https://test-home.rewardapp-web.example/setting/pointlog/detail"

                val RELEASE = POINT_HISTORY_DETAIL_URL_RELEASE
                val QA = POINT_HISTORY_DETAIL_URL_QA
                val TEST_URL = POINT_HISTORY_DETAIL_URL_TEST

                if (!AndroidUtils.isIsQaFlavor) {
                    return RELEASE
                }

                val modeStr = SSP.getString("QA_API_MODE", "")
                if (!modeStr.isEmpty()) {
                    val apiModes = ApiMode.values()
                    for (apiMode in apiModes) {
                        if (apiMode.name == modeStr) {
                            if (modeStr == "RELEASE") {
                                return RELEASE
                            } else if (modeStr == "QA") {
                                // QA mode returns the qa-home detail page. Callers append any
                                // query for a specific entry themselves, because this getter
                                // returns only the base path.
                                return QA
                            }
                        }
                    }
                }
                // This is the fallthrough for a matched TEST, an empty QA_API_MODE or a mode
                // string that matches no constant, and it returns the test-home detail page.
                return TEST_URL
            }
    }
}
