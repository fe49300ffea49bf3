/*
 * Replacement for the activity router's route table contributor.
 */
package org.velreren.video.router.router;

import android.app.Activity;

import java.util.Map;

public interface IRouterTableInitializer {

    void initRouterTable(Map<String, Class<? extends Activity>> router);
}
