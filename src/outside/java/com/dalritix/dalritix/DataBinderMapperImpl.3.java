package com.dalritix.dalritix;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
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

/**
 * Resolves a view to its binding class from an integer layout id plus the view's tag string.
 * Within this class, ids 101-150 are served by the switch in internalGetViewDataBinding2.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps internal layout ids 101-150 to their generated bindings, checking the view's tag first.
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view, int internalId, Object tag) {
    // Across 101-150 the ids run in text order of the layout names, and each case accepts exactly
    // one tag: "layout/" + layout name + "_0". For example, case 115 is fragment_home_2, so its
    // tag is "layout/fragment_home_2_0"; the "_2" belongs to the name and the final "_0" is the
    // suffix. Component and view go unchanged into whichever constructor matches.
    switch (internalId) {
      case  101: {
        // Calling equals on the constant keeps a null tag from throwing NullPointerException. A
        // null tag simply fails the match and lands on the exception below, whose message then
        // reads "Received: null".
        if ("layout/fragment_fanmaum_community_0".equals(tag)) {
          // A new binding object is built on every call. Nothing here caches one or reuses it for
          // a view that was already bound.
          return new FragmentFanmaumCommunityBindingImpl(component, view);
        }
        // Throwing here, rather than returning null, reports a known id paired with the wrong tag
        // as an error. Otherwise it would look the same as an id this method does not handle. The
        // message carries the tag that actually arrived, which shows what was inflated in place of
        // fragment_fanmaum_community.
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
      // fragment_health_care_home (110) and fragment_health_care_homt (111) are separate layouts
      // with separate ids, and their tags differ by one letter. Swapping the two cases makes both
      // throw on valid views instead of failing to compile.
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
      // basic_5 is 148, not 146. The ids of basic_2 through basic_7 are pushed up by three because
      // basic_1, basic_10 and basic_11 come first in text order.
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
      // health_care_main carries neither the fragment_ nor the layout_ prefix, so by text order it
      // falls between the two groups at 129. Moving it to join either group would shift the ids of
      // its neighbours.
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
      // Text order, not numeric order, sets the ids in this block: basic_1 is 142, basic_10 is
      // 143, basic_11 is 144, and basic_2 only comes at 145. If a layout name is added or removed,
      // renumber every later case so each id still sits beside the tag of the same layout.
      case  142: {
        if ("layout/layout_template_basic_1_0".equals(tag)) {
          return new LayoutTemplateBasic1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_basic_1 is invalid. Received: " + tag);
      }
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
      // 150 is the top of the range this switch covers. Any case added past it must also fit the
      // range stated above the method, or the stated range no longer matches the code.
      case  150: {
        if ("layout/layout_template_basic_7_0".equals(tag)) {
          return new LayoutTemplateBasic7BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_basic_7 is invalid. Received: " + tag);
      }
    }
    // Ids outside 101-150 fall through to here and yield null instead of an exception, so callers
    // must read null as "id not handled by this switch". By contrast, an id inside the range whose
    // tag does not match always throws and never reaches this line.
    return null;
  }

}
