package com.valnozo;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f120079;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_AdsWhitelabel = 0x7f130362;

        private style() {
        }
    }

    public static final class color {
        public static final int black = 0x7f060063;
        public static final int purple_200 = 0x7f060381;
        public static final int purple_500 = 0x7f060382;
        public static final int purple_700 = 0x7f060383;
        public static final int teal_200 = 0x7f06051a;
        public static final int teal_700 = 0x7f06051b;
        public static final int white = 0x7f060546;

        private color() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_round = 0x7f0f0002;

        private mipmap() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f0803bb;
        public static final int ic_launcher_foreground = 0x7f0803bc;

        private drawable() {
        }
    }
}
