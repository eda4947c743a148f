package ai.telnonix.moment;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int momentCashbackDetailStatusBarColor = 2130969828;

        private attr() {
        }
    }

    public static final class color {
        public static final int ic_launcher_background = 2131100340;
        public static final int white = 2131101645;

        private color() {
        }
    }

    public static final class drawable {
        public static final int border_top = 2131231248;
        public static final int border_with_radius = 2131231249;
        public static final int circle_button_background = 2131231395;
        public static final int close_24 = 2131231397;
        public static final int empty_icon = 2131231488;
        public static final int pause_24 = 2131233264;
        public static final int play_24 = 2131233265;
        public static final int round_button_background = 2131233605;
        public static final int round_close_24 = 2131233606;
        public static final int white_circle_shape = 2131234347;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_button = 2131361874;
        public static final int btn_go_back = 2131362145;
        public static final int close_button = 2131362543;
        public static final int expanded_container = 2131362928;
        public static final int remove_img = 2131364970;
        public static final int remove_relativelayout = 2131364971;
        public static final int toolbar = 2131365551;
        public static final int transition_button = 2131365569;
        public static final int tv_error_msg = 2131366559;
        public static final int tv_text = 2131366899;
        public static final int tv_title = 2131366906;
        public static final int webview = 2131367397;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_full_webview = 2131558498;
        public static final int activity_webview = 2131558606;
        public static final int activity_webview_error = 2131558607;
        public static final int floating_remove_layout = 2131558873;
        public static final int floating_widget_layout = 2131558874;
        public static final int heads_up_notification_layout = 2131559003;

        private layout() {
        }
    }

    public static final class string {
        public static final int api_key_required_error_msg = 2131951825;
        public static final int api_not_activated_error_msg = 2131951826;
        public static final int app_usage_permission_required_error_msg = 2131951838;
        public static final int authentication_failed_error_msg = 2131951924;
        public static final int cashback_not_found_error_msg = 2131952253;
        public static final int device_rooted_error_msg = 2131952520;
        public static final int empty_cashback_business_id_error_msg = 2131952623;
        public static final int empty_notification_channel_id_error_msg = 2131952624;
        public static final int empty_notification_text_error_msg = 2131952625;
        public static final int empty_notification_title_error_msg = 2131952626;
        public static final int empty_service_notification_channel_id_error_msg = 2131952627;
        public static final int empty_user_id_error_msg = 2131952628;
        public static final int error_occurred_error_msg = 2131952643;
        public static final int get_signing_key_failed_error_msg = 2131952909;
        public static final int go_back_text = 2131952944;
        public static final int invalid_config_error_msg = 2131953138;
        public static final int invalid_notification_channel_id_error_msg = 2131953139;
        public static final int invalid_service_notification_channel_id_error_msg = 2131953140;
        public static final int marketing_push_disabled_error_msg = 2131953362;
        public static final int negative_color_int_not_allowed_error_msg = 2131953766;
        public static final int negative_id_not_allowed_error_msg = 2131953767;
        public static final int network_connection_required = 2131953768;
        public static final int no_browser_app_found_error_msg = 2131953789;
        public static final int not_initialized_error_msg = 2131953796;
        public static final int notification_channel_id_not_set_error_msg = 2131953823;
        public static final int notification_icon_res_id_not_set_error_msg = 2131953841;
        public static final int notification_id_not_set_error_msg = 2131953842;
        public static final int notification_state_notification_channel_desc = 2131953861;
        public static final int notification_state_notification_channel_name = 2131953862;
        public static final int project_id_required_error_msg = 2131953998;
        public static final int redirect_after_seconds = 2131954053;
        public static final int sdk_not_started_before_error_msg = 2131954619;
        public static final int service_notification_channel_id_not_set_error_msg = 2131954662;
        public static final int service_notification_icon_res_id_not_set_error_msg = 2131954663;
        public static final int service_notification_id_not_set_error_msg = 2131954664;
        public static final int service_start_failed_error_msg = 2131954665;
        public static final int service_stop_failed_error_msg = 2131954666;
        public static final int temporary_server_error = 2131955417;
        public static final int too_many_requests_error_msg = 2131955443;
        public static final int vpn_permission_required_error_msg = 2131955696;
        public static final int vpn_session_name = 2131955697;
        public static final int webview_load_page_error_inquiry = 2131955737;
        public static final int webview_load_page_error_msg = 2131955738;

        private string() {
        }
    }

    public static final class styleable {
        public static final int MomentTheme_momentCashbackDetailStatusBarColor = 0;
        public static final int[] MomentTheme = {2130969828};

        private styleable() {
        }
    }
}
