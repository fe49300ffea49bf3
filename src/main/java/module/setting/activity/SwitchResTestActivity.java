/*
 * A test page that pushes a fixed network video to the device named by the "uuid" extra and
 * switches its resolution. The push button sends res "4" with history "0". Each of the other four
 * buttons first asks for the play position with its own code (11 to 14). onMsgResult answers that
 * code by pushing the same video again with a different res, session and tag, using the returned
 * position as history. A single builder is shared, so each push overwrites the per-push fields
 * left by the one before.
 */
package module.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.ControlPointManager;
import common.utils.tool.Utils;

import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class SwitchResTestActivity extends BaseActivity implements View.OnClickListener {

    private static final String URL = "http://203.0.113.10/public.php?service=files&t=YOUR_SHARE_TOKEN&download";

    private ImageView mBackImg;
    private Button mPushButton;

    private Button mCQButton;

    private Button mGQButton;

    private Button mBQButton;

    private Button mLCButton;

    /**
     * initBuilder fills the fixed fields once, and every push changes only res, session, history,
     * tag and the change flag.
     */
    private ControlPointManager.Builder builder = new ControlPointManager.Builder();
    private String mCurrentUUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_res_test);
        mCurrentUUID = getIntent().getStringExtra("uuid");
        mPushButton = (Button) findViewById(R.id.pushId);
        ((TextView) findViewById(R.id.tvTitle)).setText("切换测试");
        mCQButton = (Button) findViewById(R.id.hdId);
        mGQButton = (Button) findViewById(R.id.gdId);
        mBQButton = (Button) findViewById(R.id.biaodId);
        mLCButton = (Button) findViewById(R.id.liudId);
        mBackImg = (ImageView) findViewById(R.id.ivBack);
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
                .setKey(Utils.getQiyiId())
                .setChangestream("false")
                .build();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        } else if (v.getId() == R.id.pushId) {
            // The same values as the cmdType 14 push, except that history is "0" rather than the
            // current position.
            builder.setIsChangerres("false")
                    .setRes("4")
                    .setSession("1115")
                    .setHistory("0")
                    .setTag(103);
            ControlPointManager.getmInstance().pushNetVideo(builder);
        } else if (v.getId() == R.id.hdId) {
            // The second argument is one of the codes that onMsgResult compares with cmdType to
            // choose the push that follows.
            ControlPointManager.getmInstance().getPosition(mCurrentUUID, 11);
        } else if (v.getId() == R.id.gdId) {
            ControlPointManager.getmInstance().getPosition(mCurrentUUID, 12);
        } else if (v.getId() == R.id.biaodId) {
            ControlPointManager.getmInstance().getPosition(mCurrentUUID, 13);
        } else if (v.getId() == R.id.liudId) {
            ControlPointManager.getmInstance().getPosition(mCurrentUUID, 14);
        }
    }

    @Override
    public void onMsgResult(Device device, String msgResult, boolean success, int cmdType) {
        super.onMsgResult(device, msgResult, success, cmdType);
        // Parsed for every result, but only the four branches below use it. Example: a parsed
        // position of 120000 becomes setHistory("120000").
        long position = Utils.getSeekPosition(msgResult);
        // The codes map to res/session/tag as follows: 11 gives 3/1112/100, 12 gives 1/1113/101,
        // 13 gives 96/1114/102, and 14 gives 4/1115/103. Any other cmdType pushes nothing.
        if (cmdType == 11) {
            builder
                    .setIsChangerres("false")
                    .setRes("3")
                    .setSession("1112")
                    .setHistory(position + "")
                    .setTag(100);
            ControlPointManager.getmInstance().pushNetVideo(builder);
        } else if (cmdType == 12) {
            builder
                    .setIsChangerres("false")
                    .setRes("1")
                    .setSession("1113")
                    .setHistory(position + "")
                    .setTag(101);
            ControlPointManager.getmInstance().pushNetVideo(builder);
        } else if (cmdType == 13) {
            builder
                    .setIsChangerres("false")
                    .setRes("96")
                    .setSession("1114")
                    .setHistory(position + "")
                    .setTag(102);
            ControlPointManager.getmInstance().pushNetVideo(builder);
        } else if (cmdType == 14) {
            builder
                    .setIsChangerres("false")
                    .setRes("4")
                    .setSession("1115")
                    .setHistory(position + "")
                    .setTag(103);
            ControlPointManager.getmInstance().pushNetVideo(builder);
        }
    }
}
