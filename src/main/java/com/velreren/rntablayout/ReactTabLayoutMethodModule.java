/*
 * Native module that lets JavaScript link a tab strip to a ViewPager by their view tags and get a
 * promise back. The work runs as a UI block, which the UIManager executes against the native view
 * hierarchy in order with its queued view operations, so both views can be resolved there.
 */
package com.velreren.rntablayout;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.viewpager.ReactViewPager;

public class ReactTabLayoutMethodModule extends ReactContextBaseJavaModule {

    public ReactTabLayoutMethodModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void linkTabLayoutWithViewPager(final int tabLayoutId, final int viewPagerId, final Promise promise) {
        final ReactApplicationContext reactContext = getReactApplicationContext();
        reactContext.getNativeModule(UIManagerModule.class).addUIBlock(new TabLayoutUIBlock(tabLayoutId, viewPagerId, promise));
    }

    @Override
    public String getName() {
        return "QYReactTabLayoutBridge";
    }

    private static class TabLayoutUIBlock implements UIBlock {

        private int tabLayoutId;
        private int viewPagerId;
        private Promise promise;

        public TabLayoutUIBlock(int tabLayoutId, int viewPagerId, Promise promise) {
            this.tabLayoutId = tabLayoutId;
            this.viewPagerId = viewPagerId;
            this.promise = promise;
        }

        @Override
        public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
            try {
                // An unknown tag or a view of another class throws a RuntimeException here, which
                // rejects the promise instead of escaping.
                ReactTabLayout tabLayout = (ReactTabLayout) nativeViewHierarchyManager.resolveView(tabLayoutId);
                ReactViewPager viewPager = (ReactViewPager) nativeViewHierarchyManager.resolveView(viewPagerId);
                // The pager is moved to the strip's selected tab before the two are linked, so
                // both start on the same page.
                viewPager.setCurrentItem(tabLayout.getCurrentPosition());
                tabLayout.setViewPager(viewPager);
                promise.resolve(null);
            } catch (RuntimeException e) {
                promise.reject(e);
            }

        }
    }

}
