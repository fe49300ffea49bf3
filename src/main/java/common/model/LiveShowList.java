/*
 * Holds a typed, titled list of options, each carrying a name, play URL, value and ua string.
 */
package common.model;

public class LiveShowList {

    public String type;//理论上区分列表中是媒体操作还是单纯不可点击
    public String title;
    public boolean hasAllURL;
    public LiveShowInfo options[];

    /**
     * The class is non-static, so each instance needs an enclosing LiveShowList. toString returns
     * optionName.
     */
    public class LiveShowInfo {
        public String optionName;
        public String playURL;
        public String optionValue;
        public String ua;

        public String toString() {
            return this.optionName;
        }

    }
}
