package com.dalritix.dalritix;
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

/** Maps layout tags to their generated binding implementations, creating the
 * matching binding for a given layout id. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Builds the binding for one layout, chosen by internalId, and returns a new instance on every
   * call with nothing cached. Ids 1 to 50 each belong to exactly one layout, numbered in
   * alphabetical order of layout name. Any other id falls through the switch and gets null back
   * instead of an exception, so callers must handle a null result.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    // Each case follows the same pattern. The id picks the layout, and the view's tag must then
    // confirm it before a binding is built. A right id with the wrong tag throws instead of
    // binding the view to a mismatched implementation class.
    switch(internalId) {
        case  1: {
          // The literal is the receiver of equals, so a null tag never throws NullPointerException
          // here. It simply fails the match and reaches the IllegalArgumentException below with
          // "Received: null". The match is exact and case-sensitive. The expected tag is "layout/"
          // plus the layout name plus "_0", so for id 1 only "layout/activity_background_select_0"
          // is accepted.
          if ("layout/activity_background_select_0".equals(tag)) {
            return new ActivityBackgroundSelectBindingImpl(component, view);
          }
          // The message names the layout without the "layout/" prefix or "_0" suffix, but it
          // echoes the received tag in full. That makes it possible to compare both forms when the
          // view carries a tag for a different layout.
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
        // Tag, message and class here all share the layout name activity_health_care_commnunity
        // exactly as spelled. Renaming the layout means changing all three together, or this case
        // throws for every view.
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
        // The layout name activity_main_2 already ends in a number, so the tag gets the "_0"
        // suffix on top of it. The result is "layout/activity_main_2_0", with two numeric
        // segments. The class name drops the underscore before the digit and becomes
        // ActivityMain2BindingImpl.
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
        // The alphabetical numbering puts a name before any longer name that extends it.
        // activity_mind_key_healing_notification is therefore 36 and
        // activity_mind_key_healing_notification_add is 37. Likewise activity_mind_key_time_stamp
        // is 42 and activity_mind_key_time_stamp_share is 43. Adding a layout in the middle of the
        // order shifts every later id by one.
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
        // Ids 45 to 50 are matched the same way as the rest. No two cases share a tag, so a given
        // tag is accepted by at most one id.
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
    // Reached only when internalId is outside 1 to 50, since every case inside that range either
    // returns or throws. A null result means this method has no layout for the id, not that the
    // tag failed to match.
    return null;
  }

}
