/*
 * Help-question search screen. Each text change removes spaces from the input, asks
 * ConfigJsonInfoManager for matching HelpItemInfo entries and passes them with the key to
 * QuestionSearchAdapter; the list and the more-service link are hidden while there is nothing to
 * show. Tapping a result opens WebActivity when the item has a URL and QuestionDetailTextActivity
 * otherwise. A touch outside the search box hides the keyboard. Cancel and Back close the screen
 * without animation and send a behavior pingback that records whether the last search found
 * anything.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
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

import com.telledex.tvguophoneapp.adapter.QuestionSearchAdapter;
import com.telledex.tvguophoneapp.manager.ConfigJsonInfoManager;
import com.telledex.tvguophoneapp.model.HelpItemInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

/**
 * 搜索后的activity
 */
public class SearchQuestionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    //输入框
    private EditText etSearch;
    //取消
    private TextView tvCancel;
    //为你搜索的结果
    private MyListView lvSearchItems;
    //删除一键
    private ImageView ivDelete;
    /**
     * Replaced by each non-empty search result, which may be null, and cleared in place when the
     * box is emptied; onItemClick indexes it by list position, so it must match what the adapter
     * shows.
     */
    private List<HelpItemInfo> helpItemInfos;
    private ConfigJsonInfoManager configJsonInfoManager;
    private QuestionSearchAdapter questionSearchAdapter;
    private TextView tvMoreService;
    private RelativeLayout reMainView;
    /**
     * Screen bounds of the search box, used to decide whether a touch-down falls outside it.
     */
    private RectF rectF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_question);
        initView();
        initData();
        initAction();
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    private void initView() {
        etSearch = (EditText)findViewById(R.id.etSearch);
        tvCancel = (TextView)findViewById(R.id.tvCancel);
        ivDelete = (ImageView)findViewById(R.id.ivDelete);
        lvSearchItems = (MyListView)findViewById(R.id.lvSearchItems);
        tvMoreService = (TextView)findViewById(R.id.tvMoreService);
        reMainView = (RelativeLayout)findViewById(R.id.reMainView);
    }


    private void initData() {
        // A transparent selector, so a pressed row shows no highlight.
        lvSearchItems.setSelector(new ColorDrawable(0));
        //搜索出来的帮助条目列表
        helpItemInfos = new ArrayList<>();
        configJsonInfoManager = new ConfigJsonInfoManager(1);

        questionSearchAdapter = new QuestionSearchAdapter(this, helpItemInfos);
        lvSearchItems.setAdapter(questionSearchAdapter);

        // Initial value only. It is taken again on each touch-down so it follows the laid-out
        // search box.
        rectF = calcViewScreenLocation(etSearch);

        // Turns off the over-scroll glow on the result list.
        lvSearchItems.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void initAction() {
        tvMoreService.setOnClickListener(this);
        //删除键
        ivDelete.setOnClickListener(this);
        //取消
        tvCancel.setOnClickListener(this);
        //点击搜索出来的每一项
        lvSearchItems.setOnItemClickListener(this);
        reMainView.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box clears the results, gives the adapter an empty key and hides the
                // delete icon, the more-service link and the list.
                if (s.length() == 0) {
                    ivDelete.setVisibility(View.INVISIBLE);
                    tvMoreService.setVisibility(View.GONE);
                    //输入框没有字的时候 为你搜索列表 没东西
                    helpItemInfos.clear();
                    questionSearchAdapter.updateLandeRelNames(helpItemInfos,"");
                    lvSearchItems.setVisibility(View.GONE);
                } else {
                    //显示一键删除
                    ivDelete.setVisibility(View.VISIBLE);
                    tvMoreService.setVisibility(View.VISIBLE);
                    //获取输入的内容 去空格去搜索为你查找的列表
                    String inputKey = etSearch.getText().toString().replace(" ", "");
                    helpItemInfos = configJsonInfoManager.searchHelpInfoList(inputKey);
                    questionSearchAdapter.updateLandeRelNames(helpItemInfos, inputKey);

                    //为你搜索列表有 则显示 没有则隐藏为你搜索列表
                    if (helpItemInfos != null && helpItemInfos.size() != 0) {
                        lvSearchItems.setVisibility(View.VISIBLE);
                    } else {
                        lvSearchItems.setVisibility(View.GONE);
                    }
                }

            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter or Search hides the keyboard; returning false lets the EditText still
                // handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    Utils.hideSystemKeyBoard(etSearch);
                }
                return false;
            }
        });
    }


    /**
     * Converts the view's on-screen top-left corner and its size into a rectangle: corner (100,
     * 200), width 300 and height 50 give RectF(100, 200, 400, 250).
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down is checked, and the bounds are taken again each time so they follow the
        // current layout; the event is always passed on, so taps on other views still work.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float x = ev.getRawX();
            float y = ev.getRawY();
            rectF = calcViewScreenLocation(etSearch);
            if (!rectF.contains(x, y)) {
                Utils.hideSystemKeyBoard(etSearch);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //取消 按钮点击
            case R.id.tvCancel:
                // The cancel pingback is sent only when the box holds text.
                if (!Utils.isEmpty(etSearch.getText().toString())) {
                    searchPingback("click_searchbox_cancel");
                }
                finish();
                // Passing 0 for both animations closes the screen with no transition.
                overridePendingTransition(0, 0);
                break;
            // 阴影部分 关闭键盘显示
            case R.id.reMainView:
                Utils.hideSystemKeyBoard(reMainView);
                break;
            //去客服
            case R.id.tvMoreService:
                // islogon is "1" when a login cookie is stored and "0" otherwise.
                PingBackManager.getInstance()
                        .sendUserBehaviorPingBackInfo("onlineclick_alert",
                                new BehaviorPingBackInfo()
                                        .setIslogon(PreferenceUtil.getmInstance().getOnLineLoginSuccessCookie() != null ?

                                                "1" : "0"
                                        ));
                Utils.JumpAskService(this);
                searchPingback("click_searchbox_support");
                break;
            // 删除
            case R.id.ivDelete:
                //清空输入框里的内容
                etSearch.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always sends the pingback, closes with no animation and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            searchPingback("click_searchbox_back");
            finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //点击搜索结果列表
    @Override
    public void onItemClick(AdapterView<?> adapterView, View viewItem, int i, long l) {
        Intent intent;
        // Position i indexes helpItemInfos; a null item or one without a URL goes to the text
        // detail screen.
        HelpItemInfo helpItemInfo =  helpItemInfos.get(i);
        if (helpItemInfo != null && !Utils.isEmptyOrNull(helpItemInfo.url)) {
            intent = new Intent(this, WebActivity.class);
            intent.putExtra("type", 12);
        } else {
            intent = new Intent(this, QuestionDetailTextActivity.class);
        }

        // Both targets receive s1 "1" and the selected item.
        intent.putExtra("s1", "1");
        intent.putExtra("helpItemInfo", helpItemInfo);
        startMyActivity(intent);

        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("click_searchbox_result");
    }


    /**
     * With results present the pingback carries only isnull "0"; with no results it also carries
     * the typed text in name2 and isnull "1".
     */
    private  void  searchPingback(String type) {
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        if (helpItemInfos != null && helpItemInfos.size() != 0) {
            behaviorPingBackInfo.setIsnull("0");
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(type, behaviorPingBackInfo);
        } else {
            behaviorPingBackInfo.setName2(etSearch.getText().toString());
            behaviorPingBackInfo.setIsnull("1");
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(type, behaviorPingBackInfo);
        }
    }
}
