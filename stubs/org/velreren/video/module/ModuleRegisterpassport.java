/*
 * Replacement for the module framework's generated registration of the sign-in module: it
 * records the module's process and registers the sign-in module under "passport" (in the first
 * registry too when the module also takes requests there).
 */
package org.velreren.video.module;

import android.content.Context;

import com.iqiyi.passportsdk.PassportModuleV2;

import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.module.v2.internal.ModuleCenter;

import java.util.Collections;

public class ModuleRegisterpassport {

    public static void registerModules(Context context, String currentProcessName) {
        ModuleCenter.getInstance().initModuleProcessMap("passport", Collections.singletonList(currentProcessName));
        Object module = new PassportModuleV2();
        ModuleManager.registerModule("passport", module);
        if (module instanceof ICommunication) {
            org.velreren.video.module.icommunication.ModuleManager.getInstance()
                    .registerModule("passport", (ICommunication<?>) module);
        }
    }
}
