package com.evrilia.keepalivecomponents;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int background_setting = 2131361918;
        public static final int battery_setting = 2131361924;
        public static final int cancel_text = 2131361979;
        public static final int confirm_text = 2131362058;
        public static final int content_text = 2131362067;
        public static final int image = 2131362350;
        public static final int high_power_setting = 2131362331;
        public static final int normal_confirm_layout = 2131362610;
        public static final int text = 2131362887;
        public static final int title_root = 2131362932;
        public static final int title_text = 2131362935;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int account_app_icon = 2131230811;
        public static final int account_background_setting_drawable = 2131230812;
        public static final int account_img_background = 2131230813;
        public static final int account_img_high_power = 2131230814;
        public static final int account_left = 2131230815;
    }

    public static final class layout {
        private layout() {
        }

        public static final int account_dialog_layout = 2131558428;
        public static final int activity_background_setting = 2131558430;
    }
}
