package com.evrilia.home;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int about_us = 0x7f12001b;
        public static final int click_again = 0x7f12009e;
        public static final int error_fail_qrcode = 0x7f1201c3;
        public static final int error_push = 0x7f1201c5;
        public static final int error_qrcode = 0x7f1201c6;
        public static final int function_name = 0x7f120202;
        public static final int home_name = 0x7f12020f;
        public static final int message_name = 0x7f120254;
        public static final int message_title = 0x7f120255;
        public static final int mine_download = 0x7f120256;
        public static final int mine_gps = 0x7f120257;
        public static final int mine_message = 0x7f120258;
        public static final int mine_name = 0x7f120259;
        public static final int mine_person = 0x7f12025a;
        public static final int mine_pro = 0x7f12025b;
        public static final int mine_ride = 0x7f12025c;
        public static final int mine_update = 0x7f12025d;
        public static final int mine_work = 0x7f12025e;
        public static final int mini_load_fail = 0x7f12025f;
        public static final int all_not_read = 0x7f120057;
        public static final int no_pro_auth_info = 0x7f1202a7;
        public static final int order_manager = 0x7f1202b5;
        public static final int other_function = 0x7f1202b6;
        public static final int privacy_policy = 0x7f1202c8;
    }

    public static final class style {
        private style() {}

        public static final int ios_switch = 0x7f130342;
    }

    public static final class id {
        private id() {}

        public static final int cb = 0x7f0a00d7;
        public static final int contact = 0x7f0a010c;
        public static final int exit = 0x7f0a019c;
        public static final int fresh = 0x7f0a01ff;
        public static final int img = 0x7f0a023a;
        public static final int lin_data = 0x7f0a0283;
        public static final int my_ride = 0x7f0a0323;
        public static final int track_layout = 0x7f0a0486;
        public static final int iv_cover = 0x7f0a0264;
        public static final int iv_icon = 0x7f0a0267;
        public static final int rv_doc = 0x7f0a03ab;
        public static final int tv_content = 0x7f0a0496;
        public static final int tv_name = 0x7f0a04a1;
        public static final int tv_num = 0x7f0a04a2;
        public static final int tv_pro_name = 0x7f0a04a6;
        public static final int tv_size = 0x7f0a04a9;
        public static final int tv_time = 0x7f0a04aa;
        public static final int tv_title = 0x7f0a04ab;

        public static final int no_longer_text = 0x7f0a032e;
        public static final int permission_setting = 0x7f0a035b;
        public static final int start_text = 0x7f0a0416;
        public static final int title_text = 0x7f0a0477;
        public static final int single_confirm_text = 0x7f0a03f3;
        public static final int confirm_text = 0x7f0a010a;
        public static final int content_text = 0x7f0a0113;
        public static final int cancel_text = 0x7f0a00bb;
        public static final int card_view = 0x7f0a00bd;
        public static final int root = 0x7f0a039d;
        public static final int empty = 0x7f0a018e;
        public static final int normal_confirm_layout = 0x7f0a0332;
        public static final int work_state = 0x7f0a04e3;
        public static final int work_status_layout = 0x7f0a04e4;
        public static final int webview = 0x7f0a04dc;
        public static final int vp_file = 0x7f0a04d6;
        public static final int bt_iv_qrcode = 0x7f0a0092;
        public static final int bt_my_pro = 0x7f0a0094;
        public static final int bt_send = 0x7f0a0095;
        public static final int recycler = 0x7f0a0383;
        public static final int recycler_menu = 0x7f0a0384;
        public static final int about_us_layout = 0x7f0a0015;
        public static final int privacy_layout = 0x7f0a0368;
        public static final int rl_main = 0x7f0a039a;
        public static final int text = 0x7f0a0447;
        public static final int recycle = 0x7f0a0381;
        public static final int tabLayout = 0x7f0a0430;
        public static final int tab_layout = 0x7f0a0434;
        public static final int top_img = 0x7f0a0482;
        public static final int fresh_layout = 0x7f0a0201;
        public static final int notification_message = 0x7f0a033f;
        public static final int user_permission = 0x7f0a04bd;
        public static final int view_pager = 0x7f0a04cb;
        public static final int user_name = 0x7f0a04bc;
        public static final int title_bar = 0x7f0a0471;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_file_select_list = 0x7f0d0025;
        public static final int activity_tennat_pro_list = 0x7f0d0036;
        public static final int fragment_file = 0x7f0d008e;
        public static final int item_funtion_item = 0x7f0d00aa;
        public static final int item_funtion_item_child = 0x7f0d00ab;
        public static final int background_dialog = 0x7f0d003d;
        public static final int item_message_unread = 0x7f0d00b1;
        public static final int item_power_recycle_view = 0x7f0d00b2;
        public static final int function_fragment_layout = 0x7f0d0092;
        public static final int home_fragment_layout = 0x7f0d0094;
        public static final int item_file_list = 0x7f0d00a9;
        public static final int item_tennat_pro_list = 0x7f0d00b3;
        public static final int layout_icon = 0x7f0d00c8;
        public static final int main_activity_layout = 0x7f0d00d2;
        public static final int message_fragment_layout = 0x7f0d00e1;
        public static final int mine_fragment_layout = 0x7f0d00e2;
        public static final int mini_program_dialog = 0x7f0d00e4;
    }

    public static final class drawable {
        private drawable() {}

        public static final int order_manager = 0x7f0802f5;
        public static final int other_function = 0x7f0802f7;
        public static final int myscheduling = 0x7f0802e1;
        public static final int wrong_manager = 0x7f08039f;
        public static final int shiftschedule = 0x7f080358;
        public static final int power_quality_img = 0x7f0802fd;
        public static final int data_search_img = 0x7f0800c9;
        public static final int event_statistics_img = 0x7f080127;
        public static final int knowledge_img = 0x7f080285;
        public static final int activity_order_img = 0x7f080060;
        public static final int admin_bg = 0x7f080062;
        public static final int bg_choice_select = 0x7f08006e;
        public static final int consumption_analysis_img = 0x7f0800c8;
        public static final int device_search_img = 0x7f080114;
        public static final int event_analysis_img = 0x7f080125;
        public static final int event_manage_img = 0x7f080126;
        public static final int event_warn_img = 0x7f080128;
        public static final int function_select = 0x7f08017c;
        public static final int function_unselect = 0x7f08017d;
        public static final int history_order_img = 0x7f080184;
        public static final int home_error_img = 0x7f080185;
        public static final int home_function_bg = 0x7f080186;
        public static final int home_select = 0x7f080187;
        public static final int home_top_img = 0x7f080188;
        public static final int home_unselect = 0x7f080189;
        public static final int ic_power_bt = 0x7f080256;
        public static final int ic_power_dzzl = 0x7f080257;
        public static final int ic_power_nbqzl = 0x7f080258;
        public static final int ic_power_sbjc = 0x7f080259;
        public static final int ic_power_xmgl = 0x7f08025a;
        public static final int ic_qrcode = 0x7f08025d;
        public static final int ic_zh_pro = 0x7f08026b;
        public static final int icon_del = 0x7f08026c;
        public static final int message_icon = 0x7f0802a4;
        public static final int message_search_bg = 0x7f0802a5;
        public static final int message_search_icon = 0x7f0802a6;
        public static final int message_select = 0x7f0802a7;
        public static final int message_unselect = 0x7f0802a8;
        public static final int mine_back = 0x7f0802a9;
        public static final int mine_gps = 0x7f0802aa;
        public static final int mine_info = 0x7f0802ab;
        public static final int mine_message = 0x7f0802ac;
        public static final int mine_my_message = 0x7f0802ad;
        public static final int mine_person = 0x7f0802ae;
        public static final int mine_ride = 0x7f0802af;
        public static final int mine_select = 0x7f0802b0;
        public static final int mine_share = 0x7f0802b1;
        public static final int mine_unselect = 0x7f0802b2;
        public static final int mine_work = 0x7f0802b4;
        public static final int order_statistics_img = 0x7f0802f6;
        public static final int privacy_icon = 0x7f0802ff;
        public static final int real_time_monitor_img = 0x7f08032b;
        public static final int report_manager_img = 0x7f08032f;
        public static final int spare_manage_img = 0x7f08036b;
        public static final int switch_track = 0x7f08036e;
        public static final int take_order_img = 0x7f08036f;
        public static final int video_monitor_img = 0x7f08038b;

    }

    public static final class mipmap {
        private mipmap() {}

        public static final int image = 0x7f0f0019;
        public static final int pdf = 0x7f0f001e;
        public static final int ppt = 0x7f0f001f;
        public static final int selected = 0x7f0f0020;
        public static final int unselected = 0x7f0f0022;
        public static final int word = 0x7f0f0027;
        public static final int xls = 0x7f0f0028;
        public static final int video = 0x7f0f0023;

    }
}
