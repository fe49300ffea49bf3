/*
 * Holds fixed settings for a Tinker-based patch client and turns them into request URLs. A Builder
 * gathers the settings over defaults. Its build method fills in the app version from the
 * application and a QYPatchLoadReporter when none was given, then passes everything to the
 * constructor. getPatchInfoUrl appends app, device and identity parameters to the patch URL, and
 * getPatchReportUrl builds a report query on a fixed base. Both read device values from Build and
 * Utility on every call instead of caching them. The other getters return the stored values
 * unchanged.
 */
package com.velreren.qyhotfix;

import android.content.Context;
import android.os.Build;

import com.velreren.qyhotfix.reporter.QYPatchLoadReporter;
import com.velreren.qyhotfix.utils.Utility;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.loader.app.ApplicationLike;

import java.io.InputStream;
import java.util.Map;

public class QYHotfix {
    public static final String TAG = "Tinker.QYHotfix";

    /**
     * The base already ends in '?', so getPatchReportUrl appends the first parameter without a
     * separator.
     */
    private static final String HOTFIX_STAT_URL = "http://msg.71.am/v5/mbd/qos_hotfix?";

    /**
     * isDebug arrives as a Boolean and is unboxed into the boolean field, so passing null throws
     * NullPointerException.
     */
    public QYHotfix(String p1, String platformId, String appK, String appV, String appT,
                     String secureV, String secureP,
                     Map<String, String> securityInfo, String qyid, String qyidv2, String aqyid,
                     Boolean isDebug, String patchUrl, Context context,
                     LoadReporter loadReporter, String type,
                     Class<? extends AbstractResultService> clz, InputStream[] certificates) {
        this.p1 = p1;
        this.platformId = platformId;
        this.appK = appK;
        this.appV = appV;
        this.appT = appT;
        this.secureP = secureP;
        this.secureV = secureV;
        this.securityInfo = securityInfo;
        this.qyid = qyid;
        this.aqyid = aqyid;
        this.qyidv2 = qyidv2;
        this.isDebug = isDebug;
        this.patchUrl = patchUrl;
        this.context = context;
        this.loadReporter = loadReporter;
        this.type = type;
        this.serviceClass = clz;
        this.certificates = certificates;
    }

    final String p1;
    final String platformId;
    final String appK;
    final String appV;
    final String appT;
    final String secureP;
    final String secureV;
    final Map<String, String> securityInfo;
    final String qyid;
    final String aqyid;
    final String qyidv2;
    final boolean isDebug;
    final String patchUrl;
    /**
     * The Application taken from the builder's ApplicationLike; Utility.getNetWorkType reads it
     * whenever the report URL is built.
     */
    final Context context;
    final LoadReporter loadReporter;
    final String type;
    final Class<? extends AbstractResultService> serviceClass;
    final InputStream[] certificates;


