/*
 * Empty Activity subclass that only inherits the platform Activity behaviour.
 */
package support.iqiyi.login;

import android.app.Activity;

public class QQAuthActivity extends Activity {
}
