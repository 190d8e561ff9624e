package com.evrilia.wrong;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_photo_view = 2131558446;
        public static final int activity_wrong_detail_layout = 2131558455;
        public static final int activity_wrong_manager_layout = 2131558456;
        public static final int activity_wrong_upload_activity = 2131558457;
        public static final int dialog_device = 2131558523;
        public static final int item_wrong_manager_layout = 2131558582;

        private layout() {
        }
    }

    public static final class id {
        public static final int area_layout = 2131361898;
        public static final int area_text = 2131361899;
        public static final int back_icon = 2131361911;
        public static final int back_img = 2131361912;
        public static final int describe = 2131362144;
        public static final int device = 2131362153;
        public static final int device_time_layout = 2131362154;
        public static final int drop_down_view = 2131362175;
        public static final int empty = 2131362190;
        public static final int event_time = 2131362202;
        public static final int event_time_choose = 2131362203;
        public static final int fresh_icon = 2131362304;
        public static final int fresh_layout = 2131362305;
        public static final int image = 2131362350;
        public static final int img_layout = 2131362369;
        public static final int img_left = 2131362370;
        public static final int img_left_layout = 2131362371;
        public static final int img_middle = 2131362372;
        public static final int img_middle_layout = 2131362373;
        public static final int img_right = 2131362374;
        public static final int img_right_layout = 2131362375;
        public static final int last_pare_time = 2131362419;
        public static final int last_tyr_time = 2131362420;
        public static final int left = 2131362429;
        public static final int left_img = 2131362432;
        public static final int middle_img = 2131362502;
        public static final int node_view = 2131362607;
        public static final int other_info = 2131362632;
        public static final int overhaul_choose = 2131362635;
        public static final int pre_choose = 2131362661;
        public static final int project_choose = 2131362671;
        public static final int project_name = 2131362672;
        public static final int put_choose = 2131362674;
        public static final int recycle_view = 2131362690;
        public static final int right_img = 2131362706;
        public static final int search = 2131362760;
        public static final int search_edit = 2131362765;
        public static final int status = 2131362842;
        public static final int text_num = 2131362907;
        public static final int text_thing = 2131362908;
        public static final int time = 2131362926;
        public static final int title = 2131362927;
        public static final int tou_time = 2131362948;
        public static final int type_text = 2131362989;
        public static final int up_person = 2131362994;
        public static final int upload = 2131362999;
        public static final int upload_img = 2131363000;
        public static final int video_left = 2131363011;
        public static final int video_middle = 2131363012;
        public static final int video_right = 2131363014;

        private id() {
        }
    }

    public static final class drawable {
        public static final int describe_bg = 2131230990;
        public static final int down_arrow = 2131231001;
        public static final int drawable_type_bg_handle_ing = 2131231003;
        public static final int drawable_type_bg_handled = 2131231004;
        public static final int drawable_type_bg_not_handle = 2131231005;
        public static final int drawable_upload = 2131231006;
        public static final int power_refresh = 2131231486;
        public static final int project_icon = 2131231488;
        public static final int refresh_bg = 2131231533;
        public static final int room_icon = 2131231539;
        public static final int search = 2131231558;
        public static final int search_bg = 2131231559;
        public static final int search_bg_grey = 2131231560;

        private drawable() {
        }
    }

    public static final class color {
        public static final int bg_alpha = 2131099682;
        public static final int white = 2131100011;

        private color() {
        }
    }
}
