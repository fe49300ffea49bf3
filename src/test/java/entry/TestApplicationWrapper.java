package entry;

import com.facebook.soloader.SoLoader;
import com.landerel.webservice.WebServices;

import common.utils.URLEnviroment;

import org.robolectric.shadows.ShadowStatFs;

/**
 * Robolectric builds this in place of the manifest's ApplicationWrapper (its Test-prefixed
 * twin). Stand-in for the maker's native libraries (mctocurl, qtpclient), which no JVM can load:
 * SoLoader's test mode, set before the application is created, makes SoLoader.loadLibrary load
 * nothing. It also starts the web services' stand-in: at the address that the setting
 * web.services.host / web.services.port gives, or, without it, on loopback at a free port, which
 * it then sets, so that every test's program reaches it. The storage has free space, as a phone's
 * has (the app's log starts only with 30 MB free).
 */
public class TestApplicationWrapper extends ApplicationWrapper {
    public TestApplicationWrapper() {
        SoLoader.setInTestMode();
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        String host = System.getProperty(URLEnviroment.WEB_SERVICES_HOST);
        if (host == null) {
            System.setProperty(URLEnviroment.WEB_SERVICES_HOST, "127.0.0.1");
            System.setProperty(URLEnviroment.WEB_SERVICES_PORT, String.valueOf(WebServices.startIfLocal("127.0.0.1", 0)));
        } else {
            WebServices.startIfLocal(host, Integer.getInteger(URLEnviroment.WEB_SERVICES_PORT, URLEnviroment.DEFAULT_WEB_SERVICES_PORT));
        }
    }
}
