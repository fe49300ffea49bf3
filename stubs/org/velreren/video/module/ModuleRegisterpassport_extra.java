/*
 * Replacement for the module framework's generated registration of the sign-in module's
 * companions: the device fingerprint module, under "fingerprint".
 */
package org.velreren.video.module;

import android.content.Context;

import com.velreren.security.fingerprint.FingerPrintModule;

import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.v2.internal.ModuleCenter;

import java.util.Collections;

public class ModuleRegisterpassport_extra {

    public static void registerModules(Context context, String currentProcessName) {
        ModuleCenter.getInstance().initModuleProcessMap("fingerprint", Collections.singletonList(currentProcessName));
        ModuleManager.getInstance().registerModule("fingerprint", FingerPrintModule.getInstance());
    }
}
