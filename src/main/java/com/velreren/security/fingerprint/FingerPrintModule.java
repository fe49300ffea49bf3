/*
 * Exposes fingerprint lookups through the module communication interface as a lazily created
 * singleton. getDataFromModule accepts only beans whose module id matches this module's fixed id.
 * It fills in the application context when the bean carries none, then dispatches on the bean's
 * action code to a FingerPrintManager getter. sendDataToModule does nothing.
 */
package com.velreren.security.fingerprint;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.context.QyContext;
import org.velreren.video.module.action.fingerprint.IFingerPrintAction;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;

/**
 * Use module.interface to communite with each other.
 *
 */
public class FingerPrintModule extends BaseCommunication<FingerPrintExBean> implements IFingerPrintAction {

    private static final String LOG_TAG = FingerPrintModule.class.getSimpleName();

    private FingerPrintModule() {}

    /**
     * The holder class delays creating the instance until getInstance is first called, and class
     * initialization makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        static FingerPrintModule instance = new FingerPrintModule();
    }

    public static FingerPrintModule getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public String getModuleName() {
        return "fingerprint";
    }

    @Override
    public <V> V getDataFromModule(FingerPrintExBean exBean) {
        // Returns null for a null bean, a foreign module id, or an action code outside 101 to 105.
        // The cast to V is unchecked, so a caller expecting the wrong type fails at its own use
        // site.
        V result = null;
        if (checkActionModule(exBean)) {
            if (exBean.context == null || "".equals(exBean.context)) {
                exBean.context = QyContext.sAppContext;
            }

            result = (V) getData(exBean);
        }
        return result;
    }

    /**
     * Dispatches the bean's action to the matching FingerPrintManager call.
     */
    private Object getData(FingerPrintExBean exBean) {
        Object obj = null;
        int action = exBean.getAction();
        switch (action) {
            case 101:
                obj = FingerPrintManager.getInstance().getCachedFingerPrint(exBean.context);
                break;
            case 102:
                obj = FingerPrintManager.getInstance().getOnlySPCachedFingerPrint(exBean.context);
                break;
            case 103:
                obj = FingerPrintManager.getInstance().getCachedEnvInfo(exBean.context);
                break;

            case 104:
                // Only this action hands the bean's callBack on to the manager.
                obj = FingerPrintManager.getInstance().getCachedFingerPrintAndDoRequest(exBean.context, exBean.callBack);
                break;

            case 105:
                obj = FingerPrintManager.getInstance().getAllFingerPrintInfo(exBean.context);
                break;
        }
        return obj;
    }


    @Override
    public void sendDataToModule(FingerPrintExBean exBean) {
        sendDataToModule(exBean, null);
    }

    @Override
    public <V> void sendDataToModule(FingerPrintExBean exBean, Callback<V> cb) {

    }


    private boolean checkActionModule(FingerPrintExBean exBean) {
        boolean isActionModule = false;
        if (exBean != null) {
            int moduleId = exBean.getModule();
            DebugLog.d(LOG_TAG, "checkActionModule module id : ", moduleId);
            // fingerprint module id
            isActionModule = moduleId == 46137344;
        }
        return isActionModule;
    }
}
