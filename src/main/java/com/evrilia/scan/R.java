package com.evrilia.scan;

public final class R {
    private R() {}

    public static final class anim {
        public static final int choose_view_ani = 2130771994;

        private anim() {}
    }

    public static final class color {
        public static final int little_transport = 2131099841;
        public static final int transport = 2131100005;

        private color() {}
    }

    public static final class drawable {
        public static final int delete_icon_scan = 2131230989;
        public static final int enter_arrow_scan = 2131231010;
        public static final int flashlight_icon_scan = 2131231098;
        public static final int flashlight_open_scan = 2131231099;
        public static final int photo_album_icon_scan = 2131231483;

        private drawable() {}
    }

    public static final class id {
        public static final int album_icon = 2131361882;
        public static final int back_img = 2131361912;
        public static final int delete_icon = 2131362138;
        public static final int flash_img = 2131362283;
        public static final int flash_light_layout = 2131362284;
        public static final int flash_text = 2131362287;
        public static final int focus_view = 2131362292;
        public static final int img_btn = 2131362367;
        public static final int rim = 2131362709;
        public static final int root = 2131362717;
        public static final int scan_result = 2131362740;
        public static final int surfaceView = 2131362854;
        public static final int surface_root = 2131362856;

        private id() {}
    }

    public static final class layout {
        public static final int activity_common = 2131558431;
        public static final int activity_scan = 2131558451;

        private layout() {}
    }

    public static final class string {
        public static final int open_permission = 2131886772;

        private string() {}
    }
}
