/*
 * Fluent configuration object: builder stores the context, and each setter applies its setting
 * immediately and returns the same object for chaining.
 */
package org.teldetix.video.facede;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.util.IPrompt;

import org.teldetix.video.utils.QYPromptTools;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class QYConfiguration {

    private Context mContext;
    private QYConfiguration() {}

    /**
     * 对象构造
     * @param context App上下文
     * @return QYConfiguration对象
     */
    public static QYConfiguration builder(Context context) {
        QYConfiguration cfig = new QYConfiguration();
        cfig.mContext = context;
        return cfig;
    }

    /**
     * 配置是否跳过片头片尾
     */
    public QYConfiguration setEnableSkipTitles(boolean isSkip) {
        // Written at once to shared preferences as "1" or "-1", so the context must come from
        // builder first.
        SharedPreferencesFactory.set(mContext, "KEY_SETTING_SKIP",
                isSkip ? "1" : "-1");
        return this;
    }

    /**
     * 注册播放内核相关提示语的实现
     * @param promptImpl IPrompt实现类
     */
    public QYConfiguration setPromptImpl(IPrompt promptImpl) {
        // Registration is global through QYPromptTools and is not kept on this object.
        QYPromptTools.setPrompt(promptImpl);
        return this;
    }
}
