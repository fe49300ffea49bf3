/*
 * Carries traffic-module data between modules as a Parcelable bean: promotion texts and switches,
 * carrier entry flags, download state, a remaining percentage and a set of generic int, string,
 * long and Bundle slots. The constructor tags the action with a module bit when none is present.
 * Every private field has a plain getter and setter, and all fields, public slots included, are
 * written to and read from a Parcel in one fixed order shared by writeToParcel and the Parcel
 * constructor.
 */
package org.velreren.video.module.traffic.exbean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

public class TrafficExBean extends ModuleBean implements Parcelable {

    /**
     * The string fields start as "" so a freshly built bean returns empty text rather than null; a
     * null set through a setter is parcelled and read back as null.
     */
    private String player_description_ab_test = "";//简体AB测试文案
    private String player_description_ab_test_traditional =  "";//繁体AB测试文案
    private String switch_promition_is_valid = "";  //推广开关
    private String switch_promotion_img_url = "";//推广图
    private String switch_promotion_text_url = "";//推广文案URL
    /**
     * The four carrier entry fields default to "-1", which is what getters return until a setter
     * or a Parcel supplies a value.
     */
    private String unicom_order_entry= "-1"; //联通订购入口，默认 "-1"
    private String unicom_data_entry= "-1";//联通流量包用完入口，默认 "-1"
    private String ctcc_order_entry= "-1";//电信订购入口，默认 "-1"
    private String cmcc_package_entry= "-1";//移动订购入口，默认 "-1"
    private String extra = "";//其他供扩展的参数
    /**
     * The interval is kept as a string defaulting to "3"; any conversion to a number happens in
     * the caller.
     */
    private String cmcc_left_api_request_interval = "3";//移动剩余流量查询请求间隔
    /**
     * isDownloading defaults to false and leftPercent to 0; setLeftPercent applies no range check,
     * so any int is stored.
     */
    private boolean isDownloading;
    private int leftPercent;

    /**
     * 基础参数
     */
    public int iValue1;
    /**
     * Generic slots for callers to pass extra values; they are public, have no accessors, and are
     * parcelled after the named fields.
     */
    public int iValue2;
    public String sValue1;
    public String sValue2;
    public long lValue;
    public Bundle mBundle;
    
    
    /**
     * Only this constructor applies the module-bit rule; beans rebuilt from a Parcel keep whatever
     * action the parent constructor reads.
     */
    public TrafficExBean(int mAction) {
        if (checkHasModule(mAction)) {
            this.mAction = mAction;
        }else {
            // Example: action 3 becomes 0x4000000 | 3 = 0x4000003, while an action that already
            // has bits above 0x3fffff set is stored unchanged.
            this.mAction = 0x4000000 | mAction;
        }
    }
    
    // 高位已带模块标识时不再追加
    private boolean checkHasModule(int mAction) {
        // Any bit above the low 22 makes the result positive, except when the sign bit is set, in
        // which case the value is negative and the bit is still added.
        return (~0x3fffff & mAction) > 0;
    }

    public String getPlayer_description_ab_test() {
        return player_description_ab_test;
    }

    public void setPlayer_description_ab_test(String player_description_ab_test) {
        this.player_description_ab_test = player_description_ab_test;
    }

    public String getPlayer_description_ab_test_traditional() {
        return player_description_ab_test_traditional;
    }

    public void setPlayer_description_ab_test_traditional(String player_description_ab_test_traditional) {
        this.player_description_ab_test_traditional = player_description_ab_test_traditional;
    }

    public String getSwitch_promition_is_valid() {
        return switch_promition_is_valid;
    }

    public void setSwitch_promition_is_valid(String switch_promition_is_valid) {
        this.switch_promition_is_valid = switch_promition_is_valid;
    }

    public String getSwitch_promotion_img_url() {
        return switch_promotion_img_url;
    }

    public void setSwitch_promotion_img_url(String switch_promotion_img_url) {
        this.switch_promotion_img_url = switch_promotion_img_url;
    }

    public String getSwitch_promotion_text_url() {
        return switch_promotion_text_url;
    }

