/*
 * Screen that manages the user's own app shortcuts above a categorised grid of all apps, both as
 * 4-column grids inside a ScrollableLayout. Lists come from ConfigPushAppManager in initData. The
 * adapters call back into public methods such as isInMyApp, addToMyApp and removeFromMyApp to
 * change the shared myAppData list. A static isEditing flag switches between browse and edit mode;
 * updateEditView changes the toolbar and colours and refreshes both adapters. Tab clicks scroll
 * the all-app grid to a category, and scrolling that grid moves the selected tab back to match.
 */
package module.home.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.manager.ConfigPushAppManager;
import common.manager.MyGridLayoutManager;
import common.utils.tool.StringUtil;
import common.view.TitleSlidingTabStrip;

import java.util.List;

import module.home.control.PushAppAllAdapter;
import module.home.control.PushAppMyAdapter;
import module.home.control.ScrollableHelper;
import module.home.control.ScrollableLayout;
import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;

import tv.landerel.androidphone.R;

public class AllAppActivity extends BaseActivity implements View.OnClickListener, ScrollableHelper.ScrollableContainer {

    @BindView(R.id.llScrollableLayout)
    ScrollableLayout llScrollableLayout;
    @BindView(R.id.slideTabView)
    TitleSlidingTabStrip slideTabView;
    @BindView(R.id.myAppRecyclerView)
    RecyclerView myAppRecyclerView;
    @BindView(R.id.allAppRecyclerView)
    RecyclerView allAppRecyclerView;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private ScrollableHelper scrollableHelper;
    /**
     * Static flag: true from initData until onDestroy, so code outside this class can check
     * whether the screen exists.
     */
    public static boolean isAlive;
    /**
     * This same list object is handed to PushAppMyAdapter. The methods below change it in place
     * rather than replacing it.
     */
    private volatile List<PushAppInfo.AppItemInfo> myAppData;
    private volatile List<String> categoryAppData;
    private volatile List<Object> allAppData;

    private PushAppMyAdapter myAppAdapter;
    private MyGridLayoutManager myAppManager;
    private PushAppAllAdapter allAppAdapter;
    private MyGridLayoutManager allAppManager;
    /**
     * Last tab title applied by the scroll listener, so the tab strip is updated only when the
     * visible category changes.
     */
    private String currentTitle;

    /**
     * Static, so the value is shared by all instances. It is cleared in initData. updateEditView
     * ignores calls that do not change it.
     */
    public static boolean isEditing = false;

