/*
 * Response holder with a string code and an optional nested Data of status and activity fields;
 * data stays null until set.
 */
package org.teldetix.video.data;

public class FeedAddCircleData {
    public String code = "";
    public Data data = null;

    public static class Data {
        public int status = -1;
        public int collect_status = -1;
        public String activityDesc = "";
        public String activityUrl = "";
        public String circleActivityId = "";
    }
}
