/*
 * Shows one help question's title and text and lets the user rate it useful or useless, sending
 * behaviour pingbacks. initData fills the views from the "helpItemInfo" extra and sends a
 * "result_show" pingback with s1 and the title shown. Each thumb click switches both icons to
 * match the rating, but only the first rating click on the page sends a "result_rate_1" or
 * "result_rate_0" pingback.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.model.HelpItemInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;

import tv.landerel.androidphone.R;

/**
 * 问题详情页
 */
public class QuestionDetailTextActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;

    private LinearLayout llPraiseView;
    private ImageView ivUseful;
    private ImageView ivUseless;

    private TextView tvQuestionTitle;
    private TextView tvDetail;

    private HelpItemInfo helpItemInfo;

    /**
     * Set true in initData and cleared by the first thumb click, so changing the rating later
     * sends no more pingbacks.
     */
    private boolean isFirstPingBack;
    /**
     * Starts unrated; each thumb click sets it to that thumb's value.
     */
    private int isUseful = -1;

    private String s1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are found before initData fills them.
        setContentView(R.layout.activity_detail_question);
        initView();
        initData();
        initAction();
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }


    private void initView() {

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivUseful = (ImageView) findViewById(R.id.ivUseful);
        ivUseless = (ImageView) findViewById(R.id.ivUseless);
        tvQuestionTitle = (TextView) findViewById(R.id.tvQuestionTitle);
        tvDetail = (TextView) findViewById(R.id.tvDetail);
        llPraiseView = (LinearLayout) findViewById(R.id.llPraiseView);
    }

    private void initData() {
        isFirstPingBack = true;

        Intent intent = getIntent();
        tvTitle.setText(getString(R.string.question_detail));
        // The rating row is made visible only when a help item arrived.
        if (intent.hasExtra("helpItemInfo") && intent.getParcelableExtra("helpItemInfo") != null) {
            helpItemInfo = intent.getParcelableExtra("helpItemInfo");
            tvQuestionTitle.setText(helpItemInfo.subtitle);
            // Two full-width spaces indent the first line of the detail text.
            tvDetail.setText("　　" +helpItemInfo.detail);
            llPraiseView.setVisibility(View.VISIBLE);
        }

        // s1 stays null when the extra is missing.
        if (intent.hasExtra("s1") && intent.getStringExtra("s1") != null) {
            s1 = intent.getStringExtra("s1");
        }
        //pingback
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setS1(s1);
        // The name is read back from the view, so without a help item it is whatever the layout
        // holds.
        behaviorPingBackInfo.setName1(tvQuestionTitle.getText().toString());
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("result_show",behaviorPingBackInfo);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivUseful.setOnClickListener(this);
        ivUseless.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivUseful:
                //0为没用，1为有用，-1为未评
                if (isUseful == -1 || isUseful == 0) {
                    isUseful = 1;
                    ivUseful.setImageResource(R.drawable.ic_thumb_top_pressed);
                    ivUseless.setImageResource(R.drawable.ic_thumb_down);
                }
                // E.g. useful then useless sends only "result_rate_1", since the flag is cleared
                // by the first click.
                if (isFirstPingBack == true) {
                    isFirstPingBack = false;
                    //pingback
                    BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                    // Without a help item an empty name is sent.
                    behaviorPingBackInfo.setName1(helpItemInfo == null ? "" : helpItemInfo.subtitle);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("result_rate_1",behaviorPingBackInfo);
                }
                break;
            case R.id.ivUseless:
                //0为没用，1为有用，-1为未评
                if (isUseful == -1 || isUseful == 1) {
                    isUseful = 0;
                    ivUseful.setImageResource(R.drawable.ic_thumb_top);
                    ivUseless.setImageResource(R.drawable.ic_thumb_down_pressed);
                }
                //pingback
                if (isFirstPingBack == true) {
                    isFirstPingBack = false;
                    BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                    behaviorPingBackInfo.setName1(helpItemInfo == null ? "" : helpItemInfo.subtitle);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("result_rate_0",behaviorPingBackInfo);
                }
                break;
            case R.id.ivBack:
                finishPage();
                break;
        }
    }
}