    /**
     * Values are appended raw except model and brand, which go through Utility.encoding. Several
     * keys are sent with empty values, and crpo is always "0". A null field is appended as the
     * text null; this can happen for appK, since the Builder gives it no default.
     */
    public String getPatchReportUrl() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(HOTFIX_STAT_URL);
        buffer.append("p1=").append(p1)
                .append("&crpo=").append("0")
                .append("&plgv=").append("")
                .append("&plg=").append("")
                .append("&v=").append(appV)
                .append("&u=").append("")
                .append("&qyid=").append(qyid)
                .append("&pu=").append("")
                .append("&mkey=").append(appK)
                .append("&os=").append(Build.VERSION.RELEASE)
                .append("&ua_model=").append(Utility.encoding(Build.MODEL))
                .append("&net_work=").append(Utility.getNetWorkType(context))
                .append("&aqyid=").append(aqyid)
                .append("&qyidv2=").append(qyidv2)
                .append("&pchv=").append("")
                .append("&brand=").append(Utility.encoding(Build.BRAND));
        return buffer.toString();
    }

    public InputStream[] getCertificates() {
        return certificates;
    }

    public LoadReporter getLoadReporter() {
        return loadReporter;
    }

    public Class<? extends AbstractResultService> getResultService() {
        return this.serviceClass;
    }

    /**
     * patchUrl must be non-null. A '?' is added only when the URL does not already end with one,
     * so "x" and "x?" both become "x?app_k=...". Screen status, resolution and density are fixed
     * strings, not read from the device.
     */
    public String getPatchInfoUrl() {
        StringBuffer buffer = new StringBuffer();
        if (patchUrl.endsWith("?")) {
            buffer.append(patchUrl);
        }
        else {
            buffer.append(patchUrl + "?");
        }
        buffer.append("app_k=").append(appK)
                .append("&app_v=").append(appV)
                .append("&app_t=").append(appT)
                .append("&platform_id=").append(platformId)
                .append("&dev_os=").append(Build.VERSION.RELEASE)
                .append("&dev_ua=").append(Utility.encoding(Build.MODEL))
                .append("&qyid=").append(qyid)
                .append("&secure_v=").append(secureV)
                .append("&secure_p=").append(secureP)
                .append("&aqyid=").append(aqyid)
                .append("&qyidv2=").append(qyidv2)
                .append("&dev_hw=").append(Utility.encoding(Build.HARDWARE))
                .append("&scrn_sts=").append("0")
                .append("&scrn_res=").append("100*100")
                .append("&scrn_dpi=").append("400")
                .append("&type=").append(type)
                .append("&apilevel=").append(Build.VERSION.SDK_INT);
        return buffer.toString();
    }

    public Map<String, String> getSecurityInfo() {
        return securityInfo;
    }

    public boolean isDebug() {
        return this.isDebug;
    }

    public String getPatchUrl() {
        return this.patchUrl;
    }

    public static class Builder {

        /**
         * The ApplicationLike supplies the Application that build uses for the context, the
         * default version name and the default reporter.
         */
        public Builder(ApplicationLike app) {
            this.app = app;
        }

        private ApplicationLike app;

        /**
         * These defaults apply when the matching setter is never called. appK, appV, securityInfo,
         * loadReporter, serviceClass and certificates start as null.
         */
        private String p1 = "2_22_222";
        private String platformId = "10";
        private String appK;
        private String appV;
        private String appT = "0";
        private String secureV = "1";
        private String secureP = "GPhone";
        private Map<String, String> securityInfo;
        private String qyid = "";
        private String qyidv2 = "";
        private String aqyid = "";
        private boolean isDebug = false;
        private String patchUrl = "https://iface2.iqiyi.com/fusion/3.0/hotfix/js";
        private LoadReporter loadReporter;
        private String type = "GPHONEPATCH";
        private Class<? extends AbstractResultService> serviceClass;
        private InputStream[] certificates;

        public Builder p1(String p1) {
            this.p1 = p1;
            return this;
        }

        public Builder platformId(String platformId) {
            this.platformId = platformId;
            return this;
        }

        public Builder appK(String appk) {
            this.appK = appk;
            return this;
        }

        public Builder appV(String appV) {
            this.appV = appV;
            return this;
        }

        public Builder appT(String appT) {
            this.appT = appT;
            return this;
        }

        public Builder secureV(String secureV) {
            this.secureV = secureV;
            return this;
        }

        public Builder secureP(String secureP) {
            this.secureP = secureP;
            return this;
        }

        public Builder qyid(String qyid) {
            this.qyid = qyid;
            return this;
        }

        public Builder qyidv2(String qyidv2) {
            this.qyidv2 = qyidv2;
            return this;
        }

        public Builder aqyid(String aqyid) {
            this.aqyid = aqyid;
            return this;
        }

        /**
         * Unboxes into a boolean field, so a null argument throws NullPointerException.
         */
        public Builder isDebug(Boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder patchUrl(String patchUrl) {
            this.patchUrl = patchUrl;
            return this;
        }

        public Builder securityInfo(Map<String, String> securityInfo) {
            this.securityInfo = securityInfo;
            return this;
        }

        public Builder loadReporter(LoadReporter loadReporter) {
            this.loadReporter = loadReporter;
            return this;
        }

        public Builder resultService(Class<? extends AbstractResultService> clz) {
            this.serviceClass = clz;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * Null or empty input keeps any certificates set earlier. Otherwise the given array itself
         * is stored, and getCertificates later returns it.
         */
        public Builder beliveCertificate(InputStream ... certificate) {
            if (certificate != null && certificate.length > 0) {
                certificates = certificate;
            }

            return this;
        }

        /**
         * A missing appV or loadReporter is written back into the builder, so a second build
         * reuses the same version name and reporter instance. securityInfo, serviceClass and
         * certificates stay null if never set.
         */
        public QYHotfix build() {
            if (appV == null) {
                appV = Utility.getVersionName(app.getApplication());
            }
            if (loadReporter == null) {
                loadReporter = new QYPatchLoadReporter(app.getApplication());
            }
            return new QYHotfix(p1, platformId, appK, appV, appT, secureV, secureP, securityInfo, qyid, qyidv2, aqyid,
                    isDebug, patchUrl, app.getApplication(), loadReporter, type, serviceClass, certificates);
        }
    }
}
