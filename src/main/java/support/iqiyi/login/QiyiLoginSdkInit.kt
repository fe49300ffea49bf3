/*
 * Sets up the passport login SDK together with its module, database, network and image-loading
 * layers, in two steps. initContext only stores the application context in QyContext and
 * PsdkStatic. initLogin then runs the one-time heavy setup, guarded by isInit. initLogin takes its
 * Application from MyApplicationLike rather than from a parameter.
 */
package support.iqiyi.login

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils

import com.iqiyi.passportsdk.PassportInit
import com.iqiyi.passportsdk.model.PsdkStatic
import com.velreren.net.adapter.INetworkInitiator
import com.velreren.net.adapter.INetworkOperator
import com.velreren.net.adapter.NetworkManager

import common.utils.tool.LogUtil

import entry.MyApplicationLike

import net.okhttp.adapter.OkHttpNetworkInitiator
import net.okhttp.adapter.OkHttpNetworkOperator

import org.velreren.basecore.db.EndRegister
import org.velreren.basecore.imageloader.ImageLoader
import org.velreren.basecore.imageloader.ImageLoaderConfig
import org.velreren.context.QyContext
import org.velreren.video.module.ModuleRegisterpassport
import org.velreren.video.module.ModuleRegisterpassport_extra
import org.velreren.video.module.icommunication.ModuleManager

object QiyiLoginSdkInit {
    const val TAG = "QiyiLoginSdk"
    /**
     * Set only at the very end of initLogin, so a call that throws partway leaves it false, and a
     * later call repeats the whole setup.
     */
    var isInit = false

    @SuppressLint("RestrictedApi")
    fun initContext(instance: Application) {
        val context: Context = instance
        QyContext.sAppContext = context
        QyContext.bindContext(context)
        PsdkStatic.sAppContext = context
        LogUtil.e("$TAG... init context")
    }

    fun initLogin() {
        if (isInit)
            return
        LogUtil.e("$TAG... init logic ")
        val instance: Application = MyApplicationLike.getInstance()
        val packageName: String = instance.packageName
        ModuleManager.getInstance().setUseEventMetroForBiz(true);
        org.velreren.video.module.v2.ModuleManager.init(
            instance,
            MyApplicationLike.getProcessName(instance)
        );

        ModuleManager.getInstance().registerLifecycle(instance)
        // The third argument is true only in the main process, that is, when the current process
        // name equals the package name.
        ModuleManager.getInstance().init(
            instance, MyApplicationLike.getProcessName(instance),
            TextUtils.equals(
                MyApplicationLike.getProcessName(instance),
                instance.packageName
            ),
            5, true
        )


        // The passport modules are registered and the passport database is opened before
        // PassportInit.init runs.
        ModuleRegisterpassport.registerModules(instance, packageName);
        ModuleRegisterpassport_extra.registerModules(instance, packageName);
        PassportInit.initDB(instance);
        EndRegister(instance);

        PassportInit.init(instance)

        // **必接** 第二步：网络注入
        // new一个OkHttpNetworkInitiator，并调用网络框架的init方法初始化，不要删除！！！！不要修改！！！！！
        val networkInit = OkHttpNetworkInitiator()
        // This same initiator provides the OkHttpClient wrapped by the operator below, and it is
        // also registered with NetworkManager as the network initiator.
        networkInit.init(instance)

        // **必接** 第二步：网络注入
        // 在init方法内设置NetworkManager的网络访问操作入口，不要删除！！！！不要修改！！！！！
        NetworkManager.getInstance()
            .networkOperate(OkHttpNetworkOperator(networkInit.okHttpClient) as INetworkOperator)
            .networkInit(networkInit as INetworkInitiator)
            .init(instance)

        // Image loading is configured with Fresco enabled, as the last step before initialisation
        // is marked complete.
        ImageLoader.init(
            ImageLoaderConfig.ImageLoaderConfigBuilder(instance).frescoEnable(
                true
            ).build()
        );
        isInit = true

    }
}
