/*
 * Holds fields parsed from a JSON object and decides whether they are usable. generate copies six
 * string keys and maps absent ones to empty strings, but it leaves status at its -1 default.
 * Because of that, isValid and isBanlanceValid return false until setStatus is called with 1 or 2.
 * isBanlanceValid builds on isValid and adds a check on the balance.
 */
package com.velreren.qytraffic.settingflow;

import android.text.TextUtils;

import com.velreren.qytraffic.utils.DebugLog;

import org.json.JSONObject;

public class ParamsModel {
    private String product;
    private String productId;
    private String payType;
    private String isdcdu;
    private String qpdisSpe;
    private String banlance;
    /**
     * -1 marks status as unset, and isValid accepts only 1 or 2.
     */
    private int status = -1;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getIsdcdu() {
        return isdcdu;
    }

    public void setIsdcdu(String isdcdu) {
        this.isdcdu = isdcdu;
    }

    public String getQpdisSpe() {
        return qpdisSpe;
    }

    public void setQpdisSpe(String qpdisSpe) {
        this.qpdisSpe = qpdisSpe;
    }

    public String getBanlance() {
        return banlance;
    }

    public void setBanlance(String banlance) {
        this.banlance = banlance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns null for a null object. JSON keys differ from field names: "paytype" fills payType,
     * "qpdis_spe" fills qpdisSpe and "balance" fills banlance. productId is read, but no check in
     * this class looks at it.
     */
    public static ParamsModel generate(JSONObject object) {
        if (object == null) {
            return null;
        }
        ParamsModel item = new ParamsModel();
        item.setProduct(object.optString("product", ""));
        item.setProductId(object.optString("productId", ""));
        item.setPayType(object.optString("paytype", ""));
        item.setIsdcdu(object.optString("isdcdu", ""));
        item.setQpdisSpe(object.optString("qpdis_spe", ""));
        item.setBanlance(object.optString("balance", ""));
        return item;
    }

    /**
     * The balance string is not parsed as a number. For a valid item, balance "0", "null" or ""
     * gives false, while "12.5" gives true.
     */
    public static boolean isBanlanceValid(ParamsModel item) {
        if (!isValid(item)) {
            return false;
        }
        String balance = item.getBanlance();
        return (!TextUtils.isEmpty(balance) && !"0".equals(balance) && !"null".equals(balance));
    }

    public static boolean isValid(ParamsModel item) {
        if (item == null) {
            return false;
        }

        // The literal strings "0" and "null" are treated as missing here, just like an empty
        // product.
        if (TextUtils.isEmpty(item.product) || "0".equals(item.product) || "null".equals(item.product)) {
            DebugLog.log("SettingFlow", "ParamsModel product not valid:" + item.product);
            return false;
        }

        // These three fields only need to be non-empty, so "0" or "null" pass this check.
        if (TextUtils.isEmpty(item.payType) ||
                TextUtils.isEmpty(item.isdcdu) ||
                TextUtils.isEmpty(item.qpdisSpe)) {
            DebugLog.log("SettingFlow", "ParamsModel has empty value");
            return false;
        }

        if (item.status != 1 && item.status != 2) {
            DebugLog.log("SettingFlow", "ParamsModel.status is not valid:" + item.status);
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ParamsModel{" +
                "product='" + product + '\'' +
                ", productId='" + productId + '\'' +
                ", payType='" + payType + '\'' +
                ", isdcdu='" + isdcdu + '\'' +
                ", qpdisSpe='" + qpdisSpe + '\'' +
                ", banlance='" + banlance + '\'' +
                ", status=" + status +
                '}';
    }
}
