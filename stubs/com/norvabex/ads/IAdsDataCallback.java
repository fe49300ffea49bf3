// Stand-in for the in-house boot-screen ad client: the callback that hands back the id of a
// finished ad request.
package com.norvabex.ads;

public interface IAdsDataCallback {
    void callbackResultId(int resultId);
}
