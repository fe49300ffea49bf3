// Stand-in for the pingback library's click/show pingback: the caller fills page, block, seat and
// type; no pingback server is reachable here, so send() records nothing.
package org.velreren.android.pingback.contract;

public class ActPingbackModel {

    public static ActPingbackModel obtain() {
        return new ActPingbackModel();
    }

    public ActPingbackModel rpage(String rpage) {
        return this;
    }

    public ActPingbackModel block(String block) {
        return this;
    }

    public ActPingbackModel rseat(String rseat) {
        return this;
    }

    public ActPingbackModel t(String t) {
        return this;
    }

    public void send() {
    }
}
