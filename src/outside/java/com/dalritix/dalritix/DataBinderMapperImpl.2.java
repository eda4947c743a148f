package com.dalritix.dalritix;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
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

/**
 * Maps internal layout ids to generated binding classes. For ids 51 to 100, null is returned only
 * when the id falls outside that range.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /*
   * Maps layout ids 51 to 100 to their binding implementations, checking each
   * layout tag before creating the binding.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Each of the fifty cases ties one id to one tag string and one binding class. Changing any of
    // the three alone breaks that link. A wrong id builds the wrong binding or throws, and a wrong
    // tag string makes every inflation of that layout throw. The cases run in alphabetical order
    // of layout name, from activity_running_audio_guide at 51 to fragment_event_mission at 100.
    switch(internalId) {
      // This is the lowest id handled here. An id of 50 or below skips every case and reaches the
      // null return.
      case 51:
      // The literal is the receiver of equals, so a null tag gives false and reaches the exception
      // below instead of a NullPointerException. The match is exact and case-sensitive: the
      // "layout/" prefix, the layout name and the "_0" suffix must all be present.
      if ("layout/activity_running_audio_guide_0".equals(tag)) {
        // A new binding is created on every call. Nothing here caches or reuses a binding for the
        // same view.
        return new ActivityRunningAudioGuideBindingImpl(component, view);
      }
      // A known id with the wrong tag is treated as an error, not a miss. Returning null instead
      // would make it look the same as an unmapped id. The message names the expected layout and
      // repeats the received tag, so a view inflated from another layout, or one with no tag
      // (printed as "null"), can be traced. No break is needed, since the throw ends the case.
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
      // From this id on the layouts are bottom sheets, dialogs from 85 and fragments from 90. The
      // id alone does not tell which kind of view the binding expects; only the tag check enforces
      // that.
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
      // This is the highest id handled here. An id of 101 or above skips every case and reaches
      // the null return.
      case 100:
      if ("layout/fragment_event_mission_0".equals(tag)) {
        return new FragmentEventMissionBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_event_mission is invalid. Received: " + tag);
    }
    // Reached only when internalId is below 51 or above 100, because every case inside the switch
    // either returns or throws. Returning null here, rather than throwing, lets a caller tell
    // "this id is not in this range" apart from "this id is known but the view's tag does not
    // match", which always throws.
    return null;
  }

}
