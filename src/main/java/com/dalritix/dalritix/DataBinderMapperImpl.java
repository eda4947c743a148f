/*
 * Turns a layout id plus an inflated view into the matching binding object, and answers the
 * reverse lookups the data binding library asks of a mapper. getDataBinder first translates the
 * layout id through INTERNAL_LAYOUT_ID_LOOKUP into a small internal id from 1 to 226, then picks
 * one of five internalGetViewDataBinding methods by (id - 1) / 50, and that method compares the
 * view's tag with one expected "layout/<name>_0" string before constructing the binding class.
 * getLayoutId runs the other way, from a tag string to a layout id through InnerLayoutIdLookup,
 * and convertBrIdToString turns a small variable id into its name through InnerBrLookup. Every
 * table is static, filled once in a static block and only read afterwards, so instances carry no
 * state of their own and collectDependencies simply hands back two further mapper instances.
 */
package com.dalritix.dalritix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.databinding.ActivityBackgroundSelectBindingImpl;
import com.dalritix.dalritix.databinding.ActivityCashDealDetailBindingImpl;
import com.dalritix.dalritix.databinding.ActivityCashDealMainBindingImpl;
import com.dalritix.dalritix.databinding.ActivityCommunityMainBindingImpl;
import com.dalritix.dalritix.databinding.ActivityCouponBindingImpl;
import com.dalritix.dalritix.databinding.ActivityCpqQuizFaqBindingImpl;
import com.dalritix.dalritix.databinding.ActivityCustomFoodEditBindingImpl;
import com.dalritix.dalritix.databinding.ActivityDominoDetailBindingImpl;
import com.dalritix.dalritix.databinding.ActivityDominoMainBindingImpl;
import com.dalritix.dalritix.databinding.ActivityDominoMonepleBindingImpl;
import com.dalritix.dalritix.databinding.ActivityDominoStockDetailBindingImpl;
import com.dalritix.dalritix.databinding.ActivityEventBindingImpl;
import com.dalritix.dalritix.databinding.ActivityFairyCashbackDetailBindingImpl;
import com.dalritix.dalritix.databinding.ActivityFairyFullHistoryBindingImpl;
import com.dalritix.dalritix.databinding.ActivityFairyHistoryBindingImpl;
import com.dalritix.dalritix.databinding.ActivityFairyInquiryBindingImpl;
import com.dalritix.dalritix.databinding.ActivityFairyMainBindingImpl;
import com.dalritix.dalritix.databinding.ActivityFairyMyPageBindingImpl;
import com.dalritix.dalritix.databinding.ActivityFairyTutorialBindingImpl;
import com.dalritix.dalritix.databinding.ActivityFanmaumDetailBindingImpl;
import com.dalritix.dalritix.databinding.ActivityFanmaumMainBindingImpl;
import com.dalritix.dalritix.databinding.ActivityFavoriteFoodEditBindingImpl;
import com.dalritix.dalritix.databinding.ActivityFoodSearchBindingImpl;
import com.dalritix.dalritix.databinding.ActivityGenietBindingImpl;
import com.dalritix.dalritix.databinding.ActivityGenietCalendarWebBindingImpl;
import com.dalritix.dalritix.databinding.ActivityGenietWebViewBindingImpl;
import com.dalritix.dalritix.databinding.ActivityGwaminbossWebViewBindingImpl;
import com.dalritix.dalritix.databinding.ActivityHealthCareCommnunityBindingImpl;
import com.dalritix.dalritix.databinding.ActivityHealthCareGuideBindingImpl;
import com.dalritix.dalritix.databinding.ActivityHealthPointBindingImpl;
import com.dalritix.dalritix.databinding.ActivityHoneyTipBindingImpl;
import com.dalritix.dalritix.databinding.ActivityHoneyTipDetailBindingImpl;
import com.dalritix.dalritix.databinding.ActivityMain2BindingImpl;
import com.dalritix.dalritix.databinding.ActivityMessengerBlankWebviewBindingImpl;
import com.dalritix.dalritix.databinding.ActivityMindKeyDetailBindingImpl;
import com.dalritix.dalritix.databinding.ActivityMindKeyHealingNotificationAddBindingImpl;
import com.dalritix.dalritix.databinding.ActivityMindKeyHealingNotificationBindingImpl;
import com.dalritix.dalritix.databinding.ActivityMindKeyMainBindingImpl;
import com.dalritix.dalritix.databinding.ActivityMindKeyPlayerBindingImpl;
import com.dalritix.dalritix.databinding.ActivityMindKeySettingBindingImpl;
import com.dalritix.dalritix.databinding.ActivityMindKeySubscribeChannelBindingImpl;
import com.dalritix.dalritix.databinding.ActivityMindKeyTimeStampBindingImpl;
import com.dalritix.dalritix.databinding.ActivityMindKeyTimeStampShareBindingImpl;
import com.dalritix.dalritix.databinding.ActivityMindKeyWordShareBindingImpl;
import com.dalritix.dalritix.databinding.ActivityMyQuizCouponBindingImpl;
import com.dalritix.dalritix.databinding.ActivityNutritionDetailBindingImpl;
import com.dalritix.dalritix.databinding.ActivityPassAuthBindingImpl;
import com.dalritix.dalritix.databinding.ActivityPointHistoryBindingImpl;
import com.dalritix.dalritix.databinding.ActivityPowerLinkWebviewBindingImpl;
import com.dalritix.dalritix.databinding.ActivityQuizCouponDetailBindingImpl;
import com.dalritix.dalritix.databinding.ActivityRunningAudioGuideBindingImpl;
import com.dalritix.dalritix.databinding.ActivityRunningGoalSettingBindingImpl;
import com.dalritix.dalritix.databinding.ActivityRunningIntroBindingImpl;
import com.dalritix.dalritix.databinding.ActivityRunningMainBindingImpl;
import com.dalritix.dalritix.databinding.ActivityRunningMapBindingImpl;
import com.dalritix.dalritix.databinding.ActivityRunningPlanBindingImpl;
import com.dalritix.dalritix.databinding.ActivitySampleV2BindingImpl;
import com.dalritix.dalritix.databinding.ActivityShinhanEventWebBindingImpl;
import com.dalritix.dalritix.databinding.ActivityShopMoreSearchBindingImpl;
import com.dalritix.dalritix.databinding.ActivityShopSearchBindingImpl;
import com.dalritix.dalritix.databinding.ActivityTeamWalkCustomGalleryBindingImpl;
import com.dalritix.dalritix.databinding.ActivityTeamWalkTimeStampBindingImpl;
import com.dalritix.dalritix.databinding.ActivityTeamWalkTimeStampUploadBindingImpl;
import com.dalritix.dalritix.databinding.ActivityTeamwalkTermsBindingImpl;
import com.dalritix.dalritix.databinding.ActivityTooltipEditBindingImpl;
import com.dalritix.dalritix.databinding.ActivityTownCertificationMainBindingImpl;
import com.dalritix.dalritix.databinding.ActivityTownCertificationMapBindingImpl;
import com.dalritix.dalritix.databinding.ActivityTownWalkDetailWebViewBindingImpl;
import com.dalritix.dalritix.databinding.ActivityTownWalkMainBindingImpl;
import com.dalritix.dalritix.databinding.ActivityTrostMainBindingImpl;
import com.dalritix.dalritix.databinding.ActivityUnpaMainWebViewBindingImpl;
import com.dalritix.dalritix.databinding.ActivityWearOsBindingImpl;
import com.dalritix.dalritix.databinding.BottomSheetChoseFoodListBindingImpl;
import com.dalritix.dalritix.databinding.BottomSheetFairyAppUsagePermissionBindingImpl;
import com.dalritix.dalritix.databinding.BottomSheetFairyCategoryBindingImpl;
import com.dalritix.dalritix.databinding.BottomSheetFairyGuideBindingImpl;
import com.dalritix.dalritix.databinding.BottomSheetLoginBindingImpl;
import com.dalritix.dalritix.databinding.BottomSheetLocationTermsBindingImpl;
import com.dalritix.dalritix.databinding.BottomSheetLoginBindingImpl;
import com.dalritix.dalritix.databinding.BottomSheetMindKeyPlayerBindingImpl;
import com.dalritix.dalritix.databinding.BottomSheetMindKeyShareBindingImpl;
import com.dalritix.dalritix.databinding.BottomSheetMindKeySubsChannelBindingImpl;
import com.dalritix.dalritix.databinding.BottomSheetMindKeyTimerBindingImpl;
import com.dalritix.dalritix.databinding.BottomSheetTrailRecordDailyDetailBindingImpl;
import com.dalritix.dalritix.databinding.BottomSheetUserProfileBindingImpl;
import com.dalritix.dalritix.databinding.DialogDeleteLocationSearchHistoryBindingImpl;
import com.dalritix.dalritix.databinding.DialogShinhanStockBindingImpl;
import com.dalritix.dalritix.databinding.DialogTeamWalkPolicyBindingImpl;
import com.dalritix.dalritix.databinding.DialogTownCertificationCertifyBindingImpl;
import com.dalritix.dalritix.databinding.DialogTrailRecordMonthPickerBindingImpl;
import com.dalritix.dalritix.databinding.FragmentAdvantageBindingImpl;
import com.dalritix.dalritix.databinding.FragmentAroundWalkBindingImpl;
import com.dalritix.dalritix.databinding.FragmentBannerBindingImpl;
import com.dalritix.dalritix.databinding.FragmentCashDealBindingImpl;
import com.dalritix.dalritix.databinding.FragmentCashbackProgramGridBindingImpl;
import com.dalritix.dalritix.databinding.FragmentCashdocCommunityBindingImpl;
import com.dalritix.dalritix.databinding.FragmentDietSearchAutoCompleteBindingImpl;
import com.dalritix.dalritix.databinding.FragmentDietSearchInputBindingImpl;
import com.dalritix.dalritix.databinding.FragmentDietSearchResultBindingImpl;
import com.dalritix.dalritix.databinding.FragmentDirectRegistrationBindingImpl;
import com.dalritix.dalritix.databinding.FragmentEventMissionBindingImpl;
import com.dalritix.dalritix.databinding.FragmentFanmaumCommunityBindingImpl;
import com.dalritix.dalritix.databinding.FragmentFanmaumHomeBindingImpl;
import com.dalritix.dalritix.databinding.FragmentFanmaumMypageBindingImpl;
import com.dalritix.dalritix.databinding.FragmentFanmaumVoteBindingImpl;
import com.dalritix.dalritix.databinding.FragmentFavoriteBindingImpl;
import com.dalritix.dalritix.databinding.FragmentFavoriteRegistrationBindingImpl;
import com.dalritix.dalritix.databinding.FragmentGenietWebviewBindingImpl;
import com.dalritix.dalritix.databinding.FragmentHealthCareAnalysisBindingImpl;
import com.dalritix.dalritix.databinding.FragmentHealthCareCommunityBindingImpl;
import com.dalritix.dalritix.databinding.FragmentHealthCareHomeBindingImpl;
import com.dalritix.dalritix.databinding.FragmentHealthCareHomtBindingImpl;
import com.dalritix.dalritix.databinding.FragmentHealthCareMainRunningPlanBindingImpl;
import com.dalritix.dalritix.databinding.FragmentHealthCareRecordBindingImpl;
import com.dalritix.dalritix.databinding.FragmentHealthCareRunningBindingImpl;
import com.dalritix.dalritix.databinding.FragmentHome2BindingImpl;
import com.dalritix.dalritix.databinding.FragmentHomeShopBindingImpl;
import com.dalritix.dalritix.databinding.FragmentMindKeyOtherBindingImpl;
import com.dalritix.dalritix.databinding.FragmentMindKeyTimeStampCameraBindingImpl;
import com.dalritix.dalritix.databinding.FragmentMindKeyTimeStampGalleryBindingImpl;
import com.dalritix.dalritix.databinding.FragmentRunPlanBindingImpl;
import com.dalritix.dalritix.databinding.FragmentRunningFreeBindingImpl;
import com.dalritix.dalritix.databinding.FragmentRunningMainBindingImpl;
import com.dalritix.dalritix.databinding.FragmentSampleV2BindingImpl;
import com.dalritix.dalritix.databinding.FragmentTeamWalkTimeStampCameraBindingImpl;
import com.dalritix.dalritix.databinding.FragmentTeamWalkTimeStampGalleryBindingImpl;
import com.dalritix.dalritix.databinding.FragmentTownLifeWebBindingImpl;
import com.dalritix.dalritix.databinding.FragmentTownWalkHomeBindingImpl;
import com.dalritix.dalritix.databinding.FragmentTrailRecordWebBindingImpl;
import com.dalritix.dalritix.databinding.HealthCareMainBindingImpl;
import com.dalritix.dalritix.databinding.LayoutAudioMuteSwitchBindingImpl;
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBindingImpl;
import com.dalritix.dalritix.databinding.LayoutFairyCashbackHistoryCashInfoBindingImpl;
import com.dalritix.dalritix.databinding.LayoutFairyCashbackHistoryDetailBindingImpl;
import com.dalritix.dalritix.databinding.LayoutFairyCategoryErrorOccuredBindingImpl;
import com.dalritix.dalritix.databinding.LayoutFairyCashbackHistoryNoticeBindingImpl;
import com.dalritix.dalritix.databinding.LayoutHoneyTipButtonBindingImpl;
import com.dalritix.dalritix.databinding.LayoutMainTabItemBindingImpl;
import com.dalritix.dalritix.databinding.LayoutMindKeyHealingNotificationEmptyBindingImpl;
import com.dalritix.dalritix.databinding.LayoutMindKeyMainTabBindingImpl;
import com.dalritix.dalritix.databinding.LayoutMindKeyPlayerAudioInfoBindingImpl;
import com.dalritix.dalritix.databinding.LayoutMindKeySubscribedChannelEmptyBindingImpl;
import com.dalritix.dalritix.databinding.LayoutMindKeyWordShareTemplateBindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateBasic10BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateBasic11BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateBasic1BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateBasic2BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateBasic3BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateBasic4BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateBasic5BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateBasic6BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateBasic7BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateBasic8BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateBasic9BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateLocation1BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateLocation2BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateLocation3BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateLocation4BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateLocation5BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateLocation6BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateLocation7BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateLocation8BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplatePlayTimeBottomProgressBindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplatePlayTimeCenterBindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplatePlayTimeLeftBottomBindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplatePlayTimePieChartCenterBindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplatePlayTimeRightVerticalBindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplatePlayTimeSquareFrameBindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateStep1BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateStep2BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateStep3BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateStep4BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateStep5BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateStep6BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateStep7BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateTime1BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateTime2BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateTime3BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateTime4BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateTime5BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateTime6BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateTime7BindingImpl;
import com.dalritix.dalritix.databinding.LayoutTemplateTime8BindingImpl;
import com.dalritix.dalritix.databinding.LayoutWearOsNoticeBindingImpl;
import com.dalritix.dalritix.databinding.ListitemFairyCashbackInfoBindingImpl;
import com.dalritix.dalritix.databinding.ListitemFairyCashbackProgramRectBindingImpl;
import com.dalritix.dalritix.databinding.ListitemFairyCashbackSimpleInfoBindingImpl;
import com.dalritix.dalritix.databinding.ListitemFairyCashbackSimpleInfoSkeletonBindingImpl;
import com.dalritix.dalritix.databinding.ListitemFairyCashbackTransactionBindingImpl;
import com.dalritix.dalritix.databinding.ListitemFairyCategoryListBindingImpl;
import com.dalritix.dalritix.databinding.ListitemFairyDateHeaderBindingImpl;
import com.dalritix.dalritix.databinding.ListitemHomeHoneyTipBindingImpl;
import com.dalritix.dalritix.databinding.ListitemHomeMystockSkeletonBindingImpl;
import com.dalritix.dalritix.databinding.ListitemHomeQuizeBindingImpl;
import com.dalritix.dalritix.databinding.ListitemHomeStepBindingImpl;
import com.dalritix.dalritix.databinding.ListitemInviteFriendBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMainHomeBottomAdBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMainHomeCashdealBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMainHomeCashdealPageBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMainHomeMenuItemBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMainHomeSampleBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMindKeyHealingNotificationHeaderBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMindKeyHealingNotificationItemBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMindKeyPlaylistItemBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMindKeySubscribeChannelBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMindKeyTimeStampTemplateBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMoreSearchCashFilterBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMoreSearchCategoryBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMoreSearchHeaderBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMoreSearchPriceBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMoreSearchResultBindingImpl;
import com.dalritix.dalritix.databinding.ListitemNewsTypeDominoItemStockBindingImpl;
import com.dalritix.dalritix.databinding.ListitemNewsTypeFairyBindingImpl;
import com.dalritix.dalritix.databinding.ListitemPlanContentItemBindingImpl;
import com.dalritix.dalritix.databinding.ListitemPlanSectionBindingImpl;
import com.dalritix.dalritix.databinding.ListitemRunningPlanHeaderBindingImpl;
import com.dalritix.dalritix.databinding.ListitemRunningPlanKeywordBindingImpl;
import com.dalritix.dalritix.databinding.ListitemRunningPlanStepBindingImpl;
import com.dalritix.dalritix.databinding.ListitemRunningSinglePlanBindingImpl;
import com.dalritix.dalritix.databinding.ListitemRunningSubPlanStepBindingImpl;
import com.dalritix.dalritix.databinding.ListitemSubPlanContentItemBindingImpl;
import com.dalritix.dalritix.databinding.ListitemTeamWalkCustomGalleryPhotoBindingImpl;
import com.dalritix.dalritix.databinding.ListitemTeamWalkTimeStampTemplateBindingImpl;
import com.dalritix.dalritix.databinding.ListitemTooltipEditIconBindingImpl;
import com.dalritix.dalritix.databinding.ScreenGenietCommunityBindingImpl;
import com.dalritix.dalritix.databinding.XActivityFiveMinGameBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/** Maps layout tags to their generated binding implementations, creating the
 * matching binding for a given layout id. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /*
   * Maps layout ids and view tags to the generated data binding implementations, routes each
   * request to the lookup for its id range, resolves layout ids from tags and BR ids to names,
   * and lists the dependent mappers.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(224);

  static {
    // Internal ids start at 1 rather than 0: SparseIntArray.get returns 0 for a key it does not
    // hold, and getDataBinder treats a result of 0 as an unknown layout, so 0 can never serve as a
    // real id. Starting at 1 also makes the bucket expression (id - 1) / 50 put ids 1 to 50 in
    // bucket 0, which internalGetViewDataBinding0 serves.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_background_select, 1);
    // From id 1 to id 224 the ids run in sorted order of the layout names, but no lookup depends
    // on that order. What does matter is that each id is unique, that the same number appears as a
    // case label in the internalGetViewDataBinding method whose 50-id range contains it, and that
    // the tag string in that case matches this layout's name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cash_deal_detail, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cash_deal_main, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_community_main, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cpq_quiz_faq, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_food_edit, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_domino_detail, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_domino_main, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_domino_moneple, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_domino_stock_detail, 11);
    // Worked trace: getDataBinder given the layout id of activity_event reads 12 here, computes
    // (12 - 1) / 50 = 0, calls internalGetViewDataBinding0, lands in case 12 and returns
    // ActivityEventBindingImpl if the view's tag is "layout/activity_event_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fairy_cashback_detail, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fairy_full_history, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fairy_history, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fairy_inquiry, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fairy_main, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fairy_my_page, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fairy_tutorial, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fanmaum_detail, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fanmaum_main, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_favorite_food_edit, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_food_search, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_geniet, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_geniet_calendar_web, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_geniet_web_view, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gwaminboss_web_view, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_health_care_commnunity, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_health_care_guide, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_health_point, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_honey_tip, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_honey_tip_detail, 32);
    // The layout name already ends in a digit, and that digit is part of the name: the tag checked
    // in case 33 is "layout/activity_main_2_0", with the _0 suffix added after the full name
    // rather than replacing the 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_2, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_messenger_blank_webview, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mind_key_detail, 35);
    // Sorted order puts the shorter name first, so the plain notification layout takes 36 and the
    // _add variant takes 37; each id has its own case, tag string and binding class, and the two
    // cannot stand in for each other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mind_key_healing_notification, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mind_key_healing_notification_add, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mind_key_main, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mind_key_player, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mind_key_setting, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mind_key_subscribe_channel, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mind_key_time_stamp, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mind_key_time_stamp_share, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mind_key_word_share, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_quiz_coupon, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nutrition_detail, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pass_auth, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_point_history, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_power_link_webview, 49);
    // Id 50 is the last id that (id - 1) / 50 sends to bucket 0, because 49 / 50 is 0 in integer
    // division; internalGetViewDataBinding0 therefore ends its switch at case 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quiz_coupon_detail, 50);
    // Id 51 gives (51 - 1) / 50 = 1 and is the first id served by internalGetViewDataBinding1; the
    // ids are global, so that method's first label is 51, not 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_running_audio_guide, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_running_goal_setting, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_running_intro, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_running_main, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_running_map, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_running_plan, 56);
    // Worked trace: (57 - 1) / 50 = 56 / 50 = 1, so this layout's id is handled by case 57 in
    // internalGetViewDataBinding1, which accepts only the tag "layout/activity_sample_v2_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sample_v2, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shinhan_event_web, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop_more_search, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop_search, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_walk_custom_gallery, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_walk_time_stamp, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_walk_time_stamp_upload, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teamwalk_terms, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tooltip_edit, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_town_certification_main, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_town_certification_map, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_town_walk_detail_web_view, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_town_walk_main, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trost_main, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unpa_main_web_view, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_os, 72);
    // Ids 73 to 84 cover the bottom_sheet_ layouts; like every id from 51 to 100 they are
    // dispatched to internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_chose_food_list, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_fairy_app_usage_permission, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_fairy_category, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_fairy_guide, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_location_terms, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_login, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_mind_key_player, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_mind_key_share, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_mind_key_subs_channel, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_mind_key_timer, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_trail_record_daily_detail, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_user_profile, 84);
    // Ids 85 to 89 cover the dialog_ layouts, still inside the 51 to 100 range of
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_location_search_history, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_shinhan_stock, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_team_walk_policy, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_town_certification_certify, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_trail_record_month_picker, 89);
    // The fragment_ layouts run from 90 to 128 and so straddle two lookup methods: 90 to 100 are
    // cases in internalGetViewDataBinding1 and 101 to 128 in internalGetViewDataBinding2. Only the
    // numeric id decides which method holds a layout's case, never its prefix or family.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_advantage, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_around_walk, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_banner, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cash_deal, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cashback_program_grid, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cashdoc_community, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diet_search_auto_complete, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diet_search_input, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diet_search_result, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_direct_registration, 99);
    // Id 100 is the last of bucket 1: (100 - 1) / 50 = 99 / 50 = 1, so its case is the final one
    // in internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_mission, 100);
    // Id 101 gives 100 / 50 = 2 and opens the range served by internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fanmaum_community, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fanmaum_home, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fanmaum_mypage, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fanmaum_vote, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite_registration, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_geniet_webview, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_health_care_analysis, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_health_care_community, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_health_care_home, 110);
    // This name differs from the one above it by a single letter, yet the two get separate ids,
    // 110 and 111, separate tag strings and separate binding classes; a view tagged for one fails
    // the check for the other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_health_care_homt, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_health_care_main_running_plan, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_health_care_record, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_health_care_running, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_2, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_shop, 116);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mind_key_other, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mind_key_time_stamp_camera, 118);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mind_key_time_stamp_gallery, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_run_plan, 120);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_running_free, 121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_running_main, 122);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sample_v2, 123);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_walk_time_stamp_camera, 124);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_walk_time_stamp_gallery, 125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_town_life_web, 126);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_town_walk_home, 127);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trail_record_web, 128);
    // This layout name carries none of the activity_, fragment_, layout_ or listitem_ prefixes;
    // nothing in the mapper reads prefixes, so id 129 is handled like any other, by case 129 in
    // internalGetViewDataBinding2 since 128 / 50 = 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.health_care_main, 129);
    // The layout_ entries run from 130 to 182, crossing from bucket 2 into bucket 3 between ids
    // 150 and 151.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_audio_mute_switch, 130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_common_appbar, 131);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fairy_cashback_history_cash_info, 132);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fairy_cashback_history_detail, 133);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fairy_cashback_history_notice, 134);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_honey_tip_button, 135);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_main_tab_item, 136);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mind_key_healing_notification_empty, 137);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mind_key_main_tab, 138);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mind_key_player_audio_info, 139);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mind_key_subscribed_channel_empty, 140);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mind_key_word_share_template, 141);
    // Because the numbering follows string order, basic_10 and basic_11 take 143 and 144 between
    // basic_1 at 142 and basic_2 at 145. The template number in a name says nothing about its id:
    // basic_2 is 145, not 143, so code must never compute these ids from the digits in the name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_basic_1, 142);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_basic_10, 143);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_basic_11, 144);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_basic_2, 145);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_basic_3, 146);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_basic_4, 147);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_basic_5, 148);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_basic_6, 149);
    // Id 150 is the last id of bucket 2, since 149 / 50 = 2; basic_7 is therefore the final case
    // in internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_basic_7, 150);
    // Id 151 gives 150 / 50 = 3, so the basic templates are split across two methods: basic_1 to
    // basic_7 in internalGetViewDataBinding2 and basic_8 and basic_9 in
    // internalGetViewDataBinding3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_basic_8, 151);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_basic_9, 152);
    // The location templates take ids 153 to 160 in order of their trailing digit, because no
    // two-digit numbers appear among them to disturb the sorted order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_location_1, 153);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_location_2, 154);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_location_3, 155);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_location_4, 156);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_location_5, 157);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_location_6, 158);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_location_7, 159);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_location_8, 160);
    // Ids 161 to 166 cover the play_time templates, all in bucket 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_play_time_bottom_progress, 161);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_play_time_center, 162);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_play_time_left_bottom, 163);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_play_time_pie_chart_center, 164);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_play_time_right_vertical, 165);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_play_time_square_frame, 166);
    // The step templates take 167 to 173, so step n has id 166 + n; that holds here only because
    // all seven fit in single-digit sorted order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_step_1, 167);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_step_2, 168);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_step_3, 169);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_step_4, 170);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_step_5, 171);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_step_6, 172);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_step_7, 173);
    // The time templates take 174 to 181, the last template group before the listitem_ layouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_time_1, 174);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_time_2, 175);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_time_3, 176);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_time_4, 177);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_time_5, 178);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_time_6, 179);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_time_7, 180);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_time_8, 181);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_wear_os_notice, 182);
    // The listitem_ layouts run from 183 to 222, crossing from bucket 3 into bucket 4 between ids
    // 200 and 201.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_fairy_cashback_info, 183);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_fairy_cashback_program_rect, 184);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_fairy_cashback_simple_info, 185);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_fairy_cashback_simple_info_skeleton, 186);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_fairy_cashback_transaction, 187);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_fairy_category_list, 188);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_fairy_date_header, 189);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_home_honey_tip, 190);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_home_mystock_skeleton, 191);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_home_quize, 192);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_home_step, 193);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_invite_friend, 194);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_main_home_bottom_ad, 195);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_main_home_cashdeal, 196);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_main_home_cashdeal_page, 197);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_main_home_menu_item, 198);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_main_home_sample, 199);
    // Id 200 is the last of bucket 3: 199 / 50 = 3, so its case ends the switch in
    // internalGetViewDataBinding3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_mind_key_healing_notification_header, 200);
    // Id 201 gives 200 / 50 = 4 and is the first id served by internalGetViewDataBinding4, the
    // last lookup method getDataBinder can reach.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_mind_key_healing_notification_item, 201);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_mind_key_playlist_item, 202);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_mind_key_subscribe_channel, 203);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_mind_key_time_stamp_template, 204);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_more_search_cash_filter, 205);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_more_search_category, 206);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_more_search_header, 207);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_more_search_price, 208);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_more_search_result, 209);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_news_type_domino_item_stock, 210);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_news_type_fairy, 211);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_plan_content_item, 212);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_plan_section, 213);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_running_plan_header, 214);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_running_plan_keyword, 215);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_running_plan_step, 216);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_running_single_plan, 217);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_running_sub_plan_step, 218);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_sub_plan_content_item, 219);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_team_walk_custom_gallery_photo, 220);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_team_walk_time_stamp_template, 221);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_tooltip_edit_icon, 222);
    // Ids 223 and 224 close the sorted run of names; both fall in bucket 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_geniet_community, 223);
    // Id 224 is the last id of the sorted run; 223 / 50 = 4 sends it to
    // internalGetViewDataBinding4 like every id from 201 upwards.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_activity_five_min_game, 224);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_login, 225);
    // Id 226 comes after the sorted run in this table, out of name order; (226 - 1) / 50 = 4 still
    // sends it to internalGetViewDataBinding4, whose switch has a case 226. The next free id is
    // 227; ids up to 250 would also go to that method, but 251 would give 250 / 50 = 5, for which
    // getDataBinder has no case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fairy_category_error_occured, 226);
  }

  /**
   * Builds the binding for internal ids 1 to 50, the ids getDataBinder sends here when (id - 1) /
   * 50 is 0. Each case compares the view's tag against the one string its layout's root is
   * expected to carry and constructs that layout's binding class from component and view only on
   * an exact match. Any other tag, including a non-String object or null, makes String.equals
   * return false, and the case throws IllegalArgumentException naming the layout and the tag it
   * got. An id with no case here falls out of the switch and yields null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    // The switch selects by internal id alone; the tag only confirms the choice. A view tagged for
    // another layout, passed with this layout's id, still enters this layout's case and then fails
    // its comparison rather than being rerouted.
    switch(internalId) {
        // Worked trace: getDataBinder given the layout id of activity_background_select reads 1
        // from INTERNAL_LAYOUT_ID_LOOKUP, computes (1 - 1) / 50 = 0 and calls this method; a view
        // tagged "layout/activity_background_select_0" then yields
        // ActivityBackgroundSelectBindingImpl.
        case  1: {
          // The literal sits on the left of equals, so a null tag returns false instead of
          // throwing NullPointerException; getDataBinder rejects null tags before dispatch, but a
          // direct call with null still reaches the throw below with "Received: null" in its
          // message.
          if ("layout/activity_background_select_0".equals(tag)) {
            return new ActivityBackgroundSelectBindingImpl(component, view);
          }
          // Throwing here rather than returning null keeps two failures apart: an unknown layout
          // id yields null from getDataBinder, while a known layout whose view carries the wrong
          // tag fails loudly. The message joins the tag with +, so any tag object shows up through
          // its toString.
          throw new IllegalArgumentException("The tag for activity_background_select is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_cash_deal_detail_0".equals(tag)) {
            return new ActivityCashDealDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cash_deal_detail is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_cash_deal_main_0".equals(tag)) {
            return new ActivityCashDealMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cash_deal_main is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_community_main_0".equals(tag)) {
            return new ActivityCommunityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_community_main is invalid. Received: " + tag);
        }
        // Mismatch example: a view tagged "layout/activity_event_0" passed with the layout id of
        // activity_coupon reaches this case through id 5, fails the comparison, and the exception
        // reads "The tag for activity_coupon is invalid. Received: layout/activity_event_0".
        case  5: {
          if ("layout/activity_coupon_0".equals(tag)) {
            return new ActivityCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_cpq_quiz_faq_0".equals(tag)) {
            return new ActivityCpqQuizFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cpq_quiz_faq is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_custom_food_edit_0".equals(tag)) {
            return new ActivityCustomFoodEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_food_edit is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_domino_detail_0".equals(tag)) {
            return new ActivityDominoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_domino_detail is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_domino_main_0".equals(tag)) {
            return new ActivityDominoMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_domino_main is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_domino_moneple_0".equals(tag)) {
            return new ActivityDominoMonepleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_domino_moneple is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_domino_stock_detail_0".equals(tag)) {
            return new ActivityDominoStockDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_domino_stock_detail is invalid. Received: " + tag);
        }
        // Case 12 pairs with the static entry for activity_event; renaming that layout would
        // require the new name in three places, the static table, this tag string and the
        // InnerLayoutIdLookup key, or the lookups would disagree.
        case  12: {
          if ("layout/activity_event_0".equals(tag)) {
            return new ActivityEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_event is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_fairy_cashback_detail_0".equals(tag)) {
            return new ActivityFairyCashbackDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fairy_cashback_detail is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_fairy_full_history_0".equals(tag)) {
            return new ActivityFairyFullHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fairy_full_history is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_fairy_history_0".equals(tag)) {
            return new ActivityFairyHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fairy_history is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_fairy_inquiry_0".equals(tag)) {
            return new ActivityFairyInquiryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fairy_inquiry is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/activity_fairy_main_0".equals(tag)) {
            return new ActivityFairyMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fairy_main is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/activity_fairy_my_page_0".equals(tag)) {
            return new ActivityFairyMyPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fairy_my_page is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/activity_fairy_tutorial_0".equals(tag)) {
            return new ActivityFairyTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fairy_tutorial is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/activity_fanmaum_detail_0".equals(tag)) {
            return new ActivityFanmaumDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fanmaum_detail is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/activity_fanmaum_main_0".equals(tag)) {
            return new ActivityFanmaumMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fanmaum_main is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/activity_favorite_food_edit_0".equals(tag)) {
            return new ActivityFavoriteFoodEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_favorite_food_edit is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/activity_food_search_0".equals(tag)) {
            return new ActivityFoodSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_food_search is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/activity_geniet_0".equals(tag)) {
            return new ActivityGenietBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_geniet is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/activity_geniet_calendar_web_0".equals(tag)) {
            return new ActivityGenietCalendarWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_geniet_calendar_web is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/activity_geniet_web_view_0".equals(tag)) {
            return new ActivityGenietWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_geniet_web_view is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/activity_gwaminboss_web_view_0".equals(tag)) {
            return new ActivityGwaminbossWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gwaminboss_web_view is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/activity_health_care_commnunity_0".equals(tag)) {
            return new ActivityHealthCareCommnunityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_health_care_commnunity is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/activity_health_care_guide_0".equals(tag)) {
            return new ActivityHealthCareGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_health_care_guide is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/activity_health_point_0".equals(tag)) {
            return new ActivityHealthPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_health_point is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/activity_honey_tip_0".equals(tag)) {
            return new ActivityHoneyTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_honey_tip is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/activity_honey_tip_detail_0".equals(tag)) {
            return new ActivityHoneyTipDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_honey_tip_detail is invalid. Received: " + tag);
        }
        // The expected tag keeps the layout's own trailing 2 and adds _0 after it; a tag of
        // "layout/activity_main_2" without the suffix, or "layout/activity_main_0", fails this
        // check.
        case  33: {
          if ("layout/activity_main_2_0".equals(tag)) {
            return new ActivityMain2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_2 is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/activity_messenger_blank_webview_0".equals(tag)) {
            return new ActivityMessengerBlankWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_messenger_blank_webview is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/activity_mind_key_detail_0".equals(tag)) {
            return new ActivityMindKeyDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mind_key_detail is invalid. Received: " + tag);
        }
        // Ids 36 and 37 sit next to each other only because of sorted naming; their cases are
        // independent, and each accepts just its own tag.
        case  36: {
          if ("layout/activity_mind_key_healing_notification_0".equals(tag)) {
            return new ActivityMindKeyHealingNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mind_key_healing_notification is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/activity_mind_key_healing_notification_add_0".equals(tag)) {
            return new ActivityMindKeyHealingNotificationAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mind_key_healing_notification_add is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/activity_mind_key_main_0".equals(tag)) {
            return new ActivityMindKeyMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mind_key_main is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/activity_mind_key_player_0".equals(tag)) {
            return new ActivityMindKeyPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mind_key_player is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/activity_mind_key_setting_0".equals(tag)) {
            return new ActivityMindKeySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mind_key_setting is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/activity_mind_key_subscribe_channel_0".equals(tag)) {
            return new ActivityMindKeySubscribeChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mind_key_subscribe_channel is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/activity_mind_key_time_stamp_0".equals(tag)) {
            return new ActivityMindKeyTimeStampBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mind_key_time_stamp is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/activity_mind_key_time_stamp_share_0".equals(tag)) {
            return new ActivityMindKeyTimeStampShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mind_key_time_stamp_share is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/activity_mind_key_word_share_0".equals(tag)) {
            return new ActivityMindKeyWordShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mind_key_word_share is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/activity_my_quiz_coupon_0".equals(tag)) {
            return new ActivityMyQuizCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_quiz_coupon is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/activity_nutrition_detail_0".equals(tag)) {
            return new ActivityNutritionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nutrition_detail is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/activity_pass_auth_0".equals(tag)) {
            return new ActivityPassAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pass_auth is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/activity_point_history_0".equals(tag)) {
            return new ActivityPointHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_point_history is invalid. Received: " + tag);
        }
        case  49: {
          if ("layout/activity_power_link_webview_0".equals(tag)) {
            return new ActivityPowerLinkWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_power_link_webview is invalid. Received: " + tag);
        }
        case  50: {
          if ("layout/activity_quiz_coupon_detail_0".equals(tag)) {
            return new ActivityQuizCouponDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quiz_coupon_detail is invalid. Received: " + tag);
        }
    }
    // Reached only for an id that has none of the fifty cases above, which getDataBinder never
    // passes here because it sends only ids 1 to 50; a direct call with, for example, 51 returns
    // null, the same result an unknown layout gets from getDataBinder.
    return null;
  }


  /*
   * Maps layout ids 51 to 100 to their binding implementations, checking each
   * layout tag before creating the binding.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Unlike the neighbouring methods, these cases have no braces, yet none falls through: every
    // case ends in a return or a throw, so control never reaches the next label. A case added here
    // must keep that shape, or a tag mismatch would run on into the following layout's check.
    switch(internalId) {
      // Case 51 receives the internal id unchanged from getDataBinder, so the labels here are the
      // global ids 51 to 100, not offsets within the bucket; nothing subtracts 50 before the
      // switch.
      case 51:
      if ("layout/activity_running_audio_guide_0".equals(tag)) {
        return new ActivityRunningAudioGuideBindingImpl(component, view);
      }
      // As in every case, a wrong tag throws here instead of returning null, and the message names
      // this layout and the tag actually received.
      throw new IllegalArgumentException("The tag for activity_running_audio_guide is invalid. Received: " + tag);
      case 52:
      if ("layout/activity_running_goal_setting_0".equals(tag)) {
        return new ActivityRunningGoalSettingBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_running_goal_setting is invalid. Received: " + tag);
      case 53:
      if ("layout/activity_running_intro_0".equals(tag)) {
        return new ActivityRunningIntroBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_running_intro is invalid. Received: " + tag);
      case 54:
      if ("layout/activity_running_main_0".equals(tag)) {
        return new ActivityRunningMainBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_running_main is invalid. Received: " + tag);
      case 55:
      if ("layout/activity_running_map_0".equals(tag)) {
        return new ActivityRunningMapBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_running_map is invalid. Received: " + tag);
      case 56:
      if ("layout/activity_running_plan_0".equals(tag)) {
        return new ActivityRunningPlanBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_running_plan is invalid. Received: " + tag);
      // The v2 suffix is part of the layout name, so the tag is "layout/activity_sample_v2_0", and
      // a view inflated from another layout variant is rejected here.
      case 57:
      if ("layout/activity_sample_v2_0".equals(tag)) {
        return new ActivitySampleV2BindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_sample_v2 is invalid. Received: " + tag);
      case 58:
      if ("layout/activity_shinhan_event_web_0".equals(tag)) {
        return new ActivityShinhanEventWebBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_shinhan_event_web is invalid. Received: " + tag);
      case 59:
      if ("layout/activity_shop_more_search_0".equals(tag)) {
        return new ActivityShopMoreSearchBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_shop_more_search is invalid. Received: " + tag);
      case 60:
      if ("layout/activity_shop_search_0".equals(tag)) {
        return new ActivityShopSearchBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_shop_search is invalid. Received: " + tag);
      case 61:
      if ("layout/activity_team_walk_custom_gallery_0".equals(tag)) {
        return new ActivityTeamWalkCustomGalleryBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_team_walk_custom_gallery is invalid. Received: " + tag);
      case 62:
      if ("layout/activity_team_walk_time_stamp_0".equals(tag)) {
        return new ActivityTeamWalkTimeStampBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_team_walk_time_stamp is invalid. Received: " + tag);
      case 63:
      if ("layout/activity_team_walk_time_stamp_upload_0".equals(tag)) {
        return new ActivityTeamWalkTimeStampUploadBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_team_walk_time_stamp_upload is invalid. Received: " + tag);
      // The tag must spell the layout name exactly as in the static table; this name joins two
      // words without the underscore that the ids 61 to 63 above use, and each form is matched
      // only by its own case.
      case 64:
      if ("layout/activity_teamwalk_terms_0".equals(tag)) {
        return new ActivityTeamwalkTermsBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_teamwalk_terms is invalid. Received: " + tag);
      case 65:
      if ("layout/activity_tooltip_edit_0".equals(tag)) {
        return new ActivityTooltipEditBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_tooltip_edit is invalid. Received: " + tag);
      case 66:
      if ("layout/activity_town_certification_main_0".equals(tag)) {
        return new ActivityTownCertificationMainBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_town_certification_main is invalid. Received: " + tag);
      case 67:
      if ("layout/activity_town_certification_map_0".equals(tag)) {
        return new ActivityTownCertificationMapBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_town_certification_map is invalid. Received: " + tag);
      case 68:
      if ("layout/activity_town_walk_detail_web_view_0".equals(tag)) {
        return new ActivityTownWalkDetailWebViewBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_town_walk_detail_web_view is invalid. Received: " + tag);
      case 69:
      if ("layout/activity_town_walk_main_0".equals(tag)) {
        return new ActivityTownWalkMainBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_town_walk_main is invalid. Received: " + tag);
      case 70:
      if ("layout/activity_trost_main_0".equals(tag)) {
        return new ActivityTrostMainBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_trost_main is invalid. Received: " + tag);
      case 71:
      if ("layout/activity_unpa_main_web_view_0".equals(tag)) {
        return new ActivityUnpaMainWebViewBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_unpa_main_web_view is invalid. Received: " + tag);
      case 72:
      if ("layout/activity_wear_os_0".equals(tag)) {
        return new ActivityWearOsBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_wear_os is invalid. Received: " + tag);
      case 73:
      if ("layout/bottom_sheet_chose_food_list_0".equals(tag)) {
        return new BottomSheetChoseFoodListBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bottom_sheet_chose_food_list is invalid. Received: " + tag);
      case 74:
      if ("layout/bottom_sheet_fairy_app_usage_permission_0".equals(tag)) {
        return new BottomSheetFairyAppUsagePermissionBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bottom_sheet_fairy_app_usage_permission is invalid. Received: " + tag);
      case 75:
      if ("layout/bottom_sheet_fairy_category_0".equals(tag)) {
        return new BottomSheetFairyCategoryBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bottom_sheet_fairy_category is invalid. Received: " + tag);
      case 76:
      if ("layout/bottom_sheet_fairy_guide_0".equals(tag)) {
        return new BottomSheetFairyGuideBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bottom_sheet_fairy_guide is invalid. Received: " + tag);
      case 77:
      if ("layout/bottom_sheet_location_terms_0".equals(tag)) {
        return new BottomSheetLocationTermsBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bottom_sheet_location_terms is invalid. Received: " + tag);
      case 78:
      if ("layout/bottom_sheet_login_0".equals(tag)) {
        return new BottomSheetLoginBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bottom_sheet_login is invalid. Received: " + tag);
      case 79:
      if ("layout/bottom_sheet_mind_key_player_0".equals(tag)) {
        return new BottomSheetMindKeyPlayerBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bottom_sheet_mind_key_player is invalid. Received: " + tag);
      case 80:
      if ("layout/bottom_sheet_mind_key_share_0".equals(tag)) {
        return new BottomSheetMindKeyShareBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bottom_sheet_mind_key_share is invalid. Received: " + tag);
      case 81:
      if ("layout/bottom_sheet_mind_key_subs_channel_0".equals(tag)) {
        return new BottomSheetMindKeySubsChannelBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bottom_sheet_mind_key_subs_channel is invalid. Received: " + tag);
      case 82:
      if ("layout/bottom_sheet_mind_key_timer_0".equals(tag)) {
        return new BottomSheetMindKeyTimerBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bottom_sheet_mind_key_timer is invalid. Received: " + tag);
      case 83:
      if ("layout/bottom_sheet_trail_record_daily_detail_0".equals(tag)) {
        return new BottomSheetTrailRecordDailyDetailBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bottom_sheet_trail_record_daily_detail is invalid. Received: " + tag);
      case 84:
      if ("layout/bottom_sheet_user_profile_0".equals(tag)) {
        return new BottomSheetUserProfileBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bottom_sheet_user_profile is invalid. Received: " + tag);
      case 85:
      if ("layout/dialog_delete_location_search_history_0".equals(tag)) {
        return new DialogDeleteLocationSearchHistoryBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_delete_location_search_history is invalid. Received: " + tag);
      case 86:
      if ("layout/dialog_shinhan_stock_0".equals(tag)) {
        return new DialogShinhanStockBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_shinhan_stock is invalid. Received: " + tag);
      case 87:
      if ("layout/dialog_team_walk_policy_0".equals(tag)) {
        return new DialogTeamWalkPolicyBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_team_walk_policy is invalid. Received: " + tag);
      case 88:
      if ("layout/dialog_town_certification_certify_0".equals(tag)) {
        return new DialogTownCertificationCertifyBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_town_certification_certify is invalid. Received: " + tag);
      case 89:
      if ("layout/dialog_trail_record_month_picker_0".equals(tag)) {
        return new DialogTrailRecordMonthPickerBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_trail_record_month_picker is invalid. Received: " + tag);
      case 90:
      if ("layout/fragment_advantage_0".equals(tag)) {
        return new FragmentAdvantageBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_advantage is invalid. Received: " + tag);
      case 91:
      if ("layout/fragment_around_walk_0".equals(tag)) {
        return new FragmentAroundWalkBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_around_walk is invalid. Received: " + tag);
      case 92:
      if ("layout/fragment_banner_0".equals(tag)) {
        return new FragmentBannerBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_banner is invalid. Received: " + tag);
      case 93:
      if ("layout/fragment_cash_deal_0".equals(tag)) {
        return new FragmentCashDealBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_cash_deal is invalid. Received: " + tag);
      case 94:
      if ("layout/fragment_cashback_program_grid_0".equals(tag)) {
        return new FragmentCashbackProgramGridBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_cashback_program_grid is invalid. Received: " + tag);
      case 95:
      if ("layout/fragment_cashdoc_community_0".equals(tag)) {
        return new FragmentCashdocCommunityBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_cashdoc_community is invalid. Received: " + tag);
      case 96:
      if ("layout/fragment_diet_search_auto_complete_0".equals(tag)) {
        return new FragmentDietSearchAutoCompleteBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_diet_search_auto_complete is invalid. Received: " + tag);
      case 97:
      if ("layout/fragment_diet_search_input_0".equals(tag)) {
        return new FragmentDietSearchInputBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_diet_search_input is invalid. Received: " + tag);
      case 98:
      if ("layout/fragment_diet_search_result_0".equals(tag)) {
        return new FragmentDietSearchResultBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_diet_search_result is invalid. Received: " + tag);
      case 99:
      if ("layout/fragment_direct_registration_0".equals(tag)) {
        return new FragmentDirectRegistrationBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_direct_registration is invalid. Received: " + tag);
      case 100:
      if ("layout/fragment_event_mission_0".equals(tag)) {
        return new FragmentEventMissionBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_event_mission is invalid. Received: " + tag);
    }
    // Reached only for an id without a case above; getDataBinder sends only ids 51 to 100 here,
    // all of which have a case, so through that path this null never occurs.
    return null;
  }

  /*
   * Resolves a view to its binding class from an integer layout id plus the view's tag string.
   * Within this class, ids 101-150 are served by the switch in internalGetViewDataBinding2.
   */
  // Maps internal layout ids 101-150 to their generated bindings, checking the view's tag first.
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view, int internalId, Object tag) {
    switch (internalId) {
      // The label is the internal id itself: getDataBinder passes localizedLayoutId unchanged, so
      // this method serves the global ids 101 to 150 and never subtracts 100.
      case  101: {
        if ("layout/fragment_fanmaum_community_0".equals(tag)) {
          return new FragmentFanmaumCommunityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fanmaum_community is invalid. Received: " + tag);
      }
      case  102: {
        if ("layout/fragment_fanmaum_home_0".equals(tag)) {
          return new FragmentFanmaumHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fanmaum_home is invalid. Received: " + tag);
      }
      case  103: {
        if ("layout/fragment_fanmaum_mypage_0".equals(tag)) {
          return new FragmentFanmaumMypageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fanmaum_mypage is invalid. Received: " + tag);
      }
      case  104: {
        if ("layout/fragment_fanmaum_vote_0".equals(tag)) {
          return new FragmentFanmaumVoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fanmaum_vote is invalid. Received: " + tag);
      }
      case  105: {
        if ("layout/fragment_favorite_0".equals(tag)) {
          return new FragmentFavoriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite is invalid. Received: " + tag);
      }
      case  106: {
        if ("layout/fragment_favorite_registration_0".equals(tag)) {
          return new FragmentFavoriteRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite_registration is invalid. Received: " + tag);
      }
      case  107: {
        if ("layout/fragment_geniet_webview_0".equals(tag)) {
          return new FragmentGenietWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_geniet_webview is invalid. Received: " + tag);
      }
      case  108: {
        if ("layout/fragment_health_care_analysis_0".equals(tag)) {
          return new FragmentHealthCareAnalysisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_health_care_analysis is invalid. Received: " + tag);
      }
      case  109: {
        if ("layout/fragment_health_care_community_0".equals(tag)) {
          return new FragmentHealthCareCommunityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_health_care_community is invalid. Received: " + tag);
      }
      case  110: {
        if ("layout/fragment_health_care_home_0".equals(tag)) {
          return new FragmentHealthCareHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_health_care_home is invalid. Received: " + tag);
      }
      // Case 111 and case 110 accept different tags that differ in one letter; each builds its own
      // binding class, so they cannot be merged without also merging their static entries.
      case  111: {
        if ("layout/fragment_health_care_homt_0".equals(tag)) {
          return new FragmentHealthCareHomtBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_health_care_homt is invalid. Received: " + tag);
      }
      case  112: {
        if ("layout/fragment_health_care_main_running_plan_0".equals(tag)) {
          return new FragmentHealthCareMainRunningPlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_health_care_main_running_plan is invalid. Received: " + tag);
      }
      case  113: {
        if ("layout/fragment_health_care_record_0".equals(tag)) {
          return new FragmentHealthCareRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_health_care_record is invalid. Received: " + tag);
      }
      case  114: {
        if ("layout/fragment_health_care_running_0".equals(tag)) {
          return new FragmentHealthCareRunningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_health_care_running is invalid. Received: " + tag);
      }
      // The tag appends _0 after the whole name, giving "layout/fragment_home_2_0"; the 2 belongs
      // to the layout name.
      case  115: {
        if ("layout/fragment_home_2_0".equals(tag)) {
          return new FragmentHome2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_2 is invalid. Received: " + tag);
      }
      case  116: {
        if ("layout/fragment_home_shop_0".equals(tag)) {
          return new FragmentHomeShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_shop is invalid. Received: " + tag);
      }
      case  117: {
        if ("layout/fragment_mind_key_other_0".equals(tag)) {
          return new FragmentMindKeyOtherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mind_key_other is invalid. Received: " + tag);
      }
      case  118: {
        if ("layout/fragment_mind_key_time_stamp_camera_0".equals(tag)) {
          return new FragmentMindKeyTimeStampCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mind_key_time_stamp_camera is invalid. Received: " + tag);
      }
      case  119: {
        if ("layout/fragment_mind_key_time_stamp_gallery_0".equals(tag)) {
          return new FragmentMindKeyTimeStampGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mind_key_time_stamp_gallery is invalid. Received: " + tag);
      }
      case  120: {
        if ("layout/fragment_run_plan_0".equals(tag)) {
          return new FragmentRunPlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_run_plan is invalid. Received: " + tag);
      }
      case  121: {
        if ("layout/fragment_running_free_0".equals(tag)) {
          return new FragmentRunningFreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_running_free is invalid. Received: " + tag);
      }
      case  122: {
        if ("layout/fragment_running_main_0".equals(tag)) {
          return new FragmentRunningMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_running_main is invalid. Received: " + tag);
      }
      case  123: {
        if ("layout/fragment_sample_v2_0".equals(tag)) {
          return new FragmentSampleV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sample_v2 is invalid. Received: " + tag);
      }
      case  124: {
        if ("layout/fragment_team_walk_time_stamp_camera_0".equals(tag)) {
          return new FragmentTeamWalkTimeStampCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_walk_time_stamp_camera is invalid. Received: " + tag);
      }
      case  125: {
        if ("layout/fragment_team_walk_time_stamp_gallery_0".equals(tag)) {
          return new FragmentTeamWalkTimeStampGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_walk_time_stamp_gallery is invalid. Received: " + tag);
      }
      case  126: {
        if ("layout/fragment_town_life_web_0".equals(tag)) {
          return new FragmentTownLifeWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_town_life_web is invalid. Received: " + tag);
      }
      case  127: {
        if ("layout/fragment_town_walk_home_0".equals(tag)) {
          return new FragmentTownWalkHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_town_walk_home is invalid. Received: " + tag);
      }
      case  128: {
        if ("layout/fragment_trail_record_web_0".equals(tag)) {
          return new FragmentTrailRecordWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trail_record_web is invalid. Received: " + tag);
      }
      // Worked trace: the layout id of health_care_main maps to 129, (129 - 1) / 50 = 2 selects
      // this method, and this case accepts only "layout/health_care_main_0".
      case  129: {
        if ("layout/health_care_main_0".equals(tag)) {
          return new HealthCareMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for health_care_main is invalid. Received: " + tag);
      }
      case  130: {
        if ("layout/layout_audio_mute_switch_0".equals(tag)) {
          return new LayoutAudioMuteSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_audio_mute_switch is invalid. Received: " + tag);
      }
      case  131: {
        if ("layout/layout_common_appbar_0".equals(tag)) {
          return new LayoutCommonAppbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_common_appbar is invalid. Received: " + tag);
      }
      case  132: {
        if ("layout/layout_fairy_cashback_history_cash_info_0".equals(tag)) {
          return new LayoutFairyCashbackHistoryCashInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_fairy_cashback_history_cash_info is invalid. Received: " + tag);
      }
      case  133: {
        if ("layout/layout_fairy_cashback_history_detail_0".equals(tag)) {
          return new LayoutFairyCashbackHistoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_fairy_cashback_history_detail is invalid. Received: " + tag);
      }
      case  134: {
        if ("layout/layout_fairy_cashback_history_notice_0".equals(tag)) {
          return new LayoutFairyCashbackHistoryNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_fairy_cashback_history_notice is invalid. Received: " + tag);
      }
      case  135: {
        if ("layout/layout_honey_tip_button_0".equals(tag)) {
          return new LayoutHoneyTipButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_honey_tip_button is invalid. Received: " + tag);
      }
      case  136: {
        if ("layout/layout_main_tab_item_0".equals(tag)) {
          return new LayoutMainTabItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_main_tab_item is invalid. Received: " + tag);
      }
      case  137: {
        if ("layout/layout_mind_key_healing_notification_empty_0".equals(tag)) {
          return new LayoutMindKeyHealingNotificationEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mind_key_healing_notification_empty is invalid. Received: " + tag);
      }
      case  138: {
        if ("layout/layout_mind_key_main_tab_0".equals(tag)) {
          return new LayoutMindKeyMainTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mind_key_main_tab is invalid. Received: " + tag);
      }
      case  139: {
        if ("layout/layout_mind_key_player_audio_info_0".equals(tag)) {
          return new LayoutMindKeyPlayerAudioInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mind_key_player_audio_info is invalid. Received: " + tag);
      }
      case  140: {
        if ("layout/layout_mind_key_subscribed_channel_empty_0".equals(tag)) {
          return new LayoutMindKeySubscribedChannelEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mind_key_subscribed_channel_empty is invalid. Received: " + tag);
      }
      case  141: {
        if ("layout/layout_mind_key_word_share_template_0".equals(tag)) {
          return new LayoutMindKeyWordShareTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mind_key_word_share_template is invalid. Received: " + tag);
      }
      case  142: {
        if ("layout/layout_template_basic_1_0".equals(tag)) {
          return new LayoutTemplateBasic1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_basic_1 is invalid. Received: " + tag);
      }
      // Case 143 is basic_10, not basic_2: the labels follow the sorted ids from the static table,
      // so case 142 is basic_1, 143 basic_10, 144 basic_11 and 145 basic_2.
      case  143: {
        if ("layout/layout_template_basic_10_0".equals(tag)) {
          return new LayoutTemplateBasic10BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_basic_10 is invalid. Received: " + tag);
      }
      case  144: {
        if ("layout/layout_template_basic_11_0".equals(tag)) {
          return new LayoutTemplateBasic11BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_basic_11 is invalid. Received: " + tag);
      }
      case  145: {
        if ("layout/layout_template_basic_2_0".equals(tag)) {
          return new LayoutTemplateBasic2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_basic_2 is invalid. Received: " + tag);
      }
      case  146: {
        if ("layout/layout_template_basic_3_0".equals(tag)) {
          return new LayoutTemplateBasic3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_basic_3 is invalid. Received: " + tag);
      }
      case  147: {
        if ("layout/layout_template_basic_4_0".equals(tag)) {
          return new LayoutTemplateBasic4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_basic_4 is invalid. Received: " + tag);
      }
      case  148: {
        if ("layout/layout_template_basic_5_0".equals(tag)) {
          return new LayoutTemplateBasic5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_basic_5 is invalid. Received: " + tag);
      }
      case  149: {
        if ("layout/layout_template_basic_6_0".equals(tag)) {
          return new LayoutTemplateBasic6BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_basic_6 is invalid. Received: " + tag);
      }
      // Case 150 is the last one this method serves; basic_8, the next template in the family, has
      // id 151 and lives in internalGetViewDataBinding3.
      case  150: {
        if ("layout/layout_template_basic_7_0".equals(tag)) {
          return new LayoutTemplateBasic7BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_basic_7 is invalid. Received: " + tag);
      }
    }
    // Every id from 101 to 150 has a case above, so a call routed by getDataBinder never gets
    // here; only a direct call with an id outside that range returns this null.
    return null;
  }


  /**
   * Creates the data binding for layout IDs 151 through 200, checking the
   * supplied tag against the expected layout name before building the binding.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every label from 151 to 200 is present, so any id getDataBinder routes here as bucket 3
    // finds its case and the trailing return null is not reached through that path.
    switch(internalId) {
      // The basic templates continue here from internalGetViewDataBinding2: basic_8 is 151 and
      // basic_9 is 152, because the bucket boundary falls between ids 150 and 151 and ignores the
      // family.
      case  151: {
        if ("layout/layout_template_basic_8_0".equals(tag)) {
          return new LayoutTemplateBasic8BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_basic_8 is invalid. Received: " + tag);
      }
      case  152: {
        if ("layout/layout_template_basic_9_0".equals(tag)) {
          return new LayoutTemplateBasic9BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_basic_9 is invalid. Received: " + tag);
      }
      case  153: {
        if ("layout/layout_template_location_1_0".equals(tag)) {
          return new LayoutTemplateLocation1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_location_1 is invalid. Received: " + tag);
      }
      case  154: {
        if ("layout/layout_template_location_2_0".equals(tag)) {
          return new LayoutTemplateLocation2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_location_2 is invalid. Received: " + tag);
      }
      case  155: {
        if ("layout/layout_template_location_3_0".equals(tag)) {
          return new LayoutTemplateLocation3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_location_3 is invalid. Received: " + tag);
      }
      case  156: {
        if ("layout/layout_template_location_4_0".equals(tag)) {
          return new LayoutTemplateLocation4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_location_4 is invalid. Received: " + tag);
      }
      case  157: {
        if ("layout/layout_template_location_5_0".equals(tag)) {
          return new LayoutTemplateLocation5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_location_5 is invalid. Received: " + tag);
      }
      case  158: {
        if ("layout/layout_template_location_6_0".equals(tag)) {
          return new LayoutTemplateLocation6BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_location_6 is invalid. Received: " + tag);
      }
      case  159: {
        if ("layout/layout_template_location_7_0".equals(tag)) {
          return new LayoutTemplateLocation7BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_location_7 is invalid. Received: " + tag);
      }
      case  160: {
        if ("layout/layout_template_location_8_0".equals(tag)) {
          return new LayoutTemplateLocation8BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_location_8 is invalid. Received: " + tag);
      }
      // Ids 161 to 166 are the play_time templates; each case checks its own full tag, and the
      // suffixes such as _center and _pie_chart_center must match whole, so the tag of one cannot
      // pass the other's check.
      case  161: {
        if ("layout/layout_template_play_time_bottom_progress_0".equals(tag)) {
          return new LayoutTemplatePlayTimeBottomProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_play_time_bottom_progress is invalid. Received: " + tag);
      }
      case  162: {
        if ("layout/layout_template_play_time_center_0".equals(tag)) {
          return new LayoutTemplatePlayTimeCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_play_time_center is invalid. Received: " + tag);
      }
      case  163: {
        if ("layout/layout_template_play_time_left_bottom_0".equals(tag)) {
          return new LayoutTemplatePlayTimeLeftBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_play_time_left_bottom is invalid. Received: " + tag);
      }
      case  164: {
        if ("layout/layout_template_play_time_pie_chart_center_0".equals(tag)) {
          return new LayoutTemplatePlayTimePieChartCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_play_time_pie_chart_center is invalid. Received: " + tag);
      }
      case  165: {
        if ("layout/layout_template_play_time_right_vertical_0".equals(tag)) {
          return new LayoutTemplatePlayTimeRightVerticalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_play_time_right_vertical is invalid. Received: " + tag);
      }
      case  166: {
        if ("layout/layout_template_play_time_square_frame_0".equals(tag)) {
          return new LayoutTemplatePlayTimeSquareFrameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_play_time_square_frame is invalid. Received: " + tag);
      }
      // The step templates occupy 167 to 173, in the same order as their trailing digit, matching
      // the static table.
      case  167: {
        if ("layout/layout_template_step_1_0".equals(tag)) {
          return new LayoutTemplateStep1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_step_1 is invalid. Received: " + tag);
      }
      case  168: {
        if ("layout/layout_template_step_2_0".equals(tag)) {
          return new LayoutTemplateStep2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_step_2 is invalid. Received: " + tag);
      }
      case  169: {
        if ("layout/layout_template_step_3_0".equals(tag)) {
          return new LayoutTemplateStep3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_step_3 is invalid. Received: " + tag);
      }
      case  170: {
        if ("layout/layout_template_step_4_0".equals(tag)) {
          return new LayoutTemplateStep4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_step_4 is invalid. Received: " + tag);
      }
      case  171: {
        if ("layout/layout_template_step_5_0".equals(tag)) {
          return new LayoutTemplateStep5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_step_5 is invalid. Received: " + tag);
      }
      case  172: {
        if ("layout/layout_template_step_6_0".equals(tag)) {
          return new LayoutTemplateStep6BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_step_6 is invalid. Received: " + tag);
      }
      case  173: {
        if ("layout/layout_template_step_7_0".equals(tag)) {
          return new LayoutTemplateStep7BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_step_7 is invalid. Received: " + tag);
      }
      // The time templates occupy 174 to 181, the last of the template groups in this method.
      case  174: {
        if ("layout/layout_template_time_1_0".equals(tag)) {
          return new LayoutTemplateTime1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_time_1 is invalid. Received: " + tag);
      }
      case  175: {
        if ("layout/layout_template_time_2_0".equals(tag)) {
          return new LayoutTemplateTime2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_time_2 is invalid. Received: " + tag);
      }
      case  176: {
        if ("layout/layout_template_time_3_0".equals(tag)) {
          return new LayoutTemplateTime3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_time_3 is invalid. Received: " + tag);
      }
      case  177: {
        if ("layout/layout_template_time_4_0".equals(tag)) {
          return new LayoutTemplateTime4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_time_4 is invalid. Received: " + tag);
      }
      case  178: {
        if ("layout/layout_template_time_5_0".equals(tag)) {
          return new LayoutTemplateTime5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_time_5 is invalid. Received: " + tag);
      }
      case  179: {
        if ("layout/layout_template_time_6_0".equals(tag)) {
          return new LayoutTemplateTime6BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_time_6 is invalid. Received: " + tag);
      }
      case  180: {
        if ("layout/layout_template_time_7_0".equals(tag)) {
          return new LayoutTemplateTime7BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_time_7 is invalid. Received: " + tag);
      }
      case  181: {
        if ("layout/layout_template_time_8_0".equals(tag)) {
          return new LayoutTemplateTime8BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_time_8 is invalid. Received: " + tag);
      }
      case  182: {
        if ("layout/layout_wear_os_notice_0".equals(tag)) {
          return new LayoutWearOsNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_wear_os_notice is invalid. Received: " + tag);
      }
      case  183: {
        if ("layout/listitem_fairy_cashback_info_0".equals(tag)) {
          return new ListitemFairyCashbackInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_fairy_cashback_info is invalid. Received: " + tag);
      }
      case  184: {
        if ("layout/listitem_fairy_cashback_program_rect_0".equals(tag)) {
          return new ListitemFairyCashbackProgramRectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_fairy_cashback_program_rect is invalid. Received: " + tag);
      }
      case  185: {
        if ("layout/listitem_fairy_cashback_simple_info_0".equals(tag)) {
          return new ListitemFairyCashbackSimpleInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_fairy_cashback_simple_info is invalid. Received: " + tag);
      }
      case  186: {
        if ("layout/listitem_fairy_cashback_simple_info_skeleton_0".equals(tag)) {
          return new ListitemFairyCashbackSimpleInfoSkeletonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_fairy_cashback_simple_info_skeleton is invalid. Received: " + tag);
      }
      case  187: {
        if ("layout/listitem_fairy_cashback_transaction_0".equals(tag)) {
          return new ListitemFairyCashbackTransactionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_fairy_cashback_transaction is invalid. Received: " + tag);
      }
      case  188: {
        if ("layout/listitem_fairy_category_list_0".equals(tag)) {
          return new ListitemFairyCategoryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_fairy_category_list is invalid. Received: " + tag);
      }
      case  189: {
        if ("layout/listitem_fairy_date_header_0".equals(tag)) {
          return new ListitemFairyDateHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_fairy_date_header is invalid. Received: " + tag);
      }
      case  190: {
        if ("layout/listitem_home_honey_tip_0".equals(tag)) {
          return new ListitemHomeHoneyTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_home_honey_tip is invalid. Received: " + tag);
      }
      case  191: {
        if ("layout/listitem_home_mystock_skeleton_0".equals(tag)) {
          return new ListitemHomeMystockSkeletonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_home_mystock_skeleton is invalid. Received: " + tag);
      }
      // The tag string copies the layout name as it stands, including its spelling, so a view
      // inflated from this layout carries "layout/listitem_home_quize_0" and only that passes.
      case  192: {
        if ("layout/listitem_home_quize_0".equals(tag)) {
          return new ListitemHomeQuizeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_home_quize is invalid. Received: " + tag);
      }
      case  193: {
        if ("layout/listitem_home_step_0".equals(tag)) {
          return new ListitemHomeStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_home_step is invalid. Received: " + tag);
      }
      case  194: {
        if ("layout/listitem_invite_friend_0".equals(tag)) {
          return new ListitemInviteFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_invite_friend is invalid. Received: " + tag);
      }
      case  195: {
        if ("layout/listitem_main_home_bottom_ad_0".equals(tag)) {
          return new ListitemMainHomeBottomAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_main_home_bottom_ad is invalid. Received: " + tag);
      }
      case  196: {
        if ("layout/listitem_main_home_cashdeal_0".equals(tag)) {
          return new ListitemMainHomeCashdealBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_main_home_cashdeal is invalid. Received: " + tag);
      }
      case  197: {
        if ("layout/listitem_main_home_cashdeal_page_0".equals(tag)) {
          return new ListitemMainHomeCashdealPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_main_home_cashdeal_page is invalid. Received: " + tag);
      }
      case  198: {
        if ("layout/listitem_main_home_menu_item_0".equals(tag)) {
          return new ListitemMainHomeMenuItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_main_home_menu_item is invalid. Received: " + tag);
      }
      case  199: {
        if ("layout/listitem_main_home_sample_0".equals(tag)) {
          return new ListitemMainHomeSampleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_main_home_sample is invalid. Received: " + tag);
      }
      // Case 200 closes this method, since 199 / 50 = 3 while 201 gives 200 / 50 = 4.
      case  200: {
        if ("layout/listitem_mind_key_healing_notification_header_0".equals(tag)) {
          return new ListitemMindKeyHealingNotificationHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_mind_key_healing_notification_header is invalid. Received: " + tag);
      }
    }
    // As in the other lookup methods, only a direct call with an id outside 151 to 200 returns
    // this null.
    return null;
  }

  /**
   * Builds bindings for internal ids 201 to 226, the last bucket getDataBinder can reach. Cases
   * 201 to 224 continue the sorted run of layout names and cases 225 and 226 follow it in the same
   * order as in the static table. The view parameter is written with its full package name, but it
   * is the same View type the other methods take, and the tag check and the throw on mismatch work
   * exactly as there.
   */
  private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component,
      android.view.View view, int internalId, Object tag) {
    // Bucket 4 spans 201 to 250 in getDataBinder's arithmetic, but the labels stop at 226; ids 227
    // to 250 are not in INTERNAL_LAYOUT_ID_LOOKUP, so getDataBinder cannot produce them, and a new
    // layout given id 227 needs its case added here.
    switch(internalId) {
      case 201: {
        if ("layout/listitem_mind_key_healing_notification_item_0".equals(tag)) {
          return new ListitemMindKeyHealingNotificationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_mind_key_healing_notification_item is invalid. Received: " + tag);
      }
      case 202: {
        if ("layout/listitem_mind_key_playlist_item_0".equals(tag)) {
          return new ListitemMindKeyPlaylistItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_mind_key_playlist_item is invalid. Received: " + tag);
      }
      case 203: {
        if ("layout/listitem_mind_key_subscribe_channel_0".equals(tag)) {
          return new ListitemMindKeySubscribeChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_mind_key_subscribe_channel is invalid. Received: " + tag);
      }
      case 204: {
        if ("layout/listitem_mind_key_time_stamp_template_0".equals(tag)) {
          return new ListitemMindKeyTimeStampTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_mind_key_time_stamp_template is invalid. Received: " + tag);
      }
      case 205: {
        if ("layout/listitem_more_search_cash_filter_0".equals(tag)) {
          return new ListitemMoreSearchCashFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_more_search_cash_filter is invalid. Received: " + tag);
      }
      case 206: {
        if ("layout/listitem_more_search_category_0".equals(tag)) {
          return new ListitemMoreSearchCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_more_search_category is invalid. Received: " + tag);
      }
      case 207: {
        if ("layout/listitem_more_search_header_0".equals(tag)) {
          return new ListitemMoreSearchHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_more_search_header is invalid. Received: " + tag);
      }
      case 208: {
        if ("layout/listitem_more_search_price_0".equals(tag)) {
          return new ListitemMoreSearchPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_more_search_price is invalid. Received: " + tag);
      }
      case 209: {
        if ("layout/listitem_more_search_result_0".equals(tag)) {
          return new ListitemMoreSearchResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_more_search_result is invalid. Received: " + tag);
      }
      case 210: {
        if ("layout/listitem_news_type_domino_item_stock_0".equals(tag)) {
          return new ListitemNewsTypeDominoItemStockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_news_type_domino_item_stock is invalid. Received: " + tag);
      }
      case 211: {
        if ("layout/listitem_news_type_fairy_0".equals(tag)) {
          return new ListitemNewsTypeFairyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_news_type_fairy is invalid. Received: " + tag);
      }
      // Case 212 and case 219 accept different tags, one with the extra sub_ segment, and build
      // different binding classes; neither tag passes the other's check.
      case 212: {
        if ("layout/listitem_plan_content_item_0".equals(tag)) {
          return new ListitemPlanContentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_plan_content_item is invalid. Received: " + tag);
      }
      case 213: {
        if ("layout/listitem_plan_section_0".equals(tag)) {
          return new ListitemPlanSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_plan_section is invalid. Received: " + tag);
      }
      case 214: {
        if ("layout/listitem_running_plan_header_0".equals(tag)) {
          return new ListitemRunningPlanHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_running_plan_header is invalid. Received: " + tag);
      }
      case 215: {
        if ("layout/listitem_running_plan_keyword_0".equals(tag)) {
          return new ListitemRunningPlanKeywordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_running_plan_keyword is invalid. Received: " + tag);
      }
      case 216: {
        if ("layout/listitem_running_plan_step_0".equals(tag)) {
          return new ListitemRunningPlanStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_running_plan_step is invalid. Received: " + tag);
      }
      case 217: {
        if ("layout/listitem_running_single_plan_0".equals(tag)) {
          return new ListitemRunningSinglePlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_running_single_plan is invalid. Received: " + tag);
      }
      case 218: {
        if ("layout/listitem_running_sub_plan_step_0".equals(tag)) {
          return new ListitemRunningSubPlanStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_running_sub_plan_step is invalid. Received: " + tag);
      }
      case 219: {
        if ("layout/listitem_sub_plan_content_item_0".equals(tag)) {
          return new ListitemSubPlanContentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_sub_plan_content_item is invalid. Received: " + tag);
      }
      case 220: {
        if ("layout/listitem_team_walk_custom_gallery_photo_0".equals(tag)) {
          return new ListitemTeamWalkCustomGalleryPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_team_walk_custom_gallery_photo is invalid. Received: " + tag);
      }
      case 221: {
        if ("layout/listitem_team_walk_time_stamp_template_0".equals(tag)) {
          return new ListitemTeamWalkTimeStampTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_team_walk_time_stamp_template is invalid. Received: " + tag);
      }
      case 222: {
        if ("layout/listitem_tooltip_edit_icon_0".equals(tag)) {
          return new ListitemTooltipEditIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_tooltip_edit_icon is invalid. Received: " + tag);
      }
      case 223: {
        if ("layout/screen_geniet_community_0".equals(tag)) {
          return new ScreenGenietCommunityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_geniet_community is invalid. Received: " + tag);
      }
      // Case 224 is the last layout of the sorted run; 223 / 50 = 4 routes it here.
      case 224: {
        if ("layout/x_activity_five_min_game_0".equals(tag)) {
          return new XActivityFiveMinGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_activity_five_min_game is invalid. Received: " + tag);
      }
      case 225: {
        if ("layout/bottom_sheet_login_0".equals(tag)) {
          return new BottomSheetLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_login is invalid. Received: " + tag);
      }
      // Worked trace: this layout's id maps to 226, (226 - 1) / 50 = 225 / 50 = 4 selects this
      // method, and the view must be tagged "layout/layout_fairy_category_error_occured_0" to get
      // its binding.
      case 226: {
        if ("layout/layout_fairy_category_error_occured_0".equals(tag)) {
          return new LayoutFairyCategoryErrorOccuredBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_fairy_category_error_occured is invalid. Received: " + tag);
      }
    }
    // Reached only for an id between 201 and 250 with no case above, or any id passed in directly
    // from outside this range.
    return null;
  }

  /**
   * Single-root entry point: maps the layout id to an internal id, demands a tag on the view, and
   * hands off to the bucket method. It returns null when the layout id is not in
   * INTERNAL_LAYOUT_ID_LOOKUP; it throws RuntimeException for a known layout whose view has no
   * tag, and the bucket method throws IllegalArgumentException when the tag is present but wrong.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so any layout id not registered in
    // the static block comes back as 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every stored value is between 1 and 226, so a positive result means the layout is known; 0
    // skips all work and falls through to the null return below.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed to the bucket method, which compares it with
      // String.equals; the view itself is only passed on for the binding constructor.
      final Object tag = view.getTag();
      // The tag is only required for known layouts; an unknown layout id returns null without ever
      // reading the tag.
      if(tag == null) {
        // A missing tag is reported as a plain RuntimeException, before any bucket method is
        // chosen, so the IllegalArgumentException from the bucket methods always means a tag was
        // present but did not match.
        throw new RuntimeException("view must have a tag");
      }
      // Each internal lookup method covers a range of 50 ids.
      switch((localizedLayoutId - 1) / 50) {
        // Worked example: internal id 50 gives 49 / 50 = 0 and comes here; without the - 1 it
        // would give 50 / 50 = 1 and go to internalGetViewDataBinding1, which has no case 50 and
        // would return null.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100 land here; for example id 75 gives 74 / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Ids 101 to 150 land here; for example id 129 gives 128 / 50 = 2.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Ids 151 to 200 land here; for example id 200 gives 199 / 50 = 3, not 4.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        // Ids 201 and up land here; the highest id in the table, 226, gives 225 / 50 = 4, so no id
        // currently stored reaches past this case.
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown layout id; an internal id above 250, if one were added, would also
    // end here, since (251 - 1) / 50 = 5 has no case, so ids beyond 250 need a sixth case and
    // lookup method.
    return null;
  }

  /**
   * Variant for a layout that inflates to several root views: only the first view's tag is read,
   * and a null or empty array returns null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, which would throw NullPointerException on a null array and
    // ArrayIndexOutOfBoundsException on an empty one.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload; 0 means the layout id is not registered here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] supplies the tag; the other roots in the array are not inspected.
      final Object tag = views[0].getTag();
      // As in the single-view overload, a known layout whose first root lacks a tag is a hard
      // failure rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch((localizedLayoutId - 1) / 50) {
      }
    }
    return null;
  }

  /**
   * Reverse of the binding lookup: turns a "layout/<name>_0" tag into the layout id registered for
   * it. For example "layout/activity_coupon_0" gives the value of R.layout.activity_coupon, which
   * INTERNAL_LAYOUT_ID_LOOKUP then maps to internal id 5. Null or unknown tags give 0, the same
   * absent marker getDataBinder reads from SparseIntArray.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns before the map is read, so a null tag gives 0 and never triggers
    // InnerLayoutIdLookup's static block.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static block; the result is a
    // boxed Integer, null when the tag is not a key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so absence is turned into 0
    // explicitly before the value is unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a variable name by its small integer id in InnerBrLookup; for example 26 gives
   * "viewModel" and 0 gives "_all". Ids outside 0 to 27 give null, because SparseArray.get returns
   * null for keys it does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call reads InnerBrLookup.sKeys and so runs that class's static block; later calls
    // only read the filled array.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list with two new mapper instances on every call, so callers never share a list
   * or an instance through this method, and the order is the order of the add calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two add calls below, so the list never needs to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The first dependency is the data binding library's own mapper for its base adapters,
    // constructed with no arguments.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The second dependency is a DataBinderMapperImpl from another package, also built with its
    // no-argument constructor.
    result.add(new com.dalritix.wear_core.DataBinderMapperImpl());
    return result;
  }


  /**
   * A nested holder class, so the map is built only when getLayoutId first reads it, not when this
   * mapper is loaded. The capacity of 224 matches the number of internal ids.
   * Pairs each layout tag with its layout resource id, filled once in a static initializer.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are exactly the tag strings the internalGetViewDataBinding methods compare against, and
     * values are the layout ids INTERNAL_LAYOUT_ID_LOOKUP takes as keys, so a tag read from a view
     * can be turned into a layout id here and then into an internal id there. HashMap grows past
     * its initial capacity when needed, so that figure only sizes the first table.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(224);

    static {
      // Insertion order here has no effect on lookups; HashMap retrieval depends only on the key
      // string, so an entry added anywhere in this block is found the same way.
      sKeys.put("layout/activity_background_select_0", R.layout.activity_background_select);
      sKeys.put("layout/activity_cash_deal_detail_0", R.layout.activity_cash_deal_detail);
      sKeys.put("layout/activity_cash_deal_main_0", R.layout.activity_cash_deal_main);
      sKeys.put("layout/activity_community_main_0", R.layout.activity_community_main);
      sKeys.put("layout/activity_coupon_0", R.layout.activity_coupon);
      sKeys.put("layout/activity_cpq_quiz_faq_0", R.layout.activity_cpq_quiz_faq);
      sKeys.put("layout/activity_custom_food_edit_0", R.layout.activity_custom_food_edit);
      sKeys.put("layout/activity_domino_detail_0", R.layout.activity_domino_detail);
      sKeys.put("layout/activity_domino_main_0", R.layout.activity_domino_main);
      sKeys.put("layout/activity_domino_moneple_0", R.layout.activity_domino_moneple);
      sKeys.put("layout/activity_domino_stock_detail_0", R.layout.activity_domino_stock_detail);
      sKeys.put("layout/activity_event_0", R.layout.activity_event);
      sKeys.put("layout/activity_fairy_cashback_detail_0", R.layout.activity_fairy_cashback_detail);
      sKeys.put("layout/activity_fairy_full_history_0", R.layout.activity_fairy_full_history);
      sKeys.put("layout/activity_fairy_history_0", R.layout.activity_fairy_history);
      sKeys.put("layout/activity_fairy_inquiry_0", R.layout.activity_fairy_inquiry);
      sKeys.put("layout/activity_fairy_main_0", R.layout.activity_fairy_main);
      sKeys.put("layout/activity_fairy_my_page_0", R.layout.activity_fairy_my_page);
      sKeys.put("layout/activity_fairy_tutorial_0", R.layout.activity_fairy_tutorial);
      sKeys.put("layout/activity_fanmaum_detail_0", R.layout.activity_fanmaum_detail);
      sKeys.put("layout/activity_fanmaum_main_0", R.layout.activity_fanmaum_main);
      sKeys.put("layout/activity_favorite_food_edit_0", R.layout.activity_favorite_food_edit);
      sKeys.put("layout/activity_food_search_0", R.layout.activity_food_search);
      sKeys.put("layout/activity_geniet_0", R.layout.activity_geniet);
      sKeys.put("layout/activity_geniet_calendar_web_0", R.layout.activity_geniet_calendar_web);
      sKeys.put("layout/activity_geniet_web_view_0", R.layout.activity_geniet_web_view);
      sKeys.put("layout/activity_gwaminboss_web_view_0", R.layout.activity_gwaminboss_web_view);
      sKeys.put("layout/activity_health_care_commnunity_0", R.layout.activity_health_care_commnunity);
      sKeys.put("layout/activity_health_care_guide_0", R.layout.activity_health_care_guide);
      sKeys.put("layout/activity_health_point_0", R.layout.activity_health_point);
      sKeys.put("layout/activity_honey_tip_0", R.layout.activity_honey_tip);
      sKeys.put("layout/activity_honey_tip_detail_0", R.layout.activity_honey_tip_detail);
      sKeys.put("layout/activity_main_2_0", R.layout.activity_main_2);
      sKeys.put("layout/activity_messenger_blank_webview_0", R.layout.activity_messenger_blank_webview);
      sKeys.put("layout/activity_mind_key_detail_0", R.layout.activity_mind_key_detail);
      sKeys.put("layout/activity_mind_key_healing_notification_0", R.layout.activity_mind_key_healing_notification);
      sKeys.put("layout/activity_mind_key_healing_notification_add_0", R.layout.activity_mind_key_healing_notification_add);
      sKeys.put("layout/activity_mind_key_main_0", R.layout.activity_mind_key_main);
      sKeys.put("layout/activity_mind_key_player_0", R.layout.activity_mind_key_player);
      sKeys.put("layout/activity_mind_key_setting_0", R.layout.activity_mind_key_setting);
      sKeys.put("layout/activity_mind_key_subscribe_channel_0", R.layout.activity_mind_key_subscribe_channel);
      sKeys.put("layout/activity_mind_key_time_stamp_0", R.layout.activity_mind_key_time_stamp);
      sKeys.put("layout/activity_mind_key_time_stamp_share_0", R.layout.activity_mind_key_time_stamp_share);
      sKeys.put("layout/activity_mind_key_word_share_0", R.layout.activity_mind_key_word_share);
      sKeys.put("layout/activity_my_quiz_coupon_0", R.layout.activity_my_quiz_coupon);
      sKeys.put("layout/activity_nutrition_detail_0", R.layout.activity_nutrition_detail);
      sKeys.put("layout/activity_pass_auth_0", R.layout.activity_pass_auth);
      sKeys.put("layout/activity_point_history_0", R.layout.activity_point_history);
      sKeys.put("layout/activity_power_link_webview_0", R.layout.activity_power_link_webview);
      sKeys.put("layout/activity_quiz_coupon_detail_0", R.layout.activity_quiz_coupon_detail);
      sKeys.put("layout/activity_running_audio_guide_0", R.layout.activity_running_audio_guide);
      sKeys.put("layout/activity_running_goal_setting_0", R.layout.activity_running_goal_setting);
      sKeys.put("layout/activity_running_intro_0", R.layout.activity_running_intro);
      sKeys.put("layout/activity_running_main_0", R.layout.activity_running_main);
      sKeys.put("layout/activity_running_map_0", R.layout.activity_running_map);
      sKeys.put("layout/activity_running_plan_0", R.layout.activity_running_plan);
      sKeys.put("layout/activity_sample_v2_0", R.layout.activity_sample_v2);
      sKeys.put("layout/activity_shinhan_event_web_0", R.layout.activity_shinhan_event_web);
      sKeys.put("layout/activity_shop_more_search_0", R.layout.activity_shop_more_search);
      sKeys.put("layout/activity_shop_search_0", R.layout.activity_shop_search);
      sKeys.put("layout/activity_team_walk_custom_gallery_0", R.layout.activity_team_walk_custom_gallery);
      sKeys.put("layout/activity_team_walk_time_stamp_0", R.layout.activity_team_walk_time_stamp);
      sKeys.put("layout/activity_team_walk_time_stamp_upload_0", R.layout.activity_team_walk_time_stamp_upload);
      sKeys.put("layout/activity_teamwalk_terms_0", R.layout.activity_teamwalk_terms);
      sKeys.put("layout/activity_tooltip_edit_0", R.layout.activity_tooltip_edit);
      sKeys.put("layout/activity_town_certification_main_0", R.layout.activity_town_certification_main);
      sKeys.put("layout/activity_town_certification_map_0", R.layout.activity_town_certification_map);
      sKeys.put("layout/activity_town_walk_detail_web_view_0", R.layout.activity_town_walk_detail_web_view);
      sKeys.put("layout/activity_town_walk_main_0", R.layout.activity_town_walk_main);
      sKeys.put("layout/activity_trost_main_0", R.layout.activity_trost_main);
      sKeys.put("layout/activity_unpa_main_web_view_0", R.layout.activity_unpa_main_web_view);
      sKeys.put("layout/activity_wear_os_0", R.layout.activity_wear_os);
      sKeys.put("layout/bottom_sheet_chose_food_list_0", R.layout.bottom_sheet_chose_food_list);
      sKeys.put("layout/bottom_sheet_fairy_app_usage_permission_0", R.layout.bottom_sheet_fairy_app_usage_permission);
      sKeys.put("layout/bottom_sheet_fairy_category_0", R.layout.bottom_sheet_fairy_category);
      sKeys.put("layout/bottom_sheet_fairy_guide_0", R.layout.bottom_sheet_fairy_guide);
      sKeys.put("layout/bottom_sheet_location_terms_0", R.layout.bottom_sheet_location_terms);
      sKeys.put("layout/bottom_sheet_login_0", R.layout.bottom_sheet_login);
      sKeys.put("layout/bottom_sheet_mind_key_player_0", R.layout.bottom_sheet_mind_key_player);
      sKeys.put("layout/bottom_sheet_mind_key_share_0", R.layout.bottom_sheet_mind_key_share);
      sKeys.put("layout/bottom_sheet_mind_key_subs_channel_0", R.layout.bottom_sheet_mind_key_subs_channel);
      sKeys.put("layout/bottom_sheet_mind_key_timer_0", R.layout.bottom_sheet_mind_key_timer);
      sKeys.put("layout/bottom_sheet_trail_record_daily_detail_0", R.layout.bottom_sheet_trail_record_daily_detail);
      sKeys.put("layout/bottom_sheet_user_profile_0", R.layout.bottom_sheet_user_profile);
      sKeys.put("layout/dialog_delete_location_search_history_0", R.layout.dialog_delete_location_search_history);
      sKeys.put("layout/dialog_shinhan_stock_0", R.layout.dialog_shinhan_stock);
      sKeys.put("layout/dialog_team_walk_policy_0", R.layout.dialog_team_walk_policy);
      sKeys.put("layout/dialog_town_certification_certify_0", R.layout.dialog_town_certification_certify);
      sKeys.put("layout/dialog_trail_record_month_picker_0", R.layout.dialog_trail_record_month_picker);
      sKeys.put("layout/fragment_advantage_0", R.layout.fragment_advantage);
      sKeys.put("layout/fragment_around_walk_0", R.layout.fragment_around_walk);
      sKeys.put("layout/fragment_banner_0", R.layout.fragment_banner);
      sKeys.put("layout/fragment_cash_deal_0", R.layout.fragment_cash_deal);
      sKeys.put("layout/fragment_cashback_program_grid_0", R.layout.fragment_cashback_program_grid);
      sKeys.put("layout/fragment_cashdoc_community_0", R.layout.fragment_cashdoc_community);
      sKeys.put("layout/fragment_diet_search_auto_complete_0", R.layout.fragment_diet_search_auto_complete);
      sKeys.put("layout/fragment_diet_search_input_0", R.layout.fragment_diet_search_input);
      sKeys.put("layout/fragment_diet_search_result_0", R.layout.fragment_diet_search_result);
      sKeys.put("layout/fragment_direct_registration_0", R.layout.fragment_direct_registration);
      sKeys.put("layout/fragment_event_mission_0", R.layout.fragment_event_mission);
      sKeys.put("layout/fragment_fanmaum_community_0", R.layout.fragment_fanmaum_community);
      sKeys.put("layout/fragment_fanmaum_home_0", R.layout.fragment_fanmaum_home);
      sKeys.put("layout/fragment_fanmaum_mypage_0", R.layout.fragment_fanmaum_mypage);
      sKeys.put("layout/fragment_fanmaum_vote_0", R.layout.fragment_fanmaum_vote);
      sKeys.put("layout/fragment_favorite_0", R.layout.fragment_favorite);
      sKeys.put("layout/fragment_favorite_registration_0", R.layout.fragment_favorite_registration);
      sKeys.put("layout/fragment_geniet_webview_0", R.layout.fragment_geniet_webview);
      sKeys.put("layout/fragment_health_care_analysis_0", R.layout.fragment_health_care_analysis);
      sKeys.put("layout/fragment_health_care_community_0", R.layout.fragment_health_care_community);
      sKeys.put("layout/fragment_health_care_home_0", R.layout.fragment_health_care_home);
      sKeys.put("layout/fragment_health_care_homt_0", R.layout.fragment_health_care_homt);
      sKeys.put("layout/fragment_health_care_main_running_plan_0", R.layout.fragment_health_care_main_running_plan);
      sKeys.put("layout/fragment_health_care_record_0", R.layout.fragment_health_care_record);
      sKeys.put("layout/fragment_health_care_running_0", R.layout.fragment_health_care_running);
      sKeys.put("layout/fragment_home_2_0", R.layout.fragment_home_2);
      sKeys.put("layout/fragment_home_shop_0", R.layout.fragment_home_shop);
      sKeys.put("layout/fragment_mind_key_other_0", R.layout.fragment_mind_key_other);
      sKeys.put("layout/fragment_mind_key_time_stamp_camera_0", R.layout.fragment_mind_key_time_stamp_camera);
      sKeys.put("layout/fragment_mind_key_time_stamp_gallery_0", R.layout.fragment_mind_key_time_stamp_gallery);
      sKeys.put("layout/fragment_run_plan_0", R.layout.fragment_run_plan);
      sKeys.put("layout/fragment_running_free_0", R.layout.fragment_running_free);
      sKeys.put("layout/fragment_running_main_0", R.layout.fragment_running_main);
      sKeys.put("layout/fragment_sample_v2_0", R.layout.fragment_sample_v2);
      sKeys.put("layout/fragment_team_walk_time_stamp_camera_0", R.layout.fragment_team_walk_time_stamp_camera);
      sKeys.put("layout/fragment_team_walk_time_stamp_gallery_0", R.layout.fragment_team_walk_time_stamp_gallery);
      sKeys.put("layout/fragment_town_life_web_0", R.layout.fragment_town_life_web);
      sKeys.put("layout/fragment_town_walk_home_0", R.layout.fragment_town_walk_home);
      sKeys.put("layout/fragment_trail_record_web_0", R.layout.fragment_trail_record_web);
      sKeys.put("layout/health_care_main_0", R.layout.health_care_main);
      sKeys.put("layout/bottom_sheet_login_0", R.layout.bottom_sheet_login);
      sKeys.put("layout/layout_audio_mute_switch_0", R.layout.layout_audio_mute_switch);
      sKeys.put("layout/layout_common_appbar_0", R.layout.layout_common_appbar);
      sKeys.put("layout/layout_fairy_cashback_history_cash_info_0", R.layout.layout_fairy_cashback_history_cash_info);
      sKeys.put("layout/layout_fairy_cashback_history_detail_0", R.layout.layout_fairy_cashback_history_detail);
      sKeys.put("layout/layout_fairy_cashback_history_notice_0", R.layout.layout_fairy_cashback_history_notice);
      sKeys.put("layout/layout_honey_tip_button_0", R.layout.layout_honey_tip_button);
      sKeys.put("layout/layout_main_tab_item_0", R.layout.layout_main_tab_item);
      sKeys.put("layout/layout_mind_key_healing_notification_empty_0", R.layout.layout_mind_key_healing_notification_empty);
      sKeys.put("layout/layout_mind_key_main_tab_0", R.layout.layout_mind_key_main_tab);
      sKeys.put("layout/layout_mind_key_player_audio_info_0", R.layout.layout_mind_key_player_audio_info);
      sKeys.put("layout/layout_mind_key_subscribed_channel_empty_0", R.layout.layout_mind_key_subscribed_channel_empty);
      sKeys.put("layout/layout_mind_key_word_share_template_0", R.layout.layout_mind_key_word_share_template);
      // basic_1, basic_10 and basic_11 are separate whole-string keys, so
      // "layout/layout_template_basic_1_0" can never match the basic_10 entry; each tag resolves
      // only to its own layout id.
      sKeys.put("layout/layout_template_basic_1_0", R.layout.layout_template_basic_1);
      sKeys.put("layout/layout_template_basic_10_0", R.layout.layout_template_basic_10);
      sKeys.put("layout/layout_template_basic_11_0", R.layout.layout_template_basic_11);
      sKeys.put("layout/layout_template_basic_2_0", R.layout.layout_template_basic_2);
      sKeys.put("layout/layout_template_basic_3_0", R.layout.layout_template_basic_3);
      sKeys.put("layout/layout_template_basic_4_0", R.layout.layout_template_basic_4);
      sKeys.put("layout/layout_template_basic_5_0", R.layout.layout_template_basic_5);
      sKeys.put("layout/layout_template_basic_6_0", R.layout.layout_template_basic_6);
      sKeys.put("layout/layout_template_basic_7_0", R.layout.layout_template_basic_7);
      sKeys.put("layout/layout_template_basic_8_0", R.layout.layout_template_basic_8);
      sKeys.put("layout/layout_template_basic_9_0", R.layout.layout_template_basic_9);
      sKeys.put("layout/layout_template_location_1_0", R.layout.layout_template_location_1);
      sKeys.put("layout/layout_template_location_2_0", R.layout.layout_template_location_2);
      sKeys.put("layout/layout_template_location_3_0", R.layout.layout_template_location_3);
      sKeys.put("layout/layout_template_location_4_0", R.layout.layout_template_location_4);
      sKeys.put("layout/layout_template_location_5_0", R.layout.layout_template_location_5);
      sKeys.put("layout/layout_template_location_6_0", R.layout.layout_template_location_6);
      sKeys.put("layout/layout_template_location_7_0", R.layout.layout_template_location_7);
      sKeys.put("layout/layout_template_location_8_0", R.layout.layout_template_location_8);
      sKeys.put("layout/layout_template_play_time_bottom_progress_0", R.layout.layout_template_play_time_bottom_progress);
      sKeys.put("layout/layout_template_play_time_center_0", R.layout.layout_template_play_time_center);
      sKeys.put("layout/layout_template_play_time_left_bottom_0", R.layout.layout_template_play_time_left_bottom);
      sKeys.put("layout/layout_template_play_time_pie_chart_center_0", R.layout.layout_template_play_time_pie_chart_center);
      sKeys.put("layout/layout_template_play_time_right_vertical_0", R.layout.layout_template_play_time_right_vertical);
      sKeys.put("layout/layout_template_play_time_square_frame_0", R.layout.layout_template_play_time_square_frame);
      sKeys.put("layout/layout_template_step_1_0", R.layout.layout_template_step_1);
      sKeys.put("layout/layout_template_step_2_0", R.layout.layout_template_step_2);
      sKeys.put("layout/layout_template_step_3_0", R.layout.layout_template_step_3);
      sKeys.put("layout/layout_template_step_4_0", R.layout.layout_template_step_4);
      sKeys.put("layout/layout_template_step_5_0", R.layout.layout_template_step_5);
      sKeys.put("layout/layout_template_step_6_0", R.layout.layout_template_step_6);
      sKeys.put("layout/layout_template_step_7_0", R.layout.layout_template_step_7);
      sKeys.put("layout/layout_template_time_1_0", R.layout.layout_template_time_1);
      sKeys.put("layout/layout_template_time_2_0", R.layout.layout_template_time_2);
      sKeys.put("layout/layout_template_time_3_0", R.layout.layout_template_time_3);
      sKeys.put("layout/layout_template_time_4_0", R.layout.layout_template_time_4);
      sKeys.put("layout/layout_template_time_5_0", R.layout.layout_template_time_5);
      sKeys.put("layout/layout_template_time_6_0", R.layout.layout_template_time_6);
      sKeys.put("layout/layout_template_time_7_0", R.layout.layout_template_time_7);
      sKeys.put("layout/layout_template_time_8_0", R.layout.layout_template_time_8);
      sKeys.put("layout/layout_wear_os_notice_0", R.layout.layout_wear_os_notice);
      sKeys.put("layout/listitem_fairy_cashback_info_0", R.layout.listitem_fairy_cashback_info);
      sKeys.put("layout/listitem_fairy_cashback_program_rect_0", R.layout.listitem_fairy_cashback_program_rect);
      sKeys.put("layout/listitem_fairy_cashback_simple_info_0", R.layout.listitem_fairy_cashback_simple_info);
      sKeys.put("layout/listitem_fairy_cashback_simple_info_skeleton_0", R.layout.listitem_fairy_cashback_simple_info_skeleton);
      sKeys.put("layout/listitem_fairy_cashback_transaction_0", R.layout.listitem_fairy_cashback_transaction);
      sKeys.put("layout/listitem_fairy_category_list_0", R.layout.listitem_fairy_category_list);
      sKeys.put("layout/listitem_fairy_date_header_0", R.layout.listitem_fairy_date_header);
      sKeys.put("layout/listitem_home_honey_tip_0", R.layout.listitem_home_honey_tip);
      sKeys.put("layout/listitem_home_mystock_skeleton_0", R.layout.listitem_home_mystock_skeleton);
      sKeys.put("layout/listitem_home_quize_0", R.layout.listitem_home_quize);
      sKeys.put("layout/listitem_home_step_0", R.layout.listitem_home_step);
      sKeys.put("layout/listitem_invite_friend_0", R.layout.listitem_invite_friend);
      sKeys.put("layout/listitem_main_home_bottom_ad_0", R.layout.listitem_main_home_bottom_ad);
      sKeys.put("layout/listitem_main_home_cashdeal_0", R.layout.listitem_main_home_cashdeal);
      sKeys.put("layout/listitem_main_home_cashdeal_page_0", R.layout.listitem_main_home_cashdeal_page);
      sKeys.put("layout/listitem_main_home_menu_item_0", R.layout.listitem_main_home_menu_item);
      sKeys.put("layout/listitem_main_home_sample_0", R.layout.listitem_main_home_sample);
      sKeys.put("layout/listitem_mind_key_healing_notification_header_0", R.layout.listitem_mind_key_healing_notification_header);
      sKeys.put("layout/listitem_mind_key_healing_notification_item_0", R.layout.listitem_mind_key_healing_notification_item);
      sKeys.put("layout/listitem_mind_key_playlist_item_0", R.layout.listitem_mind_key_playlist_item);
      sKeys.put("layout/listitem_mind_key_subscribe_channel_0", R.layout.listitem_mind_key_subscribe_channel);
      sKeys.put("layout/listitem_mind_key_time_stamp_template_0", R.layout.listitem_mind_key_time_stamp_template);
      sKeys.put("layout/listitem_more_search_cash_filter_0", R.layout.listitem_more_search_cash_filter);
      sKeys.put("layout/listitem_more_search_category_0", R.layout.listitem_more_search_category);
      sKeys.put("layout/listitem_more_search_header_0", R.layout.listitem_more_search_header);
      sKeys.put("layout/listitem_more_search_price_0", R.layout.listitem_more_search_price);
      sKeys.put("layout/listitem_more_search_result_0", R.layout.listitem_more_search_result);
      sKeys.put("layout/listitem_news_type_domino_item_stock_0", R.layout.listitem_news_type_domino_item_stock);
      sKeys.put("layout/listitem_news_type_fairy_0", R.layout.listitem_news_type_fairy);
      sKeys.put("layout/listitem_plan_content_item_0", R.layout.listitem_plan_content_item);
      sKeys.put("layout/listitem_plan_section_0", R.layout.listitem_plan_section);
      sKeys.put("layout/listitem_running_plan_header_0", R.layout.listitem_running_plan_header);
      sKeys.put("layout/listitem_running_plan_keyword_0", R.layout.listitem_running_plan_keyword);
      sKeys.put("layout/listitem_running_plan_step_0", R.layout.listitem_running_plan_step);
      sKeys.put("layout/listitem_running_single_plan_0", R.layout.listitem_running_single_plan);
      sKeys.put("layout/listitem_running_sub_plan_step_0", R.layout.listitem_running_sub_plan_step);
      sKeys.put("layout/listitem_sub_plan_content_item_0", R.layout.listitem_sub_plan_content_item);
      sKeys.put("layout/listitem_team_walk_custom_gallery_photo_0", R.layout.listitem_team_walk_custom_gallery_photo);
      sKeys.put("layout/listitem_team_walk_time_stamp_template_0", R.layout.listitem_team_walk_time_stamp_template);
      sKeys.put("layout/listitem_tooltip_edit_icon_0", R.layout.listitem_tooltip_edit_icon);
      sKeys.put("layout/screen_geniet_community_0", R.layout.screen_geniet_community);
      sKeys.put("layout/x_activity_five_min_game_0", R.layout.x_activity_five_min_game);
      // This key pairs with the layout whose internal id is 226, so getLayoutId on this tag gives
      // the layout id that getDataBinder routes to case 226 of internalGetViewDataBinding4.
      sKeys.put("layout/layout_fairy_category_error_occured_0", R.layout.layout_fairy_category_error_occured);
    }
  }


    /* Maps BR variable ids to their data-binding variable names. */
    private static class InnerBrLookup {
        /**
         * 28 slots for keys 0 to 27, exactly the entries below; SparseArray would grow if more
         * were put.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(28);

        static {
            // Key 0 maps to "_all", the only name outside the alphabetical order that keys 1 to 27
            // follow, from "adapter" to "vm".
            sKeys.put(0, "_all");
            sKeys.put(1, "adapter");
            sKeys.put(2, "cashbackProgram");
            sKeys.put(3, "category");
            sKeys.put(4, "categoryAdapter");
            sKeys.put(5, "channel");
            sKeys.put(6, "content");
            sKeys.put(7, "dialogFragment");
            sKeys.put(8, "event");
            sKeys.put(9, "formatText");
            sKeys.put(10, "holder");
            sKeys.put(11, "integratedState");
            sKeys.put(12, "item");
            sKeys.put(13, "itemData");
            sKeys.put(14, "items");
            sKeys.put(15, "keyword");
            sKeys.put(16, "layoutManager");
            sKeys.put(17, "naverMap");
            sKeys.put(18, "plan");
            sKeys.put(19, "planIcon");
            sKeys.put(20, "planStep");
            sKeys.put(21, "shinhanStockInfo");
            sKeys.put(22, "state");
            sKeys.put(23, "subscribedChannelNotify");
            sKeys.put(24, "totalTimeStr");
            sKeys.put(25, "view");
            // Keys 26 and 27 are separate entries with separate names, so converting either id
            // returns the exact spelling registered for it, "viewModel" or "vm", and never the
            // other.
            sKeys.put(26, "viewModel");
            sKeys.put(27, "vm");
        }
    }
}
