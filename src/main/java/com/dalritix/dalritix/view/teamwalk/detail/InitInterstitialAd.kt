/*
 * Requests a load of the team-walk challenge interstitial ad from the full-screen ad manager.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import com.dalritix.dalritix.util.mediationad.FullScreenAdMobAdManager

suspend fun initInterstitialAd() {
    FullScreenAdMobAdManager.loadAdWithTimeout(FullScreenAdMobAdManager.AdType.AD_TYPE_TEAMWALK_CHALLENGE_ADMOB_INTERSTITIAL)
}
