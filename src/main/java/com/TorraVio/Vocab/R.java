package com.TorraVio.Vocab;

public final class R {
    private R() {
    }

    public static final class mipmap {
        private mipmap() {
        }

        @SuppressWarnings("unused")
        public static int app_icon = 0x7f0d0000;

        @SuppressWarnings("unused")
        public static int app_icon_round = 0x7f0d0001;

        @SuppressWarnings("unused")
        public static int ic_launcher_background = 0x7f0d0002;

        @SuppressWarnings("unused")
        public static int ic_launcher_foreground = 0x7f0d0003;
    }

    public static final class string {
        private string() {
        }

        @SuppressWarnings("unused")
        public static int app_name = 0x7f0f002f;

        @SuppressWarnings("unused")
        public static int google_web_client_id = 0x7f0f0076;

        @SuppressWarnings("unused")
        public static int apple_client_id = 0x7f0f0030;

        @SuppressWarnings("unused")
        public static int facebook_app_id = 0x7f0f006c;

        @SuppressWarnings("unused")
        public static int facebook_client_token = 0x7f0f006d;

        @SuppressWarnings("unused")
        public static int redirect_url = 0x7f0f0078;
    }
}
