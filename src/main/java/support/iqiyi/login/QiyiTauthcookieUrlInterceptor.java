/*
 * Sends each URL to the passport module as a PassportExBean with action 128 and a Bundle holding
 * the URL under "url", and returns whatever string the module gives back as the URL to use.
 */
package support.iqiyi.login;

import android.os.Bundle;

import com.iqiyi.passportsdk.model.PassportExBean;

import org.velreren.basecore.widget.commonwebview.WebViewCallBack;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.icommunication.ModuleManager;

public class QiyiTauthcookieUrlInterceptor implements WebViewCallBack.IUrlInterceptor {
    @Override
    public String intercept(String url) {
        ICommunication<ModuleBean> iCommunication = ModuleManager.getInstance().getPassportModule();
        PassportExBean exBean = PassportExBean.obtain(128);
        exBean.bundle = new Bundle();
        exBean.bundle.putString("url", url);
        // The cast throws ClassCastException if the module returns a non-String object; a null
        // result is returned as null.
        return (String) iCommunication.getDataFromModule(exBean);
    }
}
