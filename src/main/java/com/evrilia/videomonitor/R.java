package com.evrilia.videomonitor;

public final class R {
    private R() {}

    public static final class color {
        public static final int show_color = 2131099983;

        private color() {}
    }

    public static final class drawable {
        public static final int empty = 2131231007;
        public static final int ic_card = 2131231125;
        public static final int ic_list = 2131231175;
        public static final int monitor_enter = 2131231414;
        public static final int monitor_group = 2131231415;
        public static final int monitor_item_bg = 2131231416;
        public static final int monitor_search = 2131231417;
        public static final int monitor_search_bg = 2131231418;
        public static final int no_cover = 2131231459;

        private drawable() {}
    }

    public static final class id {
        public static final int change_type = 2131362020;
        public static final int detail_player = 2131362150;
        public static final int edit = 2131362185;
        public static final int empty_flag = 2131362191;
        public static final int enter_icon = 2131362200;
        public static final int fresh = 2131362303;
        public static final int monitor_title = 2131362506;
        public static final int recycle_view = 2131362690;
        public static final int root = 2131362717;
        public static final int text_title = 2131362909;

        private id() {}
    }

    public static final class layout {
        public static final int fragment_video_monitor = 2131558545;
        public static final int item_group_monitor_layout = 2131558573;

        private layout() {}
    }

    public static final class string {
        public static final int empty_info = 2131886530;
        public static final int monitor_search = 2131886688;
        public static final int monitor_title_text = 2131886690;

        private string() {}
    }
}
