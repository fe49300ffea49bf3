package com.iqiyi.video.download.engine.task;

public class XBaseTaskExecutor<B> {
}
