// Stand-in for the third ad SDK's feed load errors.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
