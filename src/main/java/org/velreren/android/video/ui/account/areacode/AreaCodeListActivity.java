/*
 * Shows a phone area-code picker: a RecyclerView of regions with section decorations and a side
 * letter index. Regions come from a message stored through PBSpUtil while it is under fifteen days
 * old and non-empty; otherwise they come from a network request typed by the KEY_AREA_TYPE extra.
 * When the request fails, or returns an empty map, built-in default regions are used. Both paths
 * end in onLoadDate, which picks the local, hot and other lists, and then initNetData, which
 * merges them into mItems for the adapter, decoration and index bar. KEY_STYLE chooses the
 * portrait lite, landscape lite or full layout, and tapping the error or no-network layout
 * reloads.
 */
package org.velreren.android.video.ui.account.areacode;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.iface.parser.GetAreaCodeParser;
import com.iqiyi.passportsdk.register.AreaCodeCallback;
import com.iqiyi.passportsdk.utils.PsdkImmersionBarUtils;
import com.iqiyi.pbui.areacode.SuspensionDecoration;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.iface.PBAPI;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;
import com.velreren.baselib.immersion.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.PBActivity;

import psdk.view.IndexBar;
import psdk.view.PTB;

/**
 * 港澳台地区，手机区号选择界面。
 */
public class AreaCodeListActivity extends PBActivity implements View.OnClickListener {

    public static final int STYLE_LITE = 1; //聚合app，融合外部app使用的样式。
    public static final int STYLE_LITE_LANDSPACE = 2; //聚合app，融合外部app使用的样式。横屏
    public static final String KEY_STYLE = "KEY_STYLE";

    public static final String KEY_AREA_TYPE = "KEY_AREA_TYPE";
    public static final int AREA_LOGIN = 1; //手机验证码登录
    public static final int AREA_FOR_REAL_NAME = 2; //手机号实名制
    public static final int AREA_BIND_PHONE = 3; //手机号绑定
    public static final int AREA_VERIFY_PHONE = 4; // 验证手机号
    /**
     * Matched by index with DEFAULT_LETTERS and with the region-name array read in
     * initDefaultData, so all three must keep the same order, and that resource array must be no
     * longer than these.
     */
    public static final String[] DEFAULT_REGION_CODE = {"86", "886", "852", "853"};
    public static final String[] DEFAULT_LETTERS = {"zhongguodalu", "taiwan", "xianggang", "aomen"};
    private static final int DURATION_TIME = 15;
    /**
     * The cache lifetime is DURATION_TIME * ONE_DAY_LONG = 15 * 86,400,000 = 1,296,000,000 ms; the
     * l suffix makes the day length a long.
     */
    private static final long ONE_DAY_LONG = 24 * 3600 * 1000l;
    private RecyclerView mRV;
    private AreaCodeAdapter adapter;
    private LinearLayoutManager mManager;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private SuspensionDecoration mDecoration;
    private List<Region> mLocalRegion;

    private List<Region> mOtherRegions;

    private List<Region> mCustomRegion;
    private RelativeLayout mErrorLayout;
    private RelativeLayout mNotNetWorkLayout;
    private List<Region> mDefaultRegion;
    /**
     * Sorted, de-duplicated first-letter values of the other regions, given to the index bar as
     * its letters.
     */
    private TreeSet<String> mSections;
    private int mUserType;
    private boolean isLitePage;
    private TreeSet<String> mDefaultSections;

    /**
     * Flat display order: local regions, then hot regions, then other regions sorted by first
     * letters.
     */
    private List<Region> mItems;
    private boolean isLandscape;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = PBUtils.getIntExtra(getIntent(), KEY_STYLE, 0);

