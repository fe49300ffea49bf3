// Stand-in for the Duer SDK's listener for a status request (such as ending the dialogue).
package com.baidu.duersdk.statusevent;

public interface StatusEventLisener {
    void onResult(int code);
}
