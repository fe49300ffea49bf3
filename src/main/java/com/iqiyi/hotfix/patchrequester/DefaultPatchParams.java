/*
 * Holds the app, device and account values sent with a patch query, as one immutable object filled
 * through the nested Builder. Requester.processPatchParams reads every declared field of this
 * object by reflection, casts each value to String and uses the private field's name as the
 * parameter key. The names of the fields here, not the accessor names, are therefore what reach
 * the request. Fields left null or empty are dropped from the query rather than sent blank.
 */
package com.iqiyi.hotfix.patchrequester;

import androidx.annotation.Keep;

@Keep
public final class DefaultPatchParams implements PatchParams {

    /**
     * Every field must stay a String, because Requester casts each declared field's value to
     * String. A field of any other type, static ones included, makes the request throw
     * ClassCastException. A new String field becomes a new query parameter named after the field.
     */
    private final String app_k;

    private final String app_v;

    private final String app_t;

    private final String platform_id;

    // 手机操作系统版本
    private final String dev_os;

    // 用户的客户端信息 http user agent
    private final String dev_ua;

    private final String qyid;

    private final String appId;

    // secure info: v
    private final String secure_v;

    // secure info: p
    private final String secure_p;

    private final String aqyid;

    private final String qyidv2;

    // 手机型号
    private final String dev_hw;

    private final String scrn_sts;

    private final String scrn_res;

    private final String scrn_dpi;

    private final String type;

    // android sdk api level
    private final String apilevel;

    private final String pkg_t;

    /**
     * This constructor is private, so instances come only from Builder.build(). Values are stored
     * as given, null included, with no checks.
     */
    private DefaultPatchParams(String app_k, String app_v, String app_t,
                               String platform_id, String dev_os, String dev_ua,
                               String qyid, String appId, String secure_v, String secure_p,
                               String aqyid, String qyidv2, String dev_hw, String scrn_sts,
                               String scrn_res, String scrn_dpi, String type, String apilevel,
                               String pkg_t) {
        this.app_k = app_k;
        this.app_v = app_v;
        this.app_t = app_t;
        this.platform_id = platform_id;
        this.dev_os = dev_os;
        this.dev_ua = dev_ua;
        this.qyid = qyid;
        this.appId = appId;
        this.secure_v = secure_v;
        this.secure_p = secure_p;
        this.aqyid = aqyid;
        this.qyidv2 = qyidv2;
        this.dev_hw = dev_hw;
        this.scrn_sts = scrn_sts;
        this.scrn_res = scrn_res;
        this.scrn_dpi = scrn_dpi;
        this.type = type;
        this.apilevel = apilevel;
        this.pkg_t = pkg_t;
    }

    /**
     * The accessors return the stored values unchanged. Requester reads the fields themselves, so
     * renaming an accessor leaves the request alone, while renaming a field changes its key.
     */
    public String app_k() {
        return app_k;
    }

    public String app_v() {
        return app_v;
    }

    public String app_t() {
        return app_t;
    }

    public String platform_id() {
        return platform_id;
    }

    public String dev_os() {
        return dev_os;
    }

    public String dev_ua() {
        return dev_ua;
    }

    public String qyid() {
        return qyid;
    }

    public String appId() {
        return appId;
    }

    public String secure_v() {
        return secure_v;
    }

    public String secure_p() {
        return secure_p;
    }

    public String aqyid() {
        return aqyid;
    }

    public String qyidv2() {
        return qyidv2;
    }

    public String dev_hw() {
        return dev_hw;
    }

    public String scrn_sts() {
        return scrn_sts;
    }

    public String scrn_res() {
        return scrn_res;
    }

    public String scrn_dpi() {
        return scrn_dpi;
    }

    public String type() {
        return type;
    }

    public String apilevel() {
        return apilevel;
    }

    public String pkg_t() {
        return pkg_t;
    }

    /**
     * The Builder holds plain mutable fields with no locking. Each setter stores its argument,
     * null included, and returns this for chaining. Setting a value twice keeps the last one.
     * Values never set stay null and are left out of the query.
     */
    public static class Builder {
        private String app_k;
        private String app_v;
        private String app_t;
        private String platform_id;
        private String dev_os;
        private String dev_ua;
        private String qyid;
        private String appId;
        private String secure_v;
        private String secure_p;
        private String aqyid;
        private String qyidv2;
        private String dev_hw;
        private String scrn_sts;
        private String scrn_res;
        private String scrn_dpi;
        private String type;
        private String apilevel;
        private String pkg_t;

        public Builder app_k(String app_k) {
            this.app_k = app_k;
            return this;
        }

        public Builder app_v(String app_v) {
            this.app_v = app_v;
            return this;
        }

        public Builder app_t(String app_t) {
            this.app_t = app_t;
            return this;
        }

        public Builder platform_id(String platform_id) {
            this.platform_id = platform_id;
            return this;
        }

        public Builder dev_os(String dev_os) {
            this.dev_os = dev_os;
            return this;
        }

        public Builder dev_ua(String dev_ua) {
            this.dev_ua = dev_ua;
            return this;
        }

        public Builder qyid(String qyid) {
            this.qyid = qyid;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder secure_v(String secure_v) {
            this.secure_v = secure_v;
            return this;
        }

        public Builder secure_p(String secure_p) {
            this.secure_p = secure_p;
            return this;
        }

        public Builder aqyid(String aqyid) {
            this.aqyid = aqyid;
            return this;
        }

        public Builder qyidv2(String qyidv2) {
            this.qyidv2 = qyidv2;
            return this;
        }

        public Builder dev_hw(String dev_hw) {
            this.dev_hw = dev_hw;
            return this;
        }

        public Builder scrn_sts(String scrn_sts) {
            this.scrn_sts = scrn_sts;
            return this;
        }

        public Builder scrn_res(String scrn_res) {
            this.scrn_res = scrn_res;
            return this;
        }

        public Builder scrn_dpi(String scrn_dpi) {
            this.scrn_dpi = scrn_dpi;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder apilevel(String apilevel) {
            this.apilevel = apilevel;
            return this;
        }

        public Builder pkg_t(String pkg_t) {
            this.pkg_t = pkg_t;

            return this;
        }

        /**
         * Each call makes a new object from the current values, so the builder can be changed and
         * built again without touching earlier results. All nineteen arguments are Strings, so a
         * swap in this positional list still compiles but sends a value under the wrong key.
         */
        public DefaultPatchParams build() {
            return new DefaultPatchParams(
                    app_k,
                    app_v,
                    app_t,
                    platform_id,
                    dev_os,
                    dev_ua,
                    qyid,
                    appId,
                    secure_v,
                    secure_p,
                    aqyid,
                    qyidv2,
                    dev_hw,
                    scrn_sts,
                    scrn_res,
                    scrn_dpi,
                    type,
                    apilevel,
                    pkg_t);
        }
    }
}
