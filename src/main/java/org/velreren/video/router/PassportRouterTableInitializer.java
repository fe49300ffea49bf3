/*
 * Adds the two passport routes to the shared path-to-Activity map: the lite path opens
 * LiteAccountActivity and the plain passport path opens PhoneAccountActivity.
 */
package org.velreren.video.router;

import android.app.Activity;

import java.util.Map;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.router.router.IRouterTableInitializer;

public class PassportRouterTableInitializer implements IRouterTableInitializer {
    @Override
    public void initRouterTable(Map<String, Class<? extends Activity>> router) {
        // Map.put replaces any Activity already registered under the same path.
        router.put("iqiyi://router/passport/lite", LiteAccountActivity.class);
        router.put("iqiyi://router/passport", PhoneAccountActivity.class);
    }
}
