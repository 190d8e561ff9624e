package com.evrilia.operationplugin;

public final class R {

    public static final class id {

        public static final int back_icon = 2131361911;

        public static final int cancel_text = 2131361979;

        public static final int confirm_button = 2131362055;

        public static final int confirm_text = 2131362058;

        public static final int connect_text = 2131362059;

        public static final int content_text = 2131362067;

        public static final int feed_back_text = 2131362262;

        public static final int image = 2131362350;

        public static final int normal_confirm_layout = 2131362610;

        public static final int question_text = 2131362677;

        public static final int right_text = 2131362708;

        public static final int root = 2131362717;

        public static final int text = 2131362887;

        public static final int title_center = 2131362930;

        public static final int title_text = 2131362935;

        public static final int webView = 2131363034;

        private id() {
        }
    }

    public static final class layout {

        public static final int activity_feedback = 2131558436;

        public static final int activity_net_error = 2131558444;

        public static final int dialog_feedback_normal = 2131558524;

        private layout() {
        }
    }

    public static final class style {

        public static final int TranslucentNoTitleDialogTheme = 2131952229;

        private style() {
        }
    }

    private R() {
    }
}
