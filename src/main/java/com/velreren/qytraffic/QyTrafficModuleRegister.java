/*
 * Registers the traffic modules at startup with the application context and package name, and
 * writes one trace line to the log file that records success or failure. Failures are caught,
 * logged and reported rather than thrown to the caller.
 */
package com.velreren.qytraffic;

import android.content.Context;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.utils.DeliverHelper;

import org.velreren.video.module.ModuleRegistertraffic;

public class QyTrafficModuleRegister {

    private QyTrafficModuleRegister() {
    }


    public static void register(Context context) {
        //特殊处理
        TrafficContext.setAppContext(context);
        // The trace starts with a fixed prefix, and a success or failure marker is appended before
        // the single log write.
        StringBuilder traceInfo = new StringBuilder();
        traceInfo.append("3.20").append("_").append("2021.06.08-1800");
        try {
            ModuleRegistertraffic.registerModules(TrafficContext.getAppContext(), TrafficContext.getAppContext().getPackageName());
            traceInfo.append(" registerModule_success");
            RecLog.addLogFile(traceInfo.toString());
        } catch (Throwable e) {
            traceInfo.append(" registerModule_fail ").append(e.getMessage());
            RecLog.addLogFile(traceInfo.toString());
            ExceptionUtils.printStackTrace(e);
            DeliverHelper.deliverModuleError(e);
        }
    }


}