        // The landscape flag must be set before the theme and orientation choice below, and the
        // theme must be set before setContentView to apply to the inflated layout.
        if (style == STYLE_LITE_LANDSPACE) {
            setLandscape(true);
        }
        if (isLandscape()) {
            setTheme(R.style.psdk_lite_fullscreen);
            PBUtils.setOrientationLandscape(this);
        } else {
            PBUtils.setOrientation(this);
        }
        // Only STYLE_LITE runs onLiteCreate; onDestroy re-reads the same extra so that the
        // matching onLiteDestroy runs only for this style.
        if (style == STYLE_LITE) {
            onLiteCreate();
            setContentView(R.layout.psdk_lite_areacode);
            isLitePage = true;
        } else if (style == STYLE_LITE_LANDSPACE) {
            setContentView(R.layout.psdk_lite_areacode_landscape);
            isLitePage = true;
        } else {
            setContentView(R.layout.psdk_overseas_register);
            isLitePage = false;
            initStatusBar();

        }
        mUserType = PBUtils.getIntExtra(getIntent(), KEY_AREA_TYPE, AREA_LOGIN);
        // initView reads isLitePage and creates mDefaultRegion. It must therefore follow the style
        // branch and come before initDefaultData, which fills that list, and before loadData,
        // whose fallback reads it.
        initView();
        initDefaultData();
        loadData();
    }

    private void initStatusBar() {
        ImmersionBar.with(this).statusBarView(R.id.status_bar_mask).init();
        // 全局切换状态栏模式
        ImmersionBar.with(this)
                .toggleStatusBar(!PBUtils.isUiDark());
    }

    private boolean checkLocalDataAvailable() {

        long recordTime = PBSpUtil.getAreaCodeRecordTime();
        long now = System.currentTimeMillis();

        long internal = now - recordTime;

        //判断是否在有效期内
        if (internal > DURATION_TIME * ONE_DAY_LONG) {
            return false;
        }

        String msg = PBSpUtil.getAreaCodeMsg();

        return !PBUtils.isEmpty(msg);
    }

    private void loadData() {

        if (checkLocalDataAvailable()) {
            String localData = PBSpUtil.getAreaCodeMsg();
            try {
                JSONObject obj = new JSONObject(localData);

                Map<String, List<Region>> localRegion = new GetAreaCodeParser(true).parse(obj);

                onLoadDate(localRegion);

                return;

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // With no network, only the no-network layout is shown, and tapping it calls loadData
        // again through onClick.
        if (PBUtils.getAvailableNetWorkInfo(this) == null) {
            mRV.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.GONE);
            mNotNetWorkLayout.setVisibility(View.VISIBLE);
        } else {
            showLoginLoadingBar(getString(R.string.psdk_loading_wait));
            AreaCodeCallback callback = new AreaCodeCallback() {
                @Override
                public void onSuccess(Map<String, List<Region>> data) {
                    onLoadDate(data);
                }

                @Override
                public void onFailed() {
                    onLoadDate(null);
                }
            };
            // Both callbacks route to onLoadDate, and failure passes null so the defaults are
            // used; initNetData later dismisses the loading bar shown above.
            PBAPI.getAreaCode(mUserType, callback);

        }
    }

    private void onLoadDate(Map<String, List<Region>> data) {
        // A non-empty map supplies the three lists by key, and a key that is absent yields null. A
        // null or empty map instead uses the first default region as the local list and all
        // defaults as the hot list, leaving mOtherRegions unchanged.
        if (data != null && data.size() >= 1) {

            mLocalRegion = data.get("local");
            mOtherRegions = data.get("areas");

            mCustomRegion = data.get("hotareas");
        } else {
            mLocalRegion = new ArrayList<>();

            if (mDefaultRegion == null) {
                mDefaultRegion = new ArrayList<>();
            }
            if (mDefaultRegion.size() > 0) {
                mLocalRegion.add(mDefaultRegion.get(0));
            }

            mCustomRegion = mDefaultRegion;
        }
        initNetData();
    }

    private void initView() {
        mRV = (RecyclerView) findViewById(R.id.rv);
        mManager = new LinearLayoutManager(this);
        mRV.setLayoutManager(mManager);


        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);

        PsdkUIBean PsdkUIBean   = PsdkUIController.getInstance().getUIBean();
        String color = isLitePage ?PsdkUIBean.liteBgColor : PsdkUIBean.bgColor;
        mIndexBar.setBackgroundColor(PBUtils.parseColor(color));
        mIndexBar.setIsLite(isLitePage).setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        mErrorLayout = (RelativeLayout) findViewById(R.id.phone_overseas_register_error_layout);

        mErrorLayout.setOnClickListener(this);

        PTB phoneTitleLayout = (PTB) findViewById(R.id.phoneTitleLayout);
        phoneTitleLayout.getLeftBackImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaCodeListActivity.this.finish();
            }
        });

        mNotNetWorkLayout = (RelativeLayout) findViewById(R.id.phone_overseas_register_not_network_layout);
        mNotNetWorkLayout.setOnClickListener(this);


        mDefaultRegion = new ArrayList<>();
        mItems = new ArrayList<>();
        mCustomRegion = new ArrayList<>();
        mSections = new TreeSet<>();
        mDefaultSections = new TreeSet<>();

        adapter = new AreaCodeAdapter(this);

        int bgColor = PBUtils.parseColor(isLitePage ? PsdkUIBean.liteBgColor : PsdkUIBean.bgColor);
        mRV.setBackgroundColor(bgColor);
        mIndexBar.setBackgroundColor(bgColor);
    }


    private void initDefaultData() {

        String[] defaultNameList = getResources().getStringArray(R.array.psdk_phone_register_region_name);

        // Pairs index i with DEFAULT_REGION_CODE[i] and DEFAULT_LETTERS[i] upper-cased in the
        // default locale; for example, index 0 gives code 86.
        for (int i = 0; i < defaultNameList.length; i++) {

            Region item = new Region(defaultNameList[i], DEFAULT_REGION_CODE[i], DEFAULT_LETTERS[i].toUpperCase(Locale.getDefault()));
            mDefaultRegion.add(item);
        }
    }


    private void initNetData() {
        if (mRV == null) {
            return;
        }
        // Shows the list and hides both status layouts, whichever load path led here.
        mRV.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mNotNetWorkLayout.setVisibility(View.GONE);

        if (mOtherRegions != null) {
            for (Region region : mOtherRegions) {
                String firstLetters = region.regionFirstLetters;
                mSections.add(firstLetters);
            }
        }

        dismissLoadingBar();

        mItems.addAll(mLocalRegion);
        mItems.addAll(mCustomRegion);

        //对拿到的数据进行排序，并集合后传入Adapter中
        if (mOtherRegions != null) {
            // Sorts in place with String.compareTo on regionFirstLetters, the same natural order
            // the TreeSet of sections uses.
            Collections.sort(mOtherRegions, new Comparator<Region>() {
                @Override
                public int compare(Region o1, Region o2) {
                    return o1.regionFirstLetters.compareTo(o2.regionFirstLetters);
                }
            });

            mItems.addAll(mOtherRegions);
        }

        // The decoration, adapter and index bar all receive the same mItems list, so they share
        // one item order.
        mDecoration = new SuspensionDecoration(this, mItems, mCustomRegion, isLitePage);
        mRV.addItemDecoration(mDecoration);

        mRV.setAdapter(adapter);

        adapter.setmData(mItems);
        //收尾工作
        mIndexBar.setmSourceDatas(mItems, mCustomRegion, new ArrayList<>(mSections));//设置数据
        mIndexBar.invalidate();

    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both status layouts act as retry buttons.
        if (id == R.id.phone_overseas_register_error_layout || id == R.id.phone_overseas_register_not_network_layout) {
            loadData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        int style = PBUtils.getIntExtra(getIntent(), KEY_STYLE, 0);

        if (style == STYLE_LITE) {
            onLiteDestroy();
        }
    }

    private void onLiteCreate() {
        PsdkImmersionBarUtils.initImmersionBar(this);
        PB.client().listener().onActivityCreate(AreaCodeListActivity.this);
    }


    private void onLiteDestroy() {
        PsdkImmersionBarUtils.destoryImmersionBar(this);
        PB.client().listener().onActivityDestroy(AreaCodeListActivity.this);
    }

    @Override
    public void finish() {
        //不需要动画的头尾文件
        super.finish(0, 0);
    }


}
