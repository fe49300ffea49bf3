// Replacement for the base library's org.velreren.android.corejar.strategy.PartnerIdentity (the
// library is not available): which partner build the player runs in.
package org.velreren.android.corejar.strategy;

public enum PartnerIdentity {
    DEFAULT,
    XiaoMi_PLugin_SDK,
    SJ_BAIDU_PLAYER_APK
}
