/*
 * Hosts account pages inside one activity and hands page switching to a page controller. onCreate
 * gets the controller from initIUIPageController, registers this activity as its state callback,
 * and runs the onUIPageControllerCreate hook. When the activity is being recreated, it then clears
 * or restores the page stack according to getProcessStrategy. The open and replace methods store
 * an Object in mTransformData before asking the controller to switch, so the target page can read
 * it through getTransformData. Key-down events and activity results go to the controller first.
 * onDestroy resets the pages and drops the controller, after which the null-checking wrappers do
 * nothing.
 */
package org.velreren.android.video.ui.account.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.iqiyi.psdk.base.login.PBLoginFlow;

/**
 * 使用PUIPageController框架的activity
 *
 */
public class PUIPageActivity extends AccountBaseActivity implements A_BaseUIPageController.UIPageStateChangeCallback {

    /**
     * 页面调度控制器
     */
    private A_BaseUIPageController mUIPageController = null;
    /**
     * 页面调度传值介质
     */
    private Object mTransformData = null;


    /**
     * Activity重建时清空页面栈
     */
    protected final int STRATEGY_KILL_PROCESS_CLEAR_STACK = 1;
    /**
     * 保存页面栈，Activity销毁再重建的时候恢复页面栈
     */
    protected final int STRATEGY_KILL_PROCESS_SAVE_STACK = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is dereferenced on the next line, so overrides must return a non-null
        // controller.
        mUIPageController = initIUIPageController();
        mUIPageController.setUIPageStateChangeCallback(this);
        // Subclasses can register pages and set the container here, before any saved stack is
        // restored below.
        onUIPageControllerCreate();
        if (savedInstanceState != null) {
            executeKilledUIPage(savedInstanceState);
        }
    }

    /**
     * Any strategy other than 2 clears the stack, so with the default strategy 1 a recreated
     * activity starts with no pages.
     */
    private void executeKilledUIPage(Bundle savedInstanceState) {
        int processStrategy = getProcessStrategy();
        if (processStrategy != STRATEGY_KILL_PROCESS_SAVE_STACK) {
            clearBackStack();
        } else {
            restoreStack(savedInstanceState);
        }
    }

    @Override
    public void changeState(int state) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Controller state is written only under the save-stack strategy, so with the default
        // strategy nothing is saved here.
        if (isSaveStackStrategy()) {
            if (mUIPageController != null) {
                mUIPageController.saveState(outState);
            }
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * @return 是否支持记录相关的Activity页面流程
     */
    private boolean isSaveStackStrategy() {
        return getProcessStrategy() == STRATEGY_KILL_PROCESS_SAVE_STACK;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return super.onKeyUp(keyCode, event);
    }

    public void onUIPageControllerCreate() {

    }

    protected A_BaseUIPageController initIUIPageController() {
        return A_CommonUIPageController.newUIPageController(this);
    }

    /**
     * 打开页面
     *
     * @param newPageId 页面id
     */
    public void openUIPage(int newPageId) {
        if (mUIPageController != null) {
            // Only this overload resets the lite-page flag; the overload that takes a value leaves
            // the flag as it is.
            PBLoginFlow.get().setLitePage(false);
            mUIPageController.openUIPage(newPageId);
        }
    }

    /**
     * 打开页面
     *
     * @param newPageId  页面id
     * @param transValue 页面传递Object
     */
    public void openUIPage(int newPageId, Object transValue) {
        if (mUIPageController != null) {
            // The value is stored before the switch so the new page can read it while opening, and
            // it stays until the next call replaces it.
            setTransformData(transValue);
            mUIPageController.openUIPage(newPageId);
        }

    }

    /**
     * 替换显示当前页面，并设置传递给下一个页面的Object
     */
    public void replaceUIPage(int pageValue, Object transValue) {
        // Replaces the page without transparency.
        replaceUIPage(pageValue, false, transValue);
    }

    /**
     * @param pageId         页面id
     * @param isTransparency 是否透明
     * @param transValue     传递给下一个页面的Object
     */
    public void replaceUIPage(int pageId, boolean isTransparency, Object transValue) {

        if (mUIPageController != null) {
            setTransformData(transValue);
            mUIPageController.replaceUIPage(pageId, isTransparency);
        }
    }

    protected void setMainContainer(ViewGroup mainContainer) {
        if (mUIPageController != null) {
            mUIPageController.setContainer(mainContainer);
        }
    }

    public void registerUIPage(int uiPageType, Class<? extends A_UIPage> clazz) {
        if (mUIPageController != null) {
            mUIPageController.registerUIPage(uiPageType, clazz);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mUIPageController != null) {
            // The controller gets the key first, and super runs only when the controller returns
            // false.
            return (mUIPageController.dispatchOnKeyDown(keyCode, event) || super.onKeyDown(keyCode, event));
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void clearBackStack() {
        if (mUIPageController != null) {
            mUIPageController.clearBackStack();
        }
    }

    public void restoreStack(Bundle savedInstance) {
        if (mUIPageController != null) {
            mUIPageController.restoreState(savedInstance);
        }
    }

    public void setTransformData(Object transformData) {
        mTransformData = transformData;
    }

    public Object getTransformData() {
        return mTransformData;
    }

    public void sendBackKey() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_BACK);
        // Simulates a back press; if no page consumes it, the activity finishes, and with no
        // controller nothing happens.
        if (mUIPageController != null && !mUIPageController.dispatchOnKeyDown(KeyEvent.KEYCODE_BACK, event)) {
            finish();
        }
    }

    /**
     * Subclasses return STRATEGY_KILL_PROCESS_SAVE_STACK to keep the page stack across recreation.
     */
    protected int getProcessStrategy() {
        return STRATEGY_KILL_PROCESS_CLEAR_STACK;
    }

    public int getCurrentPageId() {
        if (mUIPageController != null) {
            return mUIPageController.getCurrentPageId();
        }

        // Without a controller, 0 is returned as the page id.
        return 0;
    }

    @Nullable
    public A_BaseUIPage getCurrentUIPage() {
        if (mUIPageController != null) {
            int currentPageId = getCurrentPageId();
            A_UIPage page = mUIPageController.findUIPage(currentPageId);
            // Returns null when no page matches the id or the page is not an A_BaseUIPage.
            if (page instanceof A_BaseUIPage) {
                return (A_BaseUIPage) page;
            }
        }
        return null;
    }

    public A_UIPage findUIPage(int valuesId) {
        return mUIPageController.findUIPage(valuesId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pages see the result before the activity's own handling.
        mUIPageController.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mUIPageController.resetUIPage();
        super.onDestroy();
        // The reference is cleared after super so that later wrapper calls become no-ops.
        mUIPageController = null;
    }
}
