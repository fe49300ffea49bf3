/*
 * Callback with one method, invoked when an asynchronous task completes.
 */
package com.unicom.common.base.inter;

/**
 *   类描述：异步任务完成后，调用
 */
public interface OnAsynTaskCallback {
    public void onSuccess();
}
