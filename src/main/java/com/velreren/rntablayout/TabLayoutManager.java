/*
 * Maps the React component TabLayout onto ReactTabLayout. Each child must be a ReactTabStub, added
 * both as a tab view of the strip and to the strip's tabStubs list at the same index. The removal
 * paths update both, keeping a stub's list index equal to its tab position. Child counts and
 * lookups go through the strip's tabs container rather than the strip itself. A selection
 * listener, attached when each view is created, recolors the stubs and sends tabSelected events
 * through the dispatcher captured in addEventEmitters.
 */
package com.velreren.rntablayout;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabLayoutManager extends ViewGroupManager<ReactTabLayout> {

    public static final String REACT_CLASS = "TabLayout";

    /**
     * One field shared by every tab layout this manager creates; each addEventEmitters call sets
     * it again.
     */
    private EventDispatcher mEventDispatcher;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ReactTabLayout createViewInstance(ThemedReactContext reactContext) {
        // The listener keeps a reference to this strip so it can reach its tab stubs.
        ReactTabLayout tabLayout = new ReactTabLayout(reactContext);
        tabLayout.setOnTabSelectedListener(new TabLayoutOnTabSelectedListener(tabLayout));
        return tabLayout;
    }

    /**
     * True tells React Native not to position the children itself; the strip lays out its tabs.
     */
    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @Override
    public void addView(ReactTabLayout parent, View child, int index) {
        if (!(child instanceof ReactTabStub)) {
            throw new JSApplicationIllegalArgumentException("The TabLayout can only have Tab children");
        }

        ReactTabStub tab = (ReactTabStub) child;
        // Only the stub landing at the current position is marked; the others keep their default
        // unselected state.
        if (parent.getCurrentPosition() == index) {
            tab.selectionStateChanged(true);
        }
        tab.ensureTabContent();
        // The tab view and the stub are inserted at the same index so both sequences stay aligned.
        parent.addTabView(index, child);
        parent.tabStubs.add(index, tab);
    }

    @Override
    public int getChildCount(ReactTabLayout parent) {
        return parent.getTabsContainer().getChildCount();
    }

    @Override
    public View getChildAt(ReactTabLayout parent, int index) {
        return parent.getTabsContainer().getChildAt(index);
    }

    @Override
    public void removeViewAt(ReactTabLayout parent, int i) {
        parent.getTabsContainer().removeViewAt(i);
        parent.tabStubs.remove(i);
    }

    @Override
    public void removeAllViews(ReactTabLayout parent) {
        parent.getTabsContainer().removeAllViews();
        parent.removeAllViews();
        parent.tabStubs.clear();
    }

    @Override
    public void removeView(ReactTabLayout parent, View view) {
        parent.removeTabView(view);
        // With a View argument, List.remove(Object) is chosen, so the stub is removed by equality
        // rather than by index.
        parent.tabStubs.remove(view);
    }

    /**
     * With defaultInt 0, removing the prop selects the first tab again.
     */
    @ReactProp(name = "selectedTab", defaultInt = 0)
    public void setSelectedTab(ReactTabLayout view, int position) {
        view.setCurrentPosition(position);
    }

    @ReactProp(name = "indicatorColor")
    public void setIndicatorColor(ReactTabLayout view, int color) {
        view.setIndicatorColor(color);
    }

    @ReactProp(name = "indicatorWidth")
    public void setIndicatorWidth(ReactTabLayout view, int width) {
        // Converts dp to pixels by screen density, e.g. 20 dp at density 2.75 gives 55 px.
        width = Math.round(PixelUtil.toPixelFromDIP(width));
        view.setIndicatorWidth(width);
    }

    @ReactProp(name = "indicatorHeight")
    public void setIndicatorHeight(ReactTabLayout view, int height) {
        height = Math.round(PixelUtil.toPixelFromDIP(height));
        view.setIndicatorHeight(height);
    }

    @ReactProp(name = "indicatorBottom")
    public void setIndicatorBottom(ReactTabLayout view, int indicatorBottom) {
        indicatorBottom = Math.round(PixelUtil.toPixelFromDIP(indicatorBottom));
        view.setmIndicatorBottom(indicatorBottom);
    }

    @ReactProp(name = "height")
    public void setHeight(ReactTabLayout view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        height = Math.round(PixelUtil.toPixelFromDIP(height));
        // Layout params are replaced only when the pixel height differs, e.g. 48 dp at density 3
        // gives 144 px. Without params nothing is applied.
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    @ReactProp(name = "titleTexts")
    public void setTitleTexts(ReactTabLayout view, ReadableArray tabTitleTexts) {
        // Copies the titles into a new list each time, so the strip's reference check always sees
        // a change and rebuilds the text tabs.
        List<String> texts = new ArrayList<>(tabTitleTexts.size());
        for (int i = 0, size = tabTitleTexts.size(); i < size; i++) {
            texts.add(i, tabTitleTexts.getString(i));
        }
        view.setTabTitleTexts(texts);
    }

    @ReactProp(name = "titleTextColor")
    public void setTitleTextColor(ReactTabLayout view, int titleTextColor) {
        view.setTitleTextColor(titleTextColor);
    }

    @ReactProp(name = "selectedTitleTextColor")
    public void setSelectedTitleTextColor(ReactTabLayout view, int selectedTitleTextColor) {
        view.setSelectedTitleTextColor(selectedTitleTextColor);
    }

    @ReactProp(name = "indicatorGradientStartColor")
    public void setIndicatorGradientStartColor(ReactTabLayout view, int startColor) {
        view.setIndicatorGradientStartColor(startColor);
    }

    @ReactProp(name = "indicatorGradientStopColor")
    public void setIndicatorGradientStopColor(ReactTabLayout view, int stopColor) {
        view.setIndicatorGradientStopColor(stopColor);
    }

    @ReactProp(name = "selectedTitleTextGradientStartColor")
    public void setTabSelectedGradientStartColor(ReactTabLayout view, int startColor) {
        view.setTabSelectedGradientStartColor(startColor);
    }

    @ReactProp(name = "selectedTitleTextGradientStopColor")
    public void setTabSelectedGradientStopColor(ReactTabLayout view, int stopColor) {
        view.setTabSelectedGradientStopColor(stopColor);
    }

    @ReactProp(name = "scrollToCenter")
    public void setScrollToCenter(ReactTabLayout view, boolean selectTabToCenter) {
        view.setSelectTabToCenter(selectTabToCenter);
    }

    @ReactProp(name = "shouldExpand")
    public void setShouldExpand(ReactTabLayout view, boolean shouldExpand) {
        view.setShouldExpand(shouldExpand);
    }

    @ReactProp(name = "shouldBold")
    public void setShouldBold(ReactTabLayout view, boolean shouldBold) {
        view.setShouldBold(shouldBold);
    }

    @Override
    protected void addEventEmitters(ThemedReactContext reactContext, ReactTabLayout view) {
        mEventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name to the JS prop onTabSelected.
        return MapBuilder.<String, Object>of(TabSelectedEvent.EVENT_NAME,
                MapBuilder.of("registrationName", "onTabSelected"));
    }

    class TabLayoutOnTabSelectedListener implements ReactTabLayout.OnTabSelectedListener {
        private final ReactTabLayout mTabLayout;

        TabLayoutOnTabSelectedListener(ReactTabLayout tabLayout) {
            mTabLayout = tabLayout;
        }

        @Override
        public void onTabSelected(View tab, int position) {
            // A null tab view ends here, with no recoloring and no events.
            if (tab == null) {
                return;
            }
            List<ReactTabStub> tabStubs = mTabLayout.tabStubs;

            // Exactly the stub at position is marked selected, which relies on tabStubs indexes
            // matching tab positions.
            for (int i = 0; i < tabStubs.size(); i++) {
                ReactTabStub tabStub = tabStubs.get(i);
                tabStub.selectionStateChanged(i == position);
            }

            //事件
            mEventDispatcher.dispatchEvent(new TabSelectedEvent(tab.getId(), position));

            // The tab layout itself receives the event as well
            mEventDispatcher.dispatchEvent(new TabSelectedEvent(mTabLayout.getId(), position));
        }
    }
}
