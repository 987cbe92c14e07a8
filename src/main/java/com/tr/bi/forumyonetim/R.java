package com.tr.bi.forumyonetim;

public final class R {
    private R() {}

    public static final class layout {
        private layout() {}

        public static final int activity_main = 0x7f0b001c;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_foreground = 0x7f0e0001;
        public static final int ic_launcher_round = 0x7f0e0002;
    }

    public static final class xml {
        private xml() {}

        public static final int file_provider_paths = 0x7f140000;
    }

    public static final class menu {
        private menu() {}

        public static final int menu_main = 0x7f0d0002;
    }

    public static final class id {
        private id() {}

        public static final int action_feedback = 0x7f08005f;
        public static final int action_rate_our_app = 0x7f08006d;
        public static final int action_share_our_app = 0x7f08006e;
    }

    public static final class drawable {
        private drawable() {}

        public static final int splash = 0x7f070109;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f110021;
        public static final int com_crashlytics_android_build_id = 0x7f110032;
        public static final int google_crash_reporting_api_key = 0x7f11005d;
        public static final int google_api_key = 0x7f11005b;
        public static final int gcm_defaultSenderId = 0x7f11005a;
        public static final int google_app_id = 0x7f11005c;

        public static final int google_storage_bucket = 0x7f11005e;
        public static final int project_id = 0x7f1100d4;
    }

    public static final class style {
        private style() {}

        public static final int Theme_BestWebsMobileApp = 0x7f12024b;
    }

    public static final class color {
        private color() {}

        public static final int ic_launcher_background = 0x7f0500ee;
    }
}
