// Stand-in for the in-house ad platform's answer to an ad request.
package com.norvabex.sspsdk.ssp.provider;

import com.norvabex.sspsdk.ssp.model.AdListResult;

public interface AdParseListener {
    void onAdParseSuccess(AdListResult list);

    void onAdParseError(int errorCode, String msg);
}
