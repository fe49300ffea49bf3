// Stand-in for the second ad SDK's requested feed ad size.
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
