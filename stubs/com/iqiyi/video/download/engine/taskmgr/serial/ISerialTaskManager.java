package com.iqiyi.video.download.engine.taskmgr.serial;

public interface ISerialTaskManager<B> {
}
