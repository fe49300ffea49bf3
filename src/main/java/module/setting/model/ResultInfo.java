/*
 * Plain data holder for a typed, versioned result. Its nested ValueInfo carries network, signal,
 * traffic, volume, PIN and mobile-data readings.
 */
package module.setting.model;

public class ResultInfo {
    public String type;
    public String control;
    public String version;
    public ValueInfo value;

    /**
     * Every reading is kept as a string, so callers must parse numbers themselves.
     */
    public static class ValueInfo {
        public String result;
        public String network_type;
        public String phone_number;
        public String carrier_name;
        public String singal_strength;
        public String rx_rate;
        public String elapsed_time;
        public String tx_rate;
        public String current_volume;
        public String last_volume;
        public String last_elapsed_time;
        public String pin_retry;
        public String pin_lock;
        public String pin_status;
        public String mobile_data_switch;
    }
}
