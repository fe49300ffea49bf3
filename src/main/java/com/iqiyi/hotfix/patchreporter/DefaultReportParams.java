/*
 * Holds the string values sent with each hot-patch report. Reporter reads every declared field by
 * reflection, using the field's name as the parameter key and its value as the parameter value,
 * and drops null or empty ones. Values come in through the constructor or the nested Builder,
 * except net_work, which only its setter fills. Renaming, adding or removing a field therefore
 * changes the reported parameters. Every field has to stay a String, because Reporter casts each
 * value to String.
 */
package com.iqiyi.hotfix.patchreporter;

import androidx.annotation.Keep;

// 字段名经反射直接作为上报参数名使用
@Keep
public final class DefaultReportParams implements ReportParams {

    private final String plg;
    private final String pu;
    private final String mkey;
    private final String appId;
    private final String qyid;
    private final String os;
    private final String aqyid;
    private String p1;
    private String crpo;
    private String plgv;
    private final String v;
    private final String u;
    private final String ua_model;
    private final String brand;
    private final String qyidv2;
    private final String pchv;
    private String net_work;

    /**
     * The argument order differs from the field declaration order, and every argument is a String.
     * A swapped argument therefore compiles and reports a value under the wrong key, so
     * Builder.build must pass the values in exactly this order.
     */
    public DefaultReportParams(String p1,
                               String crpo,
                               String plgv,
                               String plg,
                               String v,
                               String u,
                               String qyid,
                               String appId,
                               String pu,
                               String mkey,
                               String os,
                               String ua_model,
                               String aqyid,
                               String qyidv2,
                               String pchv,
                               String brand) {
        this.p1 = p1;
        this.crpo = crpo;
        this.plgv = plgv;
        this.plg = plg;
        this.v = v;
        this.u = u;
        this.qyid = qyid;
        this.appId = appId;
        this.pu = pu;
        this.mkey = mkey;
        this.os = os;
        this.ua_model = ua_model;
        this.aqyid = aqyid;
        this.qyidv2 = qyidv2;
        this.pchv = pchv;
        this.brand = brand;
    }

    /**
     * Setter for the only field that neither the constructor nor Builder fills; until it is called
     * the value is null and Reporter leaves net_work out.
     */
    public void net_work(String net_work) {
        this.net_work = net_work;
    }

    /**
     * Any value left unset stays null and is omitted from the report; calling a setter twice keeps
     * the last value.
     */
    public static class Builder {

        private String p1, crpo, plgv, plg, v, u, qyid, appId, pu, mkey, os, ua_model, aqyid, qyidv2, pchv, brand;

        public Builder p1(String p1) {
            this.p1 = p1;
            return this;
        }

        public Builder crpo(String crpo) {
            this.crpo = crpo;
            return this;
        }

        public Builder plgv(String plgv) {
            this.plgv = plgv;
            return this;
        }

        public Builder plg(String plg) {
            this.plg = plg;
            return this;
        }

        public Builder v(String v) {
            this.v = v;
            return this;
        }

        public Builder u(String u) {
            this.u = u;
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

        public Builder pu(String pu) {
            this.pu = pu;
            return this;
        }

        public Builder mkey(String mkey) {
            this.mkey = mkey;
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


        public Builder os(String os) {
            this.os = os;
            return this;
        }

        public Builder ua_model(String ua_model) {
            this.ua_model = ua_model;
            return this;
        }

        public Builder pchv(String pchv) {
            this.pchv = pchv;
            return this;
        }

        public Builder brand(String brand) {
            this.brand = brand;
            return this;
        }

        /**
         * Passes the values in constructor order, which is not the order of the field list above.
         */
        public DefaultReportParams build() {
            return new DefaultReportParams(p1, crpo, plgv, plg, v,
                    u, qyid, appId, pu, mkey, os, ua_model, aqyid, qyidv2, pchv, brand);
        }
    }
}
