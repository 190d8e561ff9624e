package com.evrilia.knowledge;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int empty = 2131362190;
        public static final int recycle = 2131362689;
        public static final int root = 2131362717;
        public static final int title_bar = 2131362929;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int know_back = 2131231363;
        public static final int know_list_bg = 2131231364;
    }

    public static final class layout {
        private layout() {
        }

        public static final int item_know_detail = 2131558574;
        public static final int item_knowledge_layout = 2131558575;
        public static final int knowledge_detail_layout = 2131558588;
        public static final int konwledge_layout = 2131558589;
    }

    public static final class string {
        private string() {
        }

        public static final int knowledge_title = 2131886646;
    }
}