    public void setSwitch_promotion_text_url(String switch_promotion_text_url) {
        this.switch_promotion_text_url = switch_promotion_text_url;
    }

    public String getUnicom_order_entry() {
        return unicom_order_entry;
    }

    public void setUnicom_order_entry(String unicom_order_entry) {
        this.unicom_order_entry = unicom_order_entry;
    }

    public String getUnicom_data_entry() {
        return unicom_data_entry;
    }

    public void setUnicom_data_entry(String unicom_data_entry) {
        this.unicom_data_entry = unicom_data_entry;
    }

    public String getCtcc_order_entry() {
        return ctcc_order_entry;
    }

    public void setCtcc_order_entry(String ctcc_order_entry) {
        this.ctcc_order_entry = ctcc_order_entry;
    }

    public String getCmcc_package_entry() {
        return cmcc_package_entry;
    }

    public void setCmcc_package_entry(String cmcc_package_entry) {
        this.cmcc_package_entry = cmcc_package_entry;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getCmcc_left_api_request_interval() {
        return cmcc_left_api_request_interval;
    }

    public void setCmcc_left_api_request_interval(String cmcc_left_api_request_interval) {
        this.cmcc_left_api_request_interval = cmcc_left_api_request_interval;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Stores the flag as given; it travels in the Parcel as one byte, 1 for true and 0 for false.
     */
    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public int getLeftPercent() {
        return leftPercent;
    }

    public void setLeftPercent(int leftPercent) {
        this.leftPercent = leftPercent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, then the fields below in a fixed order; isDownloading and
        // leftPercent sit between the carrier entries and extra, not in declaration order, so any
        // new field must be added at the same place in both methods.
        super.writeToParcel(dest, flags);
        dest.writeString(this.player_description_ab_test);
        dest.writeString(this.player_description_ab_test_traditional);
        dest.writeString(this.switch_promition_is_valid);
        dest.writeString(this.switch_promotion_img_url);
        dest.writeString(this.switch_promotion_text_url);
        dest.writeString(this.unicom_order_entry);
        dest.writeString(this.unicom_data_entry);
        dest.writeString(this.ctcc_order_entry);
        dest.writeString(this.cmcc_package_entry);
        dest.writeByte(this.isDownloading ? (byte) 1 : (byte) 0);
        dest.writeInt(this.leftPercent);
        dest.writeString(this.extra);
        dest.writeString(this.cmcc_left_api_request_interval);
        // The Bundle is written in the middle of the sequence, so the generic slots are read only
        // after readBundle has consumed it.
        dest.writeBundle(this.mBundle);
        dest.writeInt(this.iValue1);
        dest.writeInt(this.iValue2);
        dest.writeString(this.sValue1);
        dest.writeString(this.sValue2);
        dest.writeLong(this.lValue);
    }

    protected TrafficExBean(Parcel in) {
        // Reads back in exactly the order writeToParcel wrote; changing one side alone shifts
        // every later value.
        super(in);
        this.player_description_ab_test = in.readString();
        this.player_description_ab_test_traditional = in.readString();
        this.switch_promition_is_valid = in.readString();
        this.switch_promotion_img_url = in.readString();
        this.switch_promotion_text_url = in.readString();
        this.unicom_order_entry = in.readString();
        this.unicom_data_entry = in.readString();
        this.ctcc_order_entry = in.readString();
        this.cmcc_package_entry = in.readString();
        // Any non-zero byte reads back as true.
        this.isDownloading = in.readByte() != 0;
        this.leftPercent = in.readInt();
        this.extra = in.readString();
        this.cmcc_left_api_request_interval = in.readString();
        this.mBundle = in.readBundle();
        this.iValue1 = in.readInt();
        this.iValue2 = in.readInt();
        this.sValue1 = in.readString();
        this.sValue2 = in.readString();
        this.lValue = in.readLong();
    }

    public static final Creator<TrafficExBean> CREATOR = new Creator<TrafficExBean>() {
        @Override
        public TrafficExBean createFromParcel(Parcel source) {
            return new TrafficExBean(source);
        }

        @Override
        public TrafficExBean[] newArray(int size) {
            return new TrafficExBean[size];
        }
    };
}
