package base.videoplayer;

/**
 * Wrapper class for the Android resource file, R.
 *
 */
public final class R {

    private R() {}

    /**
     * Resource subclass for strings.
     */
    public static final class string {
        public static final int app_name = 0x7f1100d6;

        private string() {
            // uninstantiable.
        }
    }

}
