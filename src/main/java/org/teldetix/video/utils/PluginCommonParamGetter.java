/*
 * Supplies the common parameters for UrlAppendCommonParamTool. Passport and player info are new
 * default beans, and the cup id, qd sign and skin id are empty. The client version comes from
 * QyContext.
 */
package org.teldetix.video.utils;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.util.QYContextUtil;

import org.velreren.context.QyContext;
import org.velreren.context.utils.UrlAppendCommonParamTool;

public class PluginCommonParamGetter implements UrlAppendCommonParamTool.ICommonParamGetter {
    @Override
    public UrlAppendCommonParamTool.PassportCommonBean getPassportInfo() {
        return new UrlAppendCommonParamTool.PassportCommonBean();
    }

    @Override
    public UrlAppendCommonParamTool.PlayerCommonBean getPlayerInfo() {
        return new UrlAppendCommonParamTool.PlayerCommonBean();
    }

    @Override
    public String getClientVersion(Context context) {
        return QyContext.getClientVersion(context);
    }

    @Override
    public String getCupId() {
        return "";
    }

    @Override
    public String getQdSg(Context context) {
        return "";
    }

    @Override
    public String getPlatFormType() {
        // "gpad" when the platform is a pad, otherwise "gphone".
        return QYContextUtil.isPlatFormGpad() ? "gpad" : "gphone";
    }

    @Override
    public String getSkinId() {
        return "";
    }
}
