/*
 * Builds one event record for a two-step privacy dialog, filling type, p1, a random rn and v at
 * construction. The caller sets rpage, block and rseat afterwards with chained setters. The
 * constants come in a first set and a second set, and each set pairs an rpage value and a block
 * value with two rseat values ending in _y and _n.
 */
package module.pingback.info;

import common.utils.tool.Utils;

public class PrivacyDialogPingBackInfo extends BasePingBackInfo {
    public static final String RAPGE_FIRST = "private_pop";
    public static final String RAPGE_SECOND = "btwifi_pop";
    public static final String BLOCK_FIRST = "landerel_contract";
    public static final String BLOCK_SECOND = "btwifi_conf";
    public static final String RSEAT_FIRST_Y = "contract_y";
    public static final String RSEAT_FIRST_N = "contract_n";

    public static final String RSEAT_SECOND_Y = "btwifi_y";
    public static final String RSEAT_SECOND_N = "btwifi_n";

    private String rn;//随机数
    private String rpage;//处于第几个弹窗
    private String block; //所属模块
    private String rseat;

    public PrivacyDialogPingBackInfo() {
        super();
        setType("PrivacyDialog");
        setP1("2_22_222");
        // Math.random() returns a value in [0, 1), so rn is a decimal string below 10000; for
        // example, 0.48213 becomes "4821.3".
        setRn(""+Math.random()* 10000);
        // The version is read once, when the record is created.
        setV(Utils.getV());
    }

    @Override
    public PrivacyDialogPingBackInfo setP1(String p1) {
        super.setP1(p1);
        return this;
    }

    @Override
    public PrivacyDialogPingBackInfo setV(String v) {
        super.setV(v);
        return this;
    }

    @Override
    public PrivacyDialogPingBackInfo setType(String type) {
        super.setType(type);
        return this;
    }

    public String getRn() {
        return rn;
    }

    public PrivacyDialogPingBackInfo setRn(String rn) {
        this.rn = rn;
        return this;
    }

    public String getRpage() {
        return rpage;
    }

    public PrivacyDialogPingBackInfo setRpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    public String getBlock() {
        return block;
    }

    public PrivacyDialogPingBackInfo setBlock(String block) {
        this.block = block;
        return this;
    }

    public String getRseat() {
        return rseat;
    }

    public PrivacyDialogPingBackInfo setRseat(String rseat) {
        this.rseat = rseat;
        return this;
    }
}
