package com.draraLia.API;

public final class R {
    public static final class color {
        private color() {
        }

        public static final int about_gray = 2130968600;
        public static final int black = 2130968623;
        public static final int translucent = 2130968803;
        public static final int transparent = 2130968804;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int vigame_video_back = 2131100032;
        public static final int vigame_video_close = 2131100033;
        public static final int vigame_volume_off = 2131100034;
        public static final int vigame_volume_off_pre = 2131100035;
        public static final int vigame_volume_on = 2131100036;
        public static final int vigame_volume_on_pre = 2131100037;

    }

    public static final class id {
        private id() {
        }

        public static final int tvProgress = 2131165688;
        public static final int vigame_bottom_layout = 2131165720;
        public static final int vigame_circle_progress = 2131165721;
        public static final int vigame_img_back = 2131165722;
        public static final int vigame_img_close_voice = 2131165723;
        public static final int vigame_tv_close = 2131165724;
        public static final int vigame_video_play_layout = 2131165725;
        public static final int vigame_video_player = 2131165726;
        public static final int vigame_video_root_layout = 2131165727;
        public static final int vigame_web_layout = 2131165728;
        public static final int vigame_webview = 2131165729;
    }

    public static final class layout {
        private layout() {
        }

        public static final int vigame_video_layout = 2131296419;
    }

    public static final class style {
        private style() {
        }

        public static final int Dialog_Translucent_NoTitle = 2131493035;

    }

    public static final class xml {
        private xml() {
        }

        public static final int vigame_file_path = 2131623947;

    }
}
