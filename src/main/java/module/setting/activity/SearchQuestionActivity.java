/*
 * Runs a help search page. Each edit of the text box strips the spaces, runs a fuzzy search
 * through ConfigHelpManager and feeds the matches to QuestionSearchAdapter. Tapping a result opens
 * an in-app route, a web page or a text detail page, depending on the item's url. A touch-down
 * outside the box hides the keyboard. Cancel and back close the page with no transition animation
 * and send pingbacks that record whether the results were empty.
 */
package module.setting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.ConfigHelpManager;
import common.utils.tool.Utils;
import common.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import module.ai.activity.ValroViaActivity;
import module.login.activity.WebViewActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.setting.control.QuestionSearchAdapter;
import module.setting.model.HelpItemInfo;

import support.iqiyi.login.QiyiPassportUtils;

import tv.landerel.androidphone.R;

public class SearchQuestionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText etSearch;//编辑框
    private TextView tvCancel;//取消
    private ImageView ivDelete;//删除内容
    private ImageView ivVoice;//语音输入
    private MyListView lvSearchItems;//展示搜索的内容的listview
    private TextView tvMoreService;//在线客服
    private RelativeLayout reMainView;//根布局

    /**
     * Replaced on each keystroke. The adapter, onItemClick and searchPingback all read this field,
     * so list positions index straight into it. It may be null when the search returns null.
     */
    private List<HelpItemInfo> helpItemInfos;//模糊搜索返回的帮助项的内容
    private ConfigHelpManager configJsonHelpManager;//模糊搜索的管理类
    private QuestionSearchAdapter questionSearchAdapter;//显示搜索结果的适配器
    private RectF rectF;//输入框在屏幕上的范围

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_question);
        initView();
        initData();
        initAction();
    }


    private void initView() {
        etSearch = (EditText) findViewById(R.id.etSearch);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        ivVoice = (ImageView) findViewById(R.id.ivVoice);
        lvSearchItems = (MyListView) findViewById(R.id.lvSearchItems);
        tvMoreService = (TextView) findViewById(R.id.tvMoreService);
        reMainView = (RelativeLayout) findViewById(R.id.reMainView);
    }

    private void initData() {
        // A transparent selector hides the pressed highlight on list rows.
        lvSearchItems.setSelector(new ColorDrawable(Color.TRANSPARENT));
        helpItemInfos = new ArrayList<>();
        configJsonHelpManager = ConfigHelpManager.getInstance();
        questionSearchAdapter = new QuestionSearchAdapter(this, helpItemInfos);
        lvSearchItems.setAdapter(questionSearchAdapter);
        rectF = calcViewScreenLocation(etSearch);
        lvSearchItems.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    private void initAction() {
        tvMoreService.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        lvSearchItems.setOnItemClickListener(this);
        reMainView.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //根据输入实现模糊搜索
                if (s.length() == 0) {
                    // An empty box clears the results and hides the delete icon, the service link
                    // and the list.
                    ivDelete.setVisibility(View.INVISIBLE);
                    tvMoreService.setVisibility(View.GONE);
                    helpItemInfos.clear();
                    questionSearchAdapter.updateLandeRelNames(helpItemInfos, "");
                    lvSearchItems.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                    tvMoreService.setVisibility(View.VISIBLE);
                    //模糊搜索
                    String key = etSearch.getText().toString().replace(" ", "");
                    //首先通过key去判断哪些项需要匹配
                    helpItemInfos = configJsonHelpManager.searchHelpInfoList(key);
                    questionSearchAdapter.updateLandeRelNames(helpItemInfos, key);
                    // With no matches the list hides, but the online service link stays visible.
                    if (helpItemInfos == null || helpItemInfos.size() == 0) {
                        lvSearchItems.setVisibility(View.GONE);
                    } else {
                        lvSearchItems.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Search or enter only hides the keyboard; returning false lets the EditText still
                // handle the key.
                if(keyCode == KeyEvent.KEYCODE_SEARCH|| keyCode == KeyEvent.KEYCODE_ENTER){
                    Utils.hideSystemKeyBoard(etSearch);
                }
                return false;
            }
        });

    }

    /**
     * 获取到当前view在屏幕上的位置
     */
    public static RectF calcViewScreenLocation(View vw) {
        // getLocationOnScreen fills in the left and top edges. A box at (40, 100) that is 300 by
        // 50 gives RectF(40, 100, 340, 150).
        int[] location = new int[2];
        vw.getLocationOnScreen(location);

        return new RectF(location[0], location[1], location[0] + vw.getWidth(), location[1] + vw.getHeight());
    }

    /**
     * 点击输入框以外的区域时隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are screen-based, matching rectF. The box is measured again on each
            // touch-down, since it has no size yet when onCreate runs.
            float x = ev.getRawX();
            float y = ev.getRawY();
            rectF = calcViewScreenLocation(etSearch);
            // The event is passed to super whether or not the keyboard was hidden, so views still
            // get the touch.
            if (!rectF.contains(x, y)) {
                Utils.hideSystemKeyBoard(etSearch);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMoreService://更多服务
                // islogon is "1" when an auth cookie exists and "0" otherwise.
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("onlineclick_alert",
                        new BehaviorPingBackInfo().setIslogon(QiyiPassportUtils.getAuthcookie() != null ? "1" : "0"));
                Utils.JumpAskService(this);
                searchPingback("click_searchbox_support");
                break;
            case R.id.ivDelete://删除
                etSearch.setText("");
                break;
            case R.id.ivVoice://语音输入
                ValroViaActivity.launchMe(this, "srch_pg2");

                break;
            case R.id.tvCancel:
                //退出当前页面
                if (!Utils.isEmpty(etSearch.getText().toString())) {
                    searchPingback("click_searchbox_cancel");
                }
                finish();
                // Passing 0 and 0 turns off the exit animation.
                overridePendingTransition(0, 0);
                break;
            case R.id.reMainView://点击空白区域
                Utils.hideSystemKeyBoard(reMainView);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the base class never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            searchPingback("click_searchbox_back");
            finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        HelpItemInfo helpItemInfo = helpItemInfos.get(position);
        if (helpItemInfo != null && !Utils.isEmptyOrNull(helpItemInfo.url) && helpItemInfo.url.startsWith("tvguor://")) {
            Utils.jumpToRelateActivity(helpItemInfo.url);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("click_searchbox_result");
            return;
        }
        if (helpItemInfo != null && !Utils.isEmptyOrNull(helpItemInfo.url)) {
            intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("type", 12);
        } else {
            intent = new Intent(this, QuestionDetailTextActivity.class);
        }
        intent.putExtra("s1", "1");
        intent.putExtra("helpItemInfo", helpItemInfo);
        startMyActivity(intent);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("click_searchbox_result");
    }


    private void searchPingback(String str) {
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        // When the results are empty, the typed text is sent as name2 with isnull "1"; otherwise
        // only isnull "0" is sent.
        if (helpItemInfos == null || helpItemInfos.size() == 0) {
            behaviorPingBackInfo.setName2(etSearch.getText().toString());
            behaviorPingBackInfo.setIsnull("1");
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(str, behaviorPingBackInfo);
        } else {
            behaviorPingBackInfo.setIsnull("0");
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(str, behaviorPingBackInfo);
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }
}
