/*
 * Abstract controller that keeps the page stack of a PUIPageActivity and a factory mapping page
 * ids to page classes. Subclasses implement opening, replacing and key dispatch. This class
 * answers stack queries, forwards activity results to the top page and reports page changes
 * through UIPageStateChangeCallback. saveState, restoreState and clearBackStack do nothing here,
 * so the host's kill-process strategies only take effect when a subclass overrides them.
 */
package org.velreren.android.video.ui.account.base;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.iqiyi.passportsdk.utils.PassportLog;

import java.util.HashSet;

import org.velreren.android.video.ui.account.util.PassportApiTest;

public abstract class A_BaseUIPageController {
    public static final String TAG = "uipage";
    protected static final int ACTION_REPLACE = 1;
    protected static final int ACTION_ADD = 2;
    protected static final int ACTION_REMOVE = 3;
    protected static final int ACTION_SHOW = 4;
    protected static final int ACTION_HIDE = 5;
    protected static final int ACTION_ATTACH = 6;
    protected static final int ACTION_DEATCH = 7;
    public static final String STATE_TAG = "STATE_TAG";
    public static final String ADD_KEYS_TAG = "ADD_KEYS_TAG";

    protected ViewGroup mContainer = null;
    protected FragmentManager mFragmentManager = null;
    protected A_UIPageStack mStack = new A_UIPageStack();
    protected A_SimpleUIPageFactory mUIPageFactory;
    protected UIPageStateChangeCallback mUIPageStateChangeCallback;
    /**
     * Filled only by subclasses; nothing in this class adds to it.
     */
    protected HashSet<Integer> addUIKeys = new HashSet<>();

    public A_BaseUIPageController(PUIPageActivity uiPageActivity) {
        // Both the factory and the fragment manager come from the activity passed in, so one
        // controller serves one activity.
        mUIPageFactory = new A_SimpleUIPageFactory(uiPageActivity);
        mFragmentManager = uiPageActivity.getSupportFragmentManager();
    }

    /**
     * 设置主容器
     *
     * @param container
     */
    public void setContainer(ViewGroup container) {
        mContainer = container;
    }

    public void registerUIPage(int pageId, Class<? extends A_UIPage> uiPageCls) {
        mUIPageFactory.registerUIPage(pageId, uiPageCls);
    }

    public void resetUIPage() {
        mUIPageFactory.resetUIPage();
    }

    /**
     * 获取栈顶UIPage的pageId, 栈为空时返回-1
     */
    public int getCurrentPageId() {
        int pageId = -1;
        // When peek returns null, the id stays -1.
        A_UIPage currentUIPage = mStack.peek();
        if (currentUIPage != null) {
            pageId = currentUIPage.getPageId();
        }
        return pageId;
    }

    /**
     * 从栈内查询指定pageId对应的A_UIPage对象
     *
     * 所传pageId未进行open操作时，返回null
     */
    public A_UIPage findUIPage(int pageId) {
        // Linear scan by index; if two stacked pages share an id, the one at the lower index wins.
        for (int i = 0; i < mStack.size(); i++) {
            A_UIPage uiPage = mStack.get(i);
            if (uiPage.getPageId() == pageId) {
                return uiPage;
            }
        }
        return null;
    }

    /**
     * 切换至新的UIPage
     */
    public abstract void openUIPage(int newPageId);

    /**
     * 替换当前UIPage
     *
     * @param newPageId
     * @param clear
     */
    public abstract void replaceUIPage(int newPageId, boolean clear);


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the top page receives the result; pages below it never see it.
        A_UIPage currentUIPage = mStack.peek();
        if (currentUIPage != null) {
            currentUIPage.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 注册UIPage状态变更事件
     */
    public void setUIPageStateChangeCallback(UIPageStateChangeCallback callback) {
        this.mUIPageStateChangeCallback = callback;
    }

    /**
     * Does nothing when no callback is set; the host activity sets itself in its onCreate.
     */
    protected void notifyPageStateChanged(int pageId) {
        if (mUIPageStateChangeCallback != null) {
            mUIPageStateChangeCallback.changeState(pageId);
        }
    }

    public void saveState(Bundle outState) {
    }

    public void restoreState(Bundle savedInstanceState) {

    }

    public void clearBackStack() {

    }


    /**
     * Subclasses return true when a page consumed the key; on false the activity falls back to
     * default handling or, for sendBackKey, finishes.
     */
    public abstract boolean dispatchOnKeyDown(int keyCode, KeyEvent event);

    /**
     * Package-private, so only classes in this package can implement the callback.
     */
    interface UIPageStateChangeCallback {
        void changeState(int pageId);
    }

    public void printState(String tag, int[] pageIds, int[] addUIKeys) {
        // Builds output only when the flag is set; e.g. ids {3,5} and keys {7} log "pageIds:3,5,
        // addUIKeys:7," with a trailing comma after each, and a null key array drops the addUIKeys
        // part.
        if (PassportApiTest.FALSE) {
            StringBuilder sb = new StringBuilder("");
            sb.append("pageIds:");
            if (pageIds != null) {
                for (int i : pageIds) {
                    sb.append(i + ",");
                }
            }
            if (addUIKeys != null) {
                sb.append(" addUIKeys:");
                for (int t : addUIKeys) {
                    sb.append(t + ",");
                }
            }
            PassportLog.d(TAG, "%s{%s", tag, sb.toString());
        }
    }

}
