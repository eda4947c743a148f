/*
 * Declares the home screen's effects as subtypes of HomeEffect, which extends Effect. Objects
 * stand for actions that need no input, and data classes carry the values an action needs, such as
 * a stock id, quiz, url, Uri or ad info.
 */
package com.dalritix.dalritix.v2.view.main.home

import android.net.Uri
import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import com.dalritix.dalritix.v2.data.model.cpq.QuizList
import com.dalritix.dalritix.v2.data.model.home.HomeAdInfo

/**
 * HomeEffect is a plain interface, not sealed, so a when over it cannot be exhaustive and needs an
 * else branch.
 */
interface HomeEffect: Effect {

    data object MoveDominoMain: HomeEffect

    data class MoveDominoDetail(
        val stockId: String,
    ): HomeEffect

    data class MoveQuizDetail(
        val quiz : QuizList.Quiz
    ): HomeEffect

    data class ShowUpdateRequireDialog(
        val isForce: Boolean
    ): HomeEffect

    data object HideUpdateDialog: HomeEffect

    data object MoveQuiz: HomeEffect

    data object MoveCashDoc: HomeEffect

    data object MoveCashTalk: HomeEffect

    data class MoveMenu(
        val tag: String
    ): HomeEffect

    data object MoveStatistics: HomeEffect

    data object MoveCashDetail: HomeEffect

    data object MoveInviteFriend: HomeEffect

    data object MoveProofShotSharingPage: HomeEffect

    data object MoveMyCouponBox: HomeEffect

    data class MoveCashDealMore(
        val url: String
    ): HomeEffect

    data class MoveCashDealItemDetail(
        val url: String
    ): HomeEffect

    data object InitializeWearOs: HomeEffect

    data object SyncStepsFromWearOs: HomeEffect

    data object MoveBackgroundGallery: HomeEffect

    /**
     * CallUrl and CallOutLink each hold only a url, so only the class tells them apart. Being data
     * classes, two instances with the same url are equal.
     */
    data class  CallUrl(
        val url: String
    ): HomeEffect

    data class  CallOutLink(
        val url: String
    ): HomeEffect

    data object CoroutineException: HomeEffect

    /**
     * This is a plain object, not a data object, so its toString prints the class name with a hash
     * code rather than just the name.
     */
    object ShowLocationDeniedPopup: HomeEffect
    /**
     * Carries both whether the permission is granted and how many times it was rejected.
     */
    data class RequestLocationPermissionForWeather(
        val permissionGrantedState: Boolean,
        val locationPermissionRejectionCount: Int
    ): HomeEffect

    data class CollectLocation(
        val location: String
    ): HomeEffect

    data class MoveFiveMinGame(
        val scheme: String
    ): HomeEffect

    data class MoveNewsDetail(
        val url : String,
        val shownNewsIcon : Boolean
    ): HomeEffect

    /**
     * Registering and unregistering are separate objects.
     */
    data object RegisterLineNewsLogWorker: HomeEffect
    data object UnRegisterLineNewsLogWorker: HomeEffect

    data object RequestCoinHarvestPreventTimeWorker: HomeEffect

    data class MoveToCommunityDetail(
        val detailUrl: String
    ): HomeEffect

    data object MoveToCommunityMain: HomeEffect

    /**
     * Holds an android.net.Uri, while the other link effects hold a String url.
     */
    data class MovePlayStore(
        val uri: Uri
    ): HomeEffect

    /**
     * Top and bottom mediation carry the same HomeAdInfo type and differ only by their class.
     */
    data class StartTopAdMediation(
        val adInfo: HomeAdInfo
    ): HomeEffect

    data class StartBottomAdMediation(
        val adInfo: HomeAdInfo
    ): HomeEffect
}
