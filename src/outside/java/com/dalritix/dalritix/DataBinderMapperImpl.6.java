package com.dalritix.dalritix;

import androidx.databinding.DataBinderMapper;
import java.util.HashMap;

/**
 * Lookup table from data binding layout tags to layout resource ids. Only the nested holder class
 * below is defined here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /* Pairs each layout tag with its layout resource id, filled once in a static initializer. */
  private static class InnerLayoutIdLookup {
    /**
     * This map is built the first time sKeys is touched, because a nested class is initialized on
     * first use and not when the outer class loads. The JVM also runs that initialization once
     * under its class-init lock, so concurrent first callers see a fully filled map. The capacity
     * 224 equals the number of puts below. HashMap rounds it up to 256 buckets, and with the
     * default 0.75 load factor the threshold is 192. So the 193rd put resizes the table once to
     * 512 buckets. If entries are added or removed, this number no longer matches the count. The
     * final modifier fixes only the reference; the contents can still be changed by put or remove.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(224);

    static {
      // Every key is "layout/" + layout name + "_0", and its value is R.layout.<same name>. For
      // example, "layout/activity_coupon_0" maps to R.layout.activity_coupon. A lookup must use
      // the exact tag text, since HashMap compares whole strings and is case-sensitive. A tag not
      // listed here makes sKeys.get return null. Unboxing that null Integer to int throws
      // NullPointerException. Putting a key that already exists replaces the earlier value without
      // changing the map's size, so each tag must appear only once.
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
      // Only the final "_0" is the suffix, and any earlier digits belong to the layout name. Here
      // "activity_main_2_0" is the name activity_main_2 plus "_0". Stripping at the first
      // underscore-digit would give the wrong name.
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
      // "activity_sample_v2" is a complete layout name. The "_0" after it follows the same rule as
      // every other key.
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
      // As with activity_main_2, "fragment_home_2_0" is the name fragment_home_2 plus the "_0"
      // suffix.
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
      // Entries are listed in plain string order, which is why basic_10 and basic_11 come before
      // basic_2. The order does not affect lookups, because HashMap does not depend on insertion
      // order. Keeping it sorted only makes a missing or duplicate name easier to spot.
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
      // The play_time entries continue the same key pattern, with a multi-word name between
      // "layout/" and "_0".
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
      // The listitem_ group follows the same rule. Each tag is "layout/" + the listitem resource
      // name + "_0", and it maps to the R.layout field of that name.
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
      // This is the 224th and last entry, which matches the initial capacity passed above. The
      // value of each entry is read from the generated R.layout field when this block runs.
      // Renaming or deleting a layout resource without updating its entry here stops the build,
      // because the R.layout field will no longer exist.
      sKeys.put("layout/x_activity_five_min_game_0", R.layout.x_activity_five_min_game);
    }
  }
}
