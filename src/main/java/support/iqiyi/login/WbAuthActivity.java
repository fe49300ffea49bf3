package support.iqiyi.login;

import android.app.Activity;

/**
 * 微博sdk授权入口
 */

public class WbAuthActivity extends Activity {
}
