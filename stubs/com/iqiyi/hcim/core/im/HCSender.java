// Stand-in for the IM client's sender. No IM connection comes up here, so a notice goes nowhere.
package com.iqiyi.hcim.core.im;

import com.iqiyi.hcim.entity.BaseNotice;

public class HCSender {
    private static final HCSender INSTANCE = new HCSender();

    public static HCSender getInstance() {
        return INSTANCE;
    }

    public void sendNotice(BaseNotice notice) {
    }
}