    /**
     * The tab's label text is the category key; clicks on any other view type are ignored.
     */
    public View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof RadioButton) {
                String key = ((RadioButton) v).getText().toString();
                scrollToPosition(key);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_app);
        initData();
        initAction();
    }

    private void initData() {
        // Must run before any bound view is touched below.
        ButterKnife.bind(this);
        isAlive = true;
        // isEditing is static, so a value left by an earlier instance is cleared here.
        isEditing = false;
        tvTitle.setText(StringUtil.getString(R.string.all_app));

        scrollableHelper = llScrollableLayout.getHelper();
        // Makes the scroll helper ask getScrollableView for the inner list, which is
        // allAppRecyclerView.
        scrollableHelper.setCurrentScrollableContainer(this);

        // Reads the saved shortcuts minus the "allApp" entry, which this screen does not show as a
        // tile.
        myAppData = getMyAppData();
        categoryAppData = ConfigPushAppManager.getInstance().getAppCategoryList();
        allAppData = ConfigPushAppManager.getInstance().getAllAppData();

        myAppAdapter = new PushAppMyAdapter(this, myAppData, myAppRecyclerView, llScrollableLayout);
        // Span count 4 matches the full-row span of 4 returned by the span lookups.
        myAppManager = new MyGridLayoutManager(this, 4);
        myAppManager.setSpanSizeLookup(myAppSpanSizeLookup);
        myAppRecyclerView.setLayoutManager(myAppManager);
        myAppRecyclerView.setAdapter(myAppAdapter);

        slideTabView.setTitles(categoryAppData);
        slideTabView.setTabClickListener(mTabClickListener);
        currentTitle = slideTabView.getCurrentTitle();

        allAppAdapter = new PushAppAllAdapter(this, allAppData, allAppRecyclerView);
        allAppManager = new MyGridLayoutManager(this, 4);
        allAppManager.setSpanSizeLookup(allAppSpanSizeLookup);
        allAppRecyclerView.setLayoutManager(allAppManager);
        allAppRecyclerView.setAdapter(allAppAdapter);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        // The edit button starts hidden, so edit mode is not reachable from it until something
        // makes it visible.
        tvEdit.setVisibility(View.GONE);

        allAppRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Maps the first visible row to its category title. Null leaves the tabs alone,
                // and "" means the top of the list, which selects tab 0.
                int firstPosition = allAppManager.findFirstVisibleItemPosition();
                String title = allAppAdapter.getCurrentTitle(firstPosition);
                if (title != null && !title.equals(currentTitle)) {
                    if ("".equals(title)) {
                        //滑到顶部更新指示器
                        slideTabView.updateCurrentTitle(0);
                    } else {
                        slideTabView.updateCurrentTitle(title);
                    }
                    currentTitle = slideTabView.getCurrentTitle();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The toolbar back button behaves like the back key: it leaves edit mode if active and
        // otherwise finishes.
        if (id == R.id.ivBack) {
            saveAppList();

        } else if (id == R.id.tvCancel) {
            myAppAdapter.resetMyAppData();
            updateEditView(false);
        } else if (id == R.id.tvEdit) {
            // Finishing an edit goes through the adapter's updateEditView, while cancel goes
            // through resetMyAppData. Each action sends its own pingback key.
            if (isEditing) {
                myAppAdapter.updateEditView();
                updateEditView(false);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("allapp_complete");
            } else {
                updateEditView(true);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("allapp_manage");
            }
        }
    }

    private List<PushAppInfo.AppItemInfo> getMyAppData() {
        List<PushAppInfo.AppItemInfo> myAppList = ConfigPushAppManager.getInstance().getMyAppList();
        // Removes only the first entry whose code is "allApp". The removal happens after the loop
        // so the list is not changed while it is being iterated. It changes the list object
        // returned by getMyAppList.
        int index = -1;
        for (PushAppInfo.AppItemInfo itemInfo : myAppList) {
            if ("allApp".equals(itemInfo.code)) {
                index = myAppList.indexOf(itemInfo);
                break;
            }
        }
        if (index != -1) {
            myAppList.remove(index);
        }
        return myAppList;
    }

    private void saveAppList() {
        if (isEditing) {
            myAppAdapter.resetMyAppData();
            updateEditView(false);
        } else {
            finish();
        }
    }

    /**
     * Clears and refills rather than reassigning, so the adapter keeps the same list reference.
     */
    public void setMyAppData(List<PushAppInfo.AppItemInfo> myApp) {
        myAppData.clear();
        myAppData.addAll(myApp);
    }

    public boolean isInMyApp(PushAppInfo.AppItemInfo info) {
        return myAppData.indexOf(info) != -1;
    }

    /**
     * True for up to 5 entries; for example, 5 gives true and 6 gives false.
     */
    public boolean isLessThan5() {
        return myAppData.size() <= 5;
    }

    /**
     * True once the list has 14 or more entries.
     */
    public boolean isMoreThan14() {
        return myAppData.size() >= 14;
    }

    /**
     * Both adapters are refreshed because the all-app grid reflects membership as reported by
     * isInMyApp.
     */
    public void addToMyApp(PushAppInfo.AppItemInfo info) {
        myAppData.add(info);
        myAppAdapter.updateData(myAppData);
        allAppAdapter.updateData();
    }

    public void removeFromMyApp(PushAppInfo.AppItemInfo info) {
        myAppData.remove(info);
        myAppAdapter.updateData(myAppData);
        allAppAdapter.updateData();
    }

    // view types 0 and 2 take the whole row, all others one cell
    private GridLayoutManager.SpanSizeLookup myAppSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            int viewType = myAppAdapter.getItemViewType(position);
            return viewType != 0 && viewType != 2 ? 1 : 4;
        }
    };

    private GridLayoutManager.SpanSizeLookup allAppSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Same full-row rule as the my-app grid, applied to the all-app adapter's view types.
            int viewType = allAppAdapter.getItemViewType(position);
            return viewType != 0 && viewType != 2 ? 1 : 4;
        }
    };

    public void setMyAppNum() {
        myAppAdapter.setMyAppNum();
    }

    /**
     * Returns early when the mode is unchanged, so repeated calls do no extra refresh. The null
     * checks allow a call before views are bound.
     */
    public void updateEditView(boolean editing) {
        if (isEditing == editing)
            return;
        isEditing = editing;
        if (tvEdit != null) {
            tvEdit.setText(StringUtil.getString(editing ? R.string.verify_complete_text : R.string.manager));
        }
        if (tvCancel != null && ivBack != null) {
            tvCancel.setVisibility(editing ? View.VISIBLE : View.GONE);
            ivBack.setVisibility(editing ? View.GONE : View.VISIBLE);
        }
        if (editing) {
            myAppRecyclerView.setBackgroundColor(StringUtil.getColor(R.color.c_eeeeee));
        } else {
            myAppRecyclerView.setBackgroundColor(StringUtil.getColor(com.beizi.fusion.R.color.white));
        }
        // Both grids are redrawn so their items can reflect the new mode.
        myAppAdapter.updateData(myAppData);
        allAppAdapter.updateData();

    }

    /**
     * Outside edit mode, the outer layout scrolls down by the my-app grid's height so the category
     * list reaches the top. In edit mode it stays at 0 so the my-app grid remains visible. An
     * unknown key (-1) falls back to position 0.
     */
    public void scrollToPosition(String key) {
        if (!isEditing) {
            int offset = myAppManager.getHeight();
            llScrollableLayout.scrollTo(0, offset);
        } else {
            llScrollableLayout.scrollTo(0, 0);
        }
        int index = allAppAdapter.getTitlePosition(key);
        if (index == -1) {
            allAppManager.scrollToPositionWithOffset(0, 0);
        } else {
            allAppManager.scrollToPositionWithOffset(index, 0);
        }
    }

    @Override
    public View getScrollableView() {
        return allAppRecyclerView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the activity finishes only through saveAppList when not
        // editing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAppList();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy; isEditing is not reset here but in the next initData.
        isAlive = false;
    }
}
