package org.opencv.qrcode;

public final class R {

    private R() {
    }

    public static final class id {

        public static final int back = 2131296405;

        public static final int front = 2131296931;

        public static final int any = 2131296380;

        private id() {
        }
    }

    public static final class string {

        public static final int app_name = 2131820758;

        private string() {
        }
    }

    public static final class attr {

        public static final int camera_id = 2130968757;

        public static final int show_fps = 2130969627;

        private attr() {
        }
    }

    public static final class styleable {

        public static final int[] CameraBridgeViewBase = {
                2130968757,
                2130969627
        };

        public static final int CameraBridgeViewBase_camera_id = 0;

        public static final int CameraBridgeViewBase_show_fps = 1;

        private styleable() {
        }
    }
}
