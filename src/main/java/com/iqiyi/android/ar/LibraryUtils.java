/*
 * Sets up networking, image loading and the detection library for the AR scan module. init first
 * stores the AR scan endpoint in ARScanDataSource. It then builds a request interceptor that adds
 * device headers and common URL parameters, and hands it with a network operator to NetworkManager
 * before calling init. Image loading is initialized last. loadSo initializes the detection library
 * and reports success to TfManager.
 */
package com.iqiyi.android.ar;

import android.content.Context;

import com.iqiyi.android.ar.arscan.ARScanDataSource;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.velreren.net.adapter.NetworkManager;

import common.utils.URLEnviroment;

import java.util.Iterator;
import java.util.Map;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.imageloader.ImageLoaderConfig;
import org.velreren.baseline.adapter.QYNetworkInitiator;
import org.velreren.baseline.adapter.QYNetworkOperator;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.net.Request;
import org.velreren.net.dispatcher.IHttpInterceptor;

public class LibraryUtils {
    public static void init(final Context mContext) {
        // Appends the AR scan path to the web-services base address and stores the full URL in the
        // static field of ARScanDataSource.
        ARScanDataSource.url = URLEnviroment.webServicesOr("http://service.example") + "/aggregate/3.0/ar_scan";
        QYNetworkInitiator.Builder builder = new QYNetworkInitiator.Builder();
        // Runs for each outgoing request. addHeaderIfNotExist keeps any header the caller already
        // set.
        builder.addRequestInterceptor(new IHttpInterceptor() {
            @Override
            public void intercept(Request<?> request) {
                Map<String, String> deviceIdParams = PlatformUtil.getSecurityHeaderInfo(mContext);
                // When the security header map is null, those headers are skipped but qyid is
                // still added.
                if (deviceIdParams != null) {
                    Iterator<Map.Entry<String, String>> it = deviceIdParams.entrySet().iterator();
                    String key, value;
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        key = entry.getKey();
                        value = entry.getValue();
                        request.addHeaderIfNotExist(key, value);
                    }
                }
                String aqyId = QyContext.getAQyId(mContext);
                request.addHeaderIfNotExist("qyid", aqyId);
                // Only requests that opt in get their URL rebuilt with the common parameters.
                if (request.autoAddSomeParam()) {
                    String url = request.getUrl();
                    url = UrlAppendCommonParamTool.appendCommonParamsToUrl(mContext, url, 0);
                    request.reBuildUrl(url);
                }
            }
        });

        // The operator and the interceptor configuration must be supplied before init is called on
        // the manager.
        NetworkManager.getInstance()
                .networkOperate(new QYNetworkOperator())
                .networkInit(builder.build())//设置拦截器
                .init(mContext);

        ImageLoader.init(new ImageLoaderConfig.ImageLoaderConfigBuilder(mContext).build());
    }

    /**
     * Returns true once initLibrary returns. TfManager.initDetection treats that as the library
     * being loaded, and loadModel catches any throwable from it.
     */
    public static boolean loadSo(Context mContext) {
        DetectionManager detectionManager = DetectionManager.getInstance();
        detectionManager.initLibrary("");
        return true;
    }


    public static String getGuidAnimStyle() {
        return "guid_dialog_anim";
    }

    public static  String getSoPathJson(Context mContext) {
        return "";
    }
}
