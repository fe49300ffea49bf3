/*
 * Shows one help entry's question and answer, taken from the launching Intent, and records the
 * reader's helpful or unhelpful vote. initData reads the "helpItemInfo" Parcelable and an optional
 * "s1" string, fills the texts, and sends a "result_show" behavior ping carrying s1 and the
 * displayed question title. onClick switches the two thumb icons through isUseful. isFirstPingBack
 * ensures that only the first vote tap in the activity's lifetime sends a "result_rate_1" or
 * "result_rate_0" ping.
 */
package module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.activity.BaseActivity;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.setting.model.HelpItemInfo;

import tv.landerel.androidphone.R;

/**
 * Class: 问题详情
 */
public class QuestionDetailTextActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivUseful;
    private ImageView ivUseless;
    private LinearLayout llPraiseView;
    private TextView tvQuestionTitle;
    private TextView tvDetail;

    private HelpItemInfo helpItemInfo;
    /**
     * -1 means no vote yet, 1 means useful and 0 means useless. Only the icons follow it; the
     * shown code stores it nowhere.
     */
    private int isUseful = -1;
    // 用来区分是否第一次点击了点赞或者踩
    private boolean isFirstPingBack;
    /**
     * Copied as-is from the "s1" extra; it stays null when the extra is absent, and null is passed
     * into the show ping.
     */
    private String s1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_question);

        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack =  findViewById(R.id.ivBack);
        tvTitle =  findViewById(R.id.tvTitle);
        ivUseful =  findViewById(R.id.ivUseful);
        ivUseless =  findViewById(R.id.ivUseless);
        tvQuestionTitle =  findViewById(R.id.tvQuestionTitle);
        tvDetail =  findViewById(R.id.tvDetail);
        llPraiseView =  findViewById(R.id.llPraiseView);
    }

    private void initData() {
        isFirstPingBack = true;
        tvTitle.setText(getString(R.string.question_detail));
        Intent intent = getIntent();
        // An absent extra or a null value leaves helpItemInfo null, so both texts keep their
        // layout content and llPraiseView keeps the visibility set in the layout.
        if (intent.hasExtra("helpItemInfo") && null != intent.getParcelableExtra("helpItemInfo")) {
            helpItemInfo = intent.getParcelableExtra("helpItemInfo");
            tvQuestionTitle.setText(helpItemInfo.subtitle);
            // Full-width spaces indent the first line of the answer.
            tvDetail.setText("　　" + helpItemInfo.detail);
            llPraiseView.setVisibility(View.VISIBLE);
        }

        if (intent.hasExtra("s1") && null != intent.getStringExtra("s1")) {
            s1 = intent.getStringExtra("s1");
        }

        // 发送一个行为pingback
        BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
        pingBackInfo.setS1(s1);
        // name1 is read back from the TextView rather than from helpItemInfo, so with no item it
        // carries the layout's text.
        pingBackInfo.setName1(tvQuestionTitle.getText().toString());
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("result_show", pingBackInfo);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivUseful.setOnClickListener(this);
        ivUseless.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.ivUseful:
                // A repeated tap on useful while isUseful is already 1 changes nothing. From -1 or
                // 0 it switches to 1 and swaps both icons.
                if (isUseful == -1 || isUseful == 0) {
                    isUseful = 1;
                    ivUseful.setImageResource(R.drawable.ic_thumb_top_pressed);
                    ivUseless.setImageResource(R.drawable.ic_thumb_down);
                }

                // One flag serves both buttons. For example, tapping useful and then useless
                // leaves the icons on useless, but only "result_rate_1" is sent.
                if (isFirstPingBack) {
                    isFirstPingBack = false;
                    BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo ();
                    // helpItemInfo is null when the Intent carried no item, so an empty name is
                    // sent in that case.
                    pingBackInfo.setName1(helpItemInfo != null ? helpItemInfo.subtitle : "");
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("result_rate_1", pingBackInfo);
                }
                break;
            case R.id.ivUseless:
                if (isUseful == -1 || isUseful == 1) {
                    isUseful = 0;
                    ivUseful.setImageResource(R.drawable.ic_thumb_top);
                    ivUseless.setImageResource(R.drawable.ic_thumb_down_pressed);
                }

                if (isFirstPingBack) {
                    isFirstPingBack = false;
                    BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo ();
                    pingBackInfo.setName1(helpItemInfo != null ? helpItemInfo.subtitle : "");
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("result_rate_0", pingBackInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true for the BaseActivity hook; what that enables is decided in the base class.
     */
    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }
}
