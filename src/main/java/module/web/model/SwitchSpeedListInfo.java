/*
 * Pairs a double speed with a name; the constructor's resName argument fills mSpeedName.
 */
package module.web.model;

public class SwitchSpeedListInfo {

    public double mSpeed;
    public String mSpeedName;

    public SwitchSpeedListInfo(double speed, String resName) {
        mSpeed = speed;
        mSpeedName = resName;
    }
}
