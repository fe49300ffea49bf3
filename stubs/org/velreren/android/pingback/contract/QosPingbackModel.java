// Stand-in for the pingback library's quality-of-service pingback: the caller fills type, event
// and extra parameters; no pingback server is reachable here, so send() records nothing.
package org.velreren.android.pingback.contract;

import java.util.Map;

public class QosPingbackModel {

    public static QosPingbackModel obtain() {
        return new QosPingbackModel();
    }

    public QosPingbackModel t(String t) {
        return this;
    }

    public QosPingbackModel ct(String ct) {
        return this;
    }

    public QosPingbackModel extra(Map<String, String> extra) {
        return this;
    }

    public QosPingbackModel setGuarantee(boolean guarantee) {
        return this;
    }

    public QosPingbackModel setDelayTimeInMillis(long delay) {
        return this;
    }

    public void send() {
    }
}
