package com.iqiyi.video.qyplayersdk.assist;

public class StrategyConfiguration {
}
