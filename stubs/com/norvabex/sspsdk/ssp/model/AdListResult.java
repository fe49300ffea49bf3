// Stand-in for the in-house ad platform's list of parsed ads; the stand-in platform never parses
// one.
package com.norvabex.sspsdk.ssp.model;

import java.util.List;

public interface AdListResult {
    List<AdInfo> getAdInfos();
}
