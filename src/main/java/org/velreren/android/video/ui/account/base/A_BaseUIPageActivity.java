/*
 * Base activity that hosts account pages and hands page work to an A_BaseUIPageController built in
 * onCreate by initIUIPageController. Opening, replacing, registering and finding pages, key events
 * and activity results all go through that controller, while setTransformData keeps one object
 * that callers can read back with getTransformData. When the system recreates the activity after
 * killing it, getProcessStrategy decides whether the controller restores its page stack from the
 * saved bundle or clears it. onDestroy resets the controller and drops it, after which the
 * null-checked methods do nothing.
 */
package org.velreren.android.video.ui.account.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.ViewGroup;

public class A_BaseUIPageActivity extends AccountBaseActivity implements A_BaseUIPageController.UIPageStateChangeCallback {

    // ======================== kill process strategy fields start ======================
    /**
     * 因系统内存不足，被系统强制回收时，如果当前activity仅处理简单请求，可以直接清除UIPage栈
     */
    protected final int STRATEGY_KILL_PROCESS_CLEAR_STACK = 1;


    /**
     * 因系统内存不足，被系统强制回收时，先保存状态，恢复时采用android系统机制
     *
     * 此种方式需要重载
     * onSaveInstanceState(Bundle outState)
     * onCreate(Bundle savedInstanceState)
     * restoreStack(Bundle savedInstanceState);
     * saveState(Bundle outState);
     */
    protected final int STRATEGY_KILL_PROCESS_SAVE_STACK = 2;


    /**
     * 当采用STRATEGY_KILL_PROCESS_SAVE_STACK时，需要重载
     * restoreStack(Bundle savedInstanceState);
     * saveState(Bundle outState);
     * 方法来实现SaveState/RestoreState
     */
    protected int getProcessStrategy () {
        // Subclasses return STRATEGY_KILL_PROCESS_SAVE_STACK to keep their stack; that also turns
        // on saving in onSaveInstanceState.
        return STRATEGY_KILL_PROCESS_CLEAR_STACK;
    }
    // ======================== kill process strategy fields end ========================

    private A_BaseUIPageController mUIPageController = null;

    private Object mTransformData = null;

    private boolean mDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is created, given this activity as callback, and passed to the hook
        // before any saved stack is restored or cleared.
        mDestroyed = false;

        mUIPageController = initIUIPageController();
        mUIPageController.setUIPageStateChangeCallback(this);
        onUIPageControllerCreate();

