/*
 * Test screen that sends one fixed network video to the device whose UUID arrives in the "uuid"
 * extra, then re-sends it with different res and session values. The push button sends it with
 * history "0" and tag 103. Each of the other four buttons asks the device for its position, using
 * a tag from 11 to 14. onMsgResult takes the position from the reply and pushes again with the
 * matching res/session and that position as history. One builder is shared and changed by every
 * push.
 */
package com.telledex.tvguophoneapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

public class SwitchResTestActivity extends BaseActivity implements View.OnClickListener {


    private static final String URL = "http://203.0.113.10/public.php?service=files&t=SHARE_TOKEN_PLACEHOLDER&download";
    private Button mPushButton;
    private String mCurrentUUID;
    /**
     * Fields set in initBuilder stay on this shared builder. Each push only overwrites the
     * change-res, res, session, history and tag fields.
     */
    private ControlPointManager.Builder builder = new ControlPointManager.Builder();
    private Button mCQButton;
    private Button mGQButton;
    private Button mBQButton;
    private Button mLCButton;
    private ImageView mBackImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_res_test);

        // If the extra is missing, the UUID is null both in the builder and in every getPosition
        // call.
        mCurrentUUID = getIntent().getStringExtra("uuid");
        mPushButton = findViewById(R.id.pushId);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("切换测试");

        mCQButton = findViewById(R.id.hdId);
        mGQButton = findViewById(R.id.gdId);
        mBQButton = findViewById(R.id.biaodId);
        mLCButton = findViewById(R.id.liudId);
        mBackImg = findViewById(R.id.ivBack);

        mCQButton.setOnClickListener(this);
        mGQButton.setOnClickListener(this);
        mBQButton.setOnClickListener(this);
        mLCButton.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        mPushButton.setOnClickListener(this);

        initBuilder();

    }

    private void initBuilder() {
        builder
                .setUUID(mCurrentUUID)
                .setTitle("mangotitle")
                .setUrl(URL)
                .setSource("mgtv")
                .setKey(Utils.getMAC())
                .setChangestream("false")
                .build();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.pushId:
                builder.setIsChangerres("false")
                        .setRes("4")
                        .setSession("1115")
                        .setHistory("0")
                        .setTag(103);
                ControlPointManager.getmInstance().pushNetVideo(builder);
                break;
            case R.id.hdId:
                // Tags 11 to 14 only ask for the position. The push happens later, in onMsgResult,
                // when the reply with the same tag arrives.
                ControlPointManager.getmInstance().getPosition(
                        mCurrentUUID, 11);
                break;
            case R.id.gdId:
                ControlPointManager.getmInstance().getPosition(
                        mCurrentUUID, 12);
                break;
            case R.id.biaodId:
                ControlPointManager.getmInstance().getPosition(
                        mCurrentUUID, 13);
                break;
            case R.id.liudId:
                ControlPointManager.getmInstance().getPosition(
                        mCurrentUUID, 14);
                break;
        }

    }

    @Override
    public void onMsgResult(Device device, String msg, boolean succeed, int tag) {
        super.onMsgResult(device, msg, succeed, tag);
        // The position is parsed from every reply, but only tags 11 to 14 use it. For example, a
        // reply tagged 12 pushes res "1", session "1113", that position as history and tag 101.
        long time = Utils.getSeekPosition(msg);
        if (tag == 11) {
            // Each reply tag sets its own res, session and tag: 11 gives "3", "1112" and 100; 13
            // gives "96", "1114" and 102; 14 gives "4", "1115" and 103.
            builder.setIsChangerres("false").setRes("3").setSession("1112").setHistory("" + time).setTag(100);
            ControlPointManager.getmInstance().pushNetVideo(builder);
        } else if (tag == 12) {
            builder.setIsChangerres("false").setRes("1").setSession("1113").setHistory("" + time).setTag(101);
            ControlPointManager.getmInstance().pushNetVideo(builder);
        } else if (tag == 13) {
            builder.setIsChangerres("false").setRes("96").setSession("1114").setHistory("" + time).setTag(102);
            ControlPointManager.getmInstance().pushNetVideo(builder);
        } else if (tag == 14) {
            builder.setIsChangerres("false").setRes("4").setSession("1115").setHistory("" + time).setTag(103);
            ControlPointManager.getmInstance().pushNetVideo(builder);
        }

    }

}
