/*
 * Declares the view and presenter contracts for the debug display: a view shows a typed payload,
 * hides, releases, and receives its presenter.
 */
package com.iqiyi.video.qyplayersdk.debug;

/**
 * 调式功能对应的mvp定义
 */

public interface IDebugInfoContracts {

    interface IView<T> {
        void show(T t);

        void hide();

        void release();

        void setPresenter(IPresenter presenter);
    }

    interface IPresenter {

        void showSdkDebugEntry();

        void showSdkDebugInfos();

        void showCoreDebugInfo();

        void release();
    }
}
