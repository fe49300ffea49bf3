package com.iqiyi.pui.inspection;

/**
 * Lets a page take over when binding or changing a phone, or setting the main device, needs a
 * second verification, instead of opening the inspect page.
 */
public interface ISecondInspectCallback {

    void onNeedSecondVerify();
}
