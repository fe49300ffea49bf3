/*
 * Holds a titled, typed list of options; each option's toString returns its optionName, so an
 * option can be shown directly as its label.
 */
package com.telledex.tvguophoneapp.model;

public class LiveShowList {
    public class LiveShowInfo {
        public String optionName;
        public String optionValue;
        public String playURL;

        public String toString() {
            return optionName;
        }
    }

    public String title;
    public String type;
    public boolean hasAllURL;

    public LiveShowInfo[] options;
}
