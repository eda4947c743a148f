/*
 * Builds the viewer's web entry URLs for lives, replays and short clips, each in a "view" host
 * family and an "app" host family, plus one fixed path and two URL tests. Every getter fills six
 * host templates with ShoppingLiveViewerSdkConfigsManager.externalServiceId in place of %s. It
 * hands them to ShoppingLiveViewerUrl.pickByPhase in the positional order dev, qa, qa2, beta,
 * stage, prod. Nothing is cached: each read formats all six strings again, so a changed service id
 * or phase shows up on the next read. The two predicates only do plain substring checks against
 * fixed login fragments.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.url

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager

object ShoppingLiveSolutionViewerUrl {
    /**
     * Each template has exactly one %s, filled with the external service id; the prod template is
     * the only one whose host has no phase prefix.
     */
    private const val DEV_VIEW_SHORTCLIPS_FORMAT = "https://dev-view.liveshop.example/externals/%s/shortclips/"
    private const val QA2_VIEW_SHORTCLIPS_FORMAT = "https://qa2-view.liveshop.example/externals/%s/shortclips/"
    private const val QA_VIEW_SHORTCLIPS_FORMAT = "https://qa-view.liveshop.example/externals/%s/shortclips/"
    private const val BETA_VIEW_SHORTCLIPS_FORMAT = "https://beta-view.liveshop.example/externals/%s/shortclips/"
    private const val STAGE_VIEW_SHORTCLIPS_FORMAT = "https://stage-view.liveshop.example/externals/%s/shortclips/"
    private const val VIEW_SHORTCLIPS_FORMAT = "https://view.liveshop.example/externals/%s/shortclips/"

    private const val DEV_APP_SHORTCLIPS_FORMAT = "https://dev-app.liveshop.example/externals/%s/shortclips/"
    private const val QA2_APP_SHORTCLIPS_FORMAT = "https://qa2-app.liveshop.example/externals/%s/shortclips/"
    private const val QA_APP_SHORTCLIPS_FORMAT = "https://qa-app.liveshop.example/externals/%s/shortclips/"
    private const val BETA_APP_SHORTCLIPS_FORMAT = "https://beta-app.liveshop.example/externals/%s/shortclips/"
    private const val STAGE_APP_SHORTCLIPS_FORMAT = "https://stage-app.liveshop.example/externals/%s/shortclips/"
    private const val APP_SHORTCLIPS_FORMAT = "https://app.liveshop.example/externals/%s/shortclips/"

    /**
     * These fragments carry no scheme, so contains() matches them under http or https and with any
     * query string after them; the match is case-sensitive.
     */
    private const val SIGN_IN_FINALIZE_PATH = "login.example/signin/v3/finalize"
    private const val LOGOUT_PATH = "login.example/nidlogin.logout"

    /**
     * Public and complete as written; the value of its url query parameter is already
     * percent-encoded, and no formatting is applied to it here.
     */
    const val LOGIN_URL = "https://login.example/nidlogin.login?svctype=262144&mode=form&url=https%3A%2F%2Fm.portal.example"

    const val DEFAULT_MODE = 0
    /**
     * Relative path with no leading slash and a trailing slash, so it can be appended straight
     * after a base URL that ends in "/".
     */
    private const val LIVE_COMMERCE_PATH = "shoppinglive_app_sdk/live_commerce/"

    private const val DEV_VIEW_LIVES_FORMAT = "https://dev-view.liveshop.example/externals/%s/lives/"
    private const val QA2_VIEW_LIVES_FORMAT = "https://qa2-view.liveshop.example/externals/%s/lives/"
    private const val QA_VIEW_LIVES_FORMAT = "https://qa-view.liveshop.example/externals/%s/lives/"
    private const val BETA_VIEW_LIVES_FORMAT = "https://beta-view.liveshop.example/externals/%s/lives/"
    private const val STAGE_VIEW_LIVES_FORMAT = "https://stage-view.liveshop.example/externals/%s/lives/"
    private const val VIEW_LIVES_FORMAT = "https://view.liveshop.example/externals/%s/lives/"

    private const val DEV_APP_LIVES_FORMAT = "https://dev-app.liveshop.example/externals/%s/lives/"
    private const val QA2_APP_LIVES_FORMAT = "https://qa2-app.liveshop.example/externals/%s/lives/"
    private const val QA_APP_LIVES_FORMAT = "https://qa-app.liveshop.example/externals/%s/lives/"
    private const val BETA_APP_LIVES_FORMAT = "https://beta-app.liveshop.example/externals/%s/lives/"
    private const val STAGE_APP_LIVES_FORMAT = "https://stage-app.liveshop.example/externals/%s/lives/"
    private const val APP_LIVES_FORMAT = "https://app.liveshop.example/externals/%s/lives/"

    private const val DEV_REPLAYS_FORMAT = "https://dev.liveshop.example/externals/%s/replays/"
    private const val QA2_REPLAYS_FORMAT = "https://qa2.liveshop.example/externals/%s/replays/"
    private const val QA_REPLAYS_FORMAT = "https://qa.liveshop.example/externals/%s/replays/"
    private const val BETA_REPLAYS_FORMAT = "https://beta.liveshop.example/externals/%s/replays/"
    private const val STAGE_REPLAYS_FORMAT = "https://stage.liveshop.example/externals/%s/replays/"
    private const val REPLAYS_FORMAT = "https://liveshop.example/externals/%s/replays/"

    private const val DEV_APP_REPLAYS_FORMAT = "https://dev-app.liveshop.example/externals/%s/replays/"
    private const val QA2_APP_REPLAYS_FORMAT = "https://qa2-app.liveshop.example/externals/%s/replays/"
    private const val QA_APP_REPLAYS_FORMAT = "https://qa-app.liveshop.example/externals/%s/replays/"
    private const val BETA_APP_REPLAYS_FORMAT = "https://beta-app.liveshop.example/externals/%s/replays/"
    private const val STAGE_APP_REPLAYS_FORMAT = "https://stage-app.liveshop.example/externals/%s/replays/"
    private const val APP_REPLAYS_FORMAT = "https://app.liveshop.example/externals/%s/replays/"

    // Each URL below is picked per deployment phase from its per-phase candidates.
    val viewLivesUrl: String
        get() {
            val devLives = String.format(DEV_VIEW_LIVES_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val qaLives = String.format(QA_VIEW_LIVES_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val qa2Lives = String.format(QA2_VIEW_LIVES_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val stageLives = String.format(STAGE_VIEW_LIVES_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val betaLives = String.format(BETA_VIEW_LIVES_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val prodLives = String.format(VIEW_LIVES_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            // The locals are declared with stage before beta, but only the argument position
            // counts, and here beta is passed fourth and stage fifth, matching the other getters.
            return ShoppingLiveViewerUrl.pickByPhase(devLives, qaLives, qa2Lives, betaLives, stageLives, prodLives)
        }

    val appLivesUrl: String
        get() {
            val devLives = String.format(DEV_APP_LIVES_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val qaLives = String.format(QA_APP_LIVES_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val qa2Lives = String.format(QA2_APP_LIVES_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val betaLives = String.format(BETA_APP_LIVES_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val stageLives = String.format(STAGE_APP_LIVES_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val prodLives = String.format(APP_LIVES_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            // Same six-slot shape as viewLivesUrl but on the app hosts, so for one phase the two
            // results differ only in "-view" versus "-app".
            return ShoppingLiveViewerUrl.pickByPhase(devLives, qaLives, qa2Lives, betaLives, stageLives, prodLives)
        }

    val viewReplaysUrl: String
        get() {
            val devReplays = String.format(DEV_REPLAYS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val qaReplays = String.format(QA_REPLAYS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val qa2Replays = String.format(QA2_REPLAYS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val betaReplays = String.format(BETA_REPLAYS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val stageReplays = String.format(STAGE_REPLAYS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val prodReplays = String.format(REPLAYS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            return ShoppingLiveViewerUrl.pickByPhase(devReplays, qaReplays, qa2Replays, betaReplays, stageReplays, prodReplays)
        }

    val appReplaysUrl: String
        get() {
            val devReplays = String.format(DEV_APP_REPLAYS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val qaReplays = String.format(QA_APP_REPLAYS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val qa2Replays = String.format(QA2_APP_REPLAYS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val betaReplays = String.format(BETA_APP_REPLAYS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val stageReplays = String.format(STAGE_APP_REPLAYS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val prodReplays = String.format(APP_REPLAYS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            // The app replay hosts do keep "-app", so this and viewReplaysUrl differ by more than
            // one host segment.
            return ShoppingLiveViewerUrl.pickByPhase(devReplays, qaReplays, qa2Replays, betaReplays, stageReplays, prodReplays)
        }

    val viewShortClipsUrl: String
        get() {
            val devClips = String.format(DEV_VIEW_SHORTCLIPS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val qaClips = String.format(QA_VIEW_SHORTCLIPS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val qa2Clips = String.format(QA2_VIEW_SHORTCLIPS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val betaClips = String.format(BETA_VIEW_SHORTCLIPS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val stageClips = String.format(STAGE_VIEW_SHORTCLIPS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val prodClips = String.format(VIEW_SHORTCLIPS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            // Same dev, qa, qa2, beta, stage, prod order as the lives and replays getters, so a
            // phase picks matching slots across all six URL properties.
            return ShoppingLiveViewerUrl.pickByPhase(devClips, qaClips, qa2Clips, betaClips, stageClips, prodClips)
        }

    val appShortClipsUrl: String
        get() {
            val devClips = String.format(DEV_APP_SHORTCLIPS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val qaClips = String.format(QA_APP_SHORTCLIPS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val qa2Clips = String.format(QA2_APP_SHORTCLIPS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val betaClips = String.format(BETA_APP_SHORTCLIPS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val stageClips = String.format(STAGE_APP_SHORTCLIPS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            val prodClips = String.format(APP_SHORTCLIPS_FORMAT, ShoppingLiveViewerSdkConfigsManager.externalServiceId)
            return ShoppingLiveViewerUrl.pickByPhase(devClips, qaClips, qa2Clips, betaClips, stageClips, prodClips)
        }

    /**
     * All six candidates are the same constant, so whichever slot pickByPhase returns, the result
     * is "shoppinglive_app_sdk/live_commerce/".
     */
    val liveCommercePath: String
        get() = ShoppingLiveViewerUrl.pickByPhase(
            LIVE_COMMERCE_PATH, LIVE_COMMERCE_PATH, LIVE_COMMERCE_PATH,
            LIVE_COMMERCE_PATH, LIVE_COMMERCE_PATH, LIVE_COMMERCE_PATH
        )

    @JvmStatic
    fun isSignInFinalizeUrl(url: String): Boolean {
        return url.contains(SIGN_IN_FINALIZE_PATH)
    }

    fun isLogoutUrl(url: String): Boolean {
        return url.contains(LOGOUT_PATH)
    }
}
