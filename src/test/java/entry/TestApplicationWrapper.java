package entry;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric builds this in place of the manifest's ApplicationWrapper (its Test-prefixed
 * twin). Stand-in for the maker's native libraries (mctocurl, qtpclient), which no JVM can load:
 * SoLoader's test mode, set before the application is created, makes SoLoader.loadLibrary load
 * nothing.
 */
public class TestApplicationWrapper extends ApplicationWrapper {
    public TestApplicationWrapper() {
        SoLoader.setInTestMode();
    }
}
