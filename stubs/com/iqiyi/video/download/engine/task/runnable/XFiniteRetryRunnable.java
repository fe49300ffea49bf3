package com.iqiyi.video.download.engine.task.runnable;

public class XFiniteRetryRunnable<B> {
}
