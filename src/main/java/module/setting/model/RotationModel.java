/*
 * Mutable pair of btCode and btName. Both stay null until their setters run.
 */
package module.setting.model;

public class RotationModel {
    private String btCode;
    private String btName;

    public void setBtCode(String btCode) {
        this.btCode = btCode;
    }

    public String getBtCode() {
        return btCode;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }

    public String getBtName() {
        return btName;
    }
}
