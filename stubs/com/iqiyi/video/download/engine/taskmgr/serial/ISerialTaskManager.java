/*
 * Replacement for the download engine's serial task manager contract. The program's files only
 * extend it (the parallel manager) and call none of its members.
 */
package com.iqiyi.video.download.engine.taskmgr.serial;

import org.velreren.video.module.download.exbean.XTaskBean;

public interface ISerialTaskManager<B extends XTaskBean> {
}