        // 如果此时已经被系统杀死过，那么savedInstanceState必然不为空，
        // 此时可根据策略恢复状态
        if (savedInstanceState != null) {
            executeKilledUIPage(savedInstanceState);
        }
    }


    /**
     * Empty hook called once the controller exists and before any stack restore; subclasses can
     * register pages or set the container here.
     */
    public void onUIPageControllerCreate(){

    }

    /**
     * android系统因系统内存不足杀死当前Activity之后恢复的逻辑
     */
    private void executeKilledUIPage(Bundle savedInstanceState) {

        // Any value other than STRATEGY_KILL_PROCESS_SAVE_STACK, including the default 1, clears
        // the stack.
        switch (getProcessStrategy()) {
            // 由系统保存的状态中恢复栈信息
            case STRATEGY_KILL_PROCESS_SAVE_STACK:
                restoreStack(savedInstanceState);
                break;
            default:
                // 除了上述显示声明的策略之外，均采用清除栈的处理
                clearBackStack();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Under the clear-stack strategy super is not called either, so the framework writes no
        // view or fragment state into outState.
        if (isSaveStackStrategy()) {
            if (mUIPageController != null) {
                mUIPageController.saveState(outState);
            }
            super.onSaveInstanceState(outState);
        }
    }

    private boolean isSaveStackStrategy() {
        return getProcessStrategy() == STRATEGY_KILL_PROCESS_SAVE_STACK;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     *  初始化UIPageController，子类可以重载该方法返回需要使用的A_UIPageController对象
     */
    protected A_BaseUIPageController initIUIPageController() {
        return A_CommonUIPageController.newUIPageController(this);
    }


    /**
     *   打开一个页面
     */
    public void openUIPage(int pageId) {
        if (mUIPageController != null) {
            mUIPageController.openUIPage(pageId);
        }
    }

    public void openUIPage(int pageId, Object transformData) {
        if (mUIPageController != null) {
            // The data stays set after the page opens until another call overwrites it; with no
            // controller neither step happens.
            setTransformData(transformData);
            mUIPageController.openUIPage(pageId);
        }
    }

    /**
     * 切换当前界面到新的界面
     *
     * @param pageId UIPage ID
     */
    public void replaceUIPage(int pageId, Object transformData) {
        replaceUIPage(pageId, false, transformData);
    }

    public void replaceUIPage(int pageId, boolean clear, Object transformData) {
        if (mUIPageController != null) {
            setTransformData(transformData);
            mUIPageController.replaceUIPage(pageId, clear);
        }
    }

    /**
     * 设置用于UIPage切换的主容器, 用于本容器切换A_UIPage页面
     */
    protected void setMainContainer(ViewGroup container) {
        if (mUIPageController != null) {
            mUIPageController.setContainer(container);
        }
    }

    /**
     * 注册界面对应的UIPage, 即将pageId与对应的界面实现类关联起来
     */
    protected void registerUIPage(int pageId, Class<? extends A_UIPage> UIPageClass) {
        if (mUIPageController != null) {
            mUIPageController.registerUIPage(pageId, UIPageClass);
        }
    }

    /**
     * 拦截系统按键事件，UIPage未消费时交给Activity默认处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mUIPageController != null) {
            // The current page sees the key first; the activity's default handling runs only when
            // the controller returns false.
            return mUIPageController.dispatchOnKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 清除UIPage栈内保存的对象
     */
    public void clearBackStack () {

        if (mUIPageController != null) {
            mUIPageController.clearBackStack();
        }
    }

    /**
     * 从保存的状态中恢复UIPage栈
     *
     * @param savedInstanceState
     */
    public void restoreStack(Bundle savedInstanceState) {
        if (mUIPageController != null) {
            mUIPageController.restoreState(savedInstanceState);
        }
    }


    public void setTransformData(Object object) {
        mTransformData = object;
    }

    public Object getTransformData() {
        return mTransformData;
    }

    /**
     * 模拟按回退键
     */
    public void sendBackKey() {
        // Sends only an ACTION_DOWN back event; if no page consumes it the activity finishes, and
        // with no controller nothing happens.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        if (mUIPageController != null && !mUIPageController.dispatchOnKeyDown(KeyEvent.KEYCODE_BACK, event)) {
            finish();
        }
    }


    /**
     * Returns 0 without a controller, while the controller itself reports -1 for an empty stack.
     */
    public int getCurrentPageId() {
        if (mUIPageController != null) {
            return mUIPageController.getCurrentPageId();
        } else {
            return 0;
        }

    }

    @Nullable
    public A_BaseUIPage getCurrentUIPage() {
        if (mUIPageController != null) {
            int pageId = getCurrentPageId();
            // A page that is found but is not an A_BaseUIPage yields null, the same as a missing
            // one.
            A_UIPage uiPage = mUIPageController.findUIPage(pageId);
            if (uiPage instanceof A_BaseUIPage) {
                return (A_BaseUIPage) uiPage;
            }
        }
        return null;
    }

    public A_UIPage findUIPage(int pageId){
        // Uses the controller without a null check, so it must be called between onCreate and
        // onDestroy.
        return mUIPageController.findUIPage(pageId);
    }

    /**
     * Empty here; the controller calls it through notifyPageStateChanged because onCreate
     * registers this activity as the callback.
     */
    @Override
    public void changeState(int pageId) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pages get the result before the activity's own handling.
        mUIPageController.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // resetUIPage runs while the controller is still set; nulling it after super.onDestroy
        // turns the null-checked methods into no-ops.
        mUIPageController.resetUIPage();
        super.onDestroy();
        mUIPageController = null;
        mDestroyed = true;
    }
}
