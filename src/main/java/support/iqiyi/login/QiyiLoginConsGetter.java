/*
 * Gives the passport SDK its constant and build-dependent parameters. Platform id, language and
 * region code switch on Utils.isTWVersion(). Device fingerprint and network security parameters
 * come from shared utilities. GPS is reported as a pair of empty strings, and the RSA modulus is
 * returned as a fixed decimal string.
 */
package support.iqiyi.login;

import android.content.Context;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.external.IContext;
import com.iqiyi.psdk.base.PB;

import common.utils.tool.Utils;

import java.util.Map;

import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;

public class QiyiLoginConsGetter implements IContext {
    private static final String RSA_MODULUS = "8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037";
    public static final String AGENTTYPE_GPHONE_IQIYI_H5 = "13";
    public static final String AGENTTYPE_GPHONE_PPS_H5 = "13";

    private Context getAppContext() {
        return Passport.getApplicationContext();
    }

    @Override
    public String getPtid() {
        // Taiwan builds get the "_TW" id and every other build shares the plain one.
        return Utils.isTWVersion() ? "YOUR_PTID_TW" : "YOUR_PTID";
    }

    @Override
    public String getAgentTypeForH5() {
        return ApkInfoUtil.isQiyiPackage(QyContext.getAppContext()) ? AGENTTYPE_GPHONE_IQIYI_H5 : AGENTTYPE_GPHONE_PPS_H5;
    }

    @Override
    public String getLang() {
        // Pairs with getApp_lm: Taiwan builds report "zh_TW" with "tw", and all others report
        // "zh_CN" with "cn".
        return Utils.isTWVersion() ? "zh_TW" : "zh_CN";
    }

    @Override
    public String getApp_lm() {
        return Utils.isTWVersion() ? "tw" : "cn";
    }

    @Override
    public String getDfp() {
        return Utils.getDfp();
    }

    @Override
    public Pair<String, String> getGPSInfo() {
        return Pair.create("", "");
    }

    @Override
    public Map<String, String> getNetworkSecurityParams() {
        // Reads from the QyContext application context rather than the Passport one used by
        // getAppContext.
        return UrlAppendCommonParamTool.getNetworkSecurityParams(QyContext.getAppContext());
    }

    @Override
    public String getUnionApp() {
        // Shows a short toast on every call, reminding that the union app value must be set for
        // third-party login.
        Toast.makeText(PB.app(), "UnionAPP 接入第三方登录，不能为空", Toast.LENGTH_SHORT).show();
        return "";
    }

    @Override
    public String getAgentType() {
        return "187";
    }

    @Override
    public String getPingbackPlatform() {
        return "";
    }

    @Override
    public String getRSAModulus() {
        return RSA_MODULUS;
    }
}
