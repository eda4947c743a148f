package com.dalritix.dalritix;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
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

/**
 * Looks up a binding class from an int layout id and a view tag. Every matching case builds a new
 * binding on each call. Nothing is cached, so two calls with the same view give two distinct
 * binding objects.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Creates the data binding for layout IDs 151 through 200, checking the
   * supplied tag against the expected layout name before building the binding.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The cases cover 151 to 200 with no gaps, one binding class per id. The ids follow the
    // alphabetical order of the layout names: basic_9 at 152 comes before location_1 at 153, and
    // the last layout_ entry at 182 comes before the first listitem_ entry at 183. An id outside
    // that range does not throw; it falls through to the null return at the end.
    switch(internalId) {
      // Each case ties one id to one tag literal and one binding class. The id, the tag, the class
      // and the layout name in the message must all refer to the same layout. If one is renamed
      // without the others, inflating that layout ends in the exception below instead of a
      // binding.
      case  151: {
        // The literal is the receiver of equals, so a null tag compares false instead of raising
        // NullPointerException. A view with no tag therefore reaches the IllegalArgumentException
        // with "Received: null". The match is exact and case-sensitive.
        // "layout/layout_template_basic_8_0" passes, but "layout/layout_template_basic_8" and
        // "layout-land/layout_template_basic_8_0" both fail. A configuration variant of this
        // layout carrying a different tag is rejected here.
        if ("layout/layout_template_basic_8_0".equals(tag)) {
          return new LayoutTemplateBasic8BindingImpl(component, view);
        }
        // The message names the layout without the "layout/" prefix and the "_0" suffix, then
        // appends the tag it got. For id 151 and a tag of "layout/other_0" it reads "The tag for
        // layout_template_basic_8 is invalid. Received: layout/other_0". Nothing here catches it,
        // so it reaches whoever asked for the binding.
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
      // This layout sorts between the layout_template_ group and the listitem_ group, which is why
      // it sits at 182 between time_8 at 181 and the first listitem_ at 183.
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
      // Id 200 is the highest id this method answers for. A layout added after this one in name
      // order would take an id past this switch, and would return null here until a case is added
      // for it.
      case  200: {
        if ("layout/listitem_mind_key_healing_notification_header_0".equals(tag)) {
          return new ListitemMindKeyHealingNotificationHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_mind_key_healing_notification_header is invalid. Received: " + tag);
      }
    }
    // Every matching case either returns a binding or throws, so null is returned only for an id
    // outside 151 to 200. A null result therefore means "no case for this id" and never "tag
    // mismatch". A known id with a wrong tag always surfaces as IllegalArgumentException, never as
    // null.
    return null;
  }
}
