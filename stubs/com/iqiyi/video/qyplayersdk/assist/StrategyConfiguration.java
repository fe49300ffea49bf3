/*
 * Replacement for the player SDK's embedding setting: this app embeds it as a plain SDK.
 */
package com.iqiyi.video.qyplayersdk.assist;

public class StrategyConfiguration {
    public static int mCooperationType = CooperationType.SDK;
}
