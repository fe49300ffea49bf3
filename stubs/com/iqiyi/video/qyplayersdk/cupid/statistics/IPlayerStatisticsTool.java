package com.iqiyi.video.qyplayersdk.cupid.statistics;

public interface IPlayerStatisticsTool {
}
