/*
 * Presents a screen of buttons that send subtitle commands for one device to ControlPointManager
 * and CmdMapWrap. The device is identified by the "uuid" intent extra. onCreate reads that uuid,
 * then runs bindView before initEvent, because initEvent attaches listeners to the fields that
 * bindView fills. Zoom and offset amounts live as text in two edit fields. The plus and minus
 * buttons only rewrite that text locally, and the send buttons forward the current text together
 * with a direction word. Each command carries a numeric code, and onMsgResult reacts only to
 * successful replies with code 9003, showing a toast with the number of subtitles the reply lists.
 */
package module.web.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.ControlPointManager;
import common.utils.URLEnviroment;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;

import tv.landerel.androidphone.R;

public class BaiduYunSubtitleActivity extends BaseActivity implements View.OnClickListener {
    private Button mPushButton;
    private Button mOpenButton;
    private Button mCloseButton;
    private Button mResetButton;
    private Button mGetButton;
    private Button mSwitchButton;
    private Button mZoomSubtrButton;
    private Button mZoomAddButton;
    private Button mAdjustSubtrButton;
    private Button mAdjustAddButton;
    private Button mZoomUpButton;
    private Button mZoomDownButton;
    private Button mAdjustUpButton;
    private Button mAdjustDownButton;
    private EditText mZoomEdit;
    private EditText mAdjustEdit;
    /**
     * Null when the launching intent has no "uuid" extra; it is passed unchanged to every command.
     */
    private String mCurrentUUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_subtitle);

        mCurrentUUID = getIntent().getStringExtra("uuid");

        // Order matters: initEvent dereferences the button fields, so running it before bindView
        // would throw a NullPointerException.
        bindView();
        initEvent();
    }

    private void bindView() {
        mPushButton = (Button) findViewById(R.id.subtitlePushId);
        mOpenButton = (Button) findViewById(R.id.subtitleOpenId);
        mCloseButton = (Button) findViewById(R.id.subtitleCloseId);
        mResetButton = (Button) findViewById(R.id.subtitleRestId);
        mGetButton = (Button) findViewById(R.id.subtitleGetId);
        mSwitchButton = (Button) findViewById(R.id.subtitleNextId);
        mZoomSubtrButton = (Button) findViewById(R.id.zoomSubtractId);
        mZoomAddButton = (Button) findViewById(R.id.zoomAddId);
        mAdjustSubtrButton = (Button) findViewById(R.id.adjustSubtractId);
        mAdjustAddButton = (Button) findViewById(R.id.adjustAddId);
        mZoomUpButton = (Button) findViewById(R.id.zoomUpId);
        mZoomDownButton = (Button) findViewById(R.id.zoomDonwId);
        mAdjustUpButton = (Button) findViewById(R.id.adjustUpSendId);
        mAdjustDownButton = (Button) findViewById(R.id.adjustDownSendId);
        mZoomEdit = (EditText) findViewById(R.id.zoomEditId);
        mAdjustEdit = (EditText) findViewById(R.id.adjustEditId);

        // The shared title view is reused here to show a fixed hint instead of a page title.
        TextView tipText = (TextView) findViewById(R.id.tvTitle);
        tipText.setText(R.string.subtitle_control_tip);
    }

    private void initEvent() {
        mPushButton.setOnClickListener(this);
        mOpenButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        mResetButton.setOnClickListener(this);
        mGetButton.setOnClickListener(this);
        mSwitchButton.setOnClickListener(this);
        mZoomSubtrButton.setOnClickListener(this);
        mZoomAddButton.setOnClickListener(this);
        mAdjustSubtrButton.setOnClickListener(this);
        mAdjustAddButton.setOnClickListener(this);
        mZoomDownButton.setOnClickListener(this);
        mZoomUpButton.setOnClickListener(this);
        mAdjustUpButton.setOnClickListener(this);
        mAdjustDownButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The number passed with each command (9000 to 9009) is the code later compared against
        // the type in onMsgResult; only 9003 is handled there.
        switch (view.getId()) {
            case R.id.subtitleOpenId:
                ControlPointManager.getmInstance().switchSubtitle(mCurrentUUID,true, 9000);
                break;

            case R.id.subtitleCloseId:
                ControlPointManager.getmInstance().switchSubtitle(mCurrentUUID,false, 9001);
                break;

            case R.id.subtitleRestId:
                ControlPointManager.getmInstance().resetSubtitle(mCurrentUUID,9002);
                break;

            case R.id.subtitleGetId:
                ControlPointManager.getmInstance().getSubtitle(mCurrentUUID,9003);
                break;

            case R.id.subtitleNextId:
                ControlPointManager.getmInstance().selectSubtitle(mCurrentUUID, "-1", 9009);
                break;

            case R.id.subtitlePushId:
                List<String> tempList = new ArrayList<>();
                // Both URLs share one base taken from URLEnviroment.webServicesOr and differ only
                // in the token parameter; they are pushed together as a single two-item list.
                tempList.add(URLEnviroment.webServicesOr("http://203.0.113.10") + "/public.php?service=files&t=SUBTITLE_TOKEN_1&download");
                tempList.add(URLEnviroment.webServicesOr("http://203.0.113.10") + "/public.php?service=files&t=SUBTITLE_TOKEN_2&download");
                CmdMapWrap.INSTANCE.pushSubtitle(mCurrentUUID, tempList);
                break;

            case R.id.zoomSubtractId:
                // Zoom is kept between 0 and 100 in steps of 1: with text "0" a press leaves it at
                // 0, and with "7" it becomes "6". Empty text is left alone.
                if (!Utils.isEmptyOrNull(mZoomEdit.getText().toString())) {
                    int temp = Integer.valueOf(mZoomEdit.getText().toString());
                    if (temp > 0) {
                        mZoomEdit.setText("" + (temp - 1));
                    }
                }
                break;

            case R.id.zoomAddId:
                if (!Utils.isEmptyOrNull(mZoomEdit.getText().toString())) {
                    int temp = Integer.valueOf(mZoomEdit.getText().toString());
                    // Upper bound for zoom: "100" stays "100", while "99" becomes "100".
                    if (temp < 100) {
                        mZoomEdit.setText("" + (temp + 1));
                    }
                }
                break;

            case R.id.adjustSubtractId:
                if (!Utils.isEmptyOrNull(mAdjustEdit.getText().toString())) {
                    int temp = Integer.valueOf(mAdjustEdit.getText().toString());
                    // The offset only shrinks while it is above 500, in steps of 500: "1500"
                    // becomes "1000", and "500" or "300" stay unchanged, so a value of 500 or more
                    // never drops below 500.
                    if (temp > 500) {
                        mAdjustEdit.setText("" + (temp - 500));
                    }
                }
                break;

            case R.id.adjustAddId:
                if (!Utils.isEmptyOrNull(mAdjustEdit.getText().toString())) {
                    int temp = Integer.valueOf(mAdjustEdit.getText().toString());
                    // There is no upper limit on the offset: "500" becomes "1000", then "1500",
                    // and so on.
                    mAdjustEdit.setText("" + (temp + 500));
                }
                break;

            case R.id.zoomUpId:
                // The zoom text is sent as it is, even when empty; only the direction word differs
                // between this button and the next.
                ControlPointManager.getmInstance().zoomSubtitle(mCurrentUUID,"zoomin", mZoomEdit.getText().toString(), 9004);
                break;

            case R.id.zoomDonwId:
                ControlPointManager.getmInstance().zoomSubtitle(mCurrentUUID, "zoomout", mZoomEdit.getText().toString(), 9005);
                break;

            case R.id.adjustUpSendId:
                // Sends the offset text with "forward" or "rewind" as the direction, using codes
                // 9006 and 9007.
                ControlPointManager.getmInstance().adjustSubtitle(mCurrentUUID, "forward", mAdjustEdit.getText().toString(), 9006);
                break;

            case R.id.adjustDownSendId:
                ControlPointManager.getmInstance().adjustSubtitle(mCurrentUUID, "rewind", mAdjustEdit.getText().toString(), 9007);
                break;
        }
    }

    @Override
    public void onMsgResult(Device device, String result, boolean isSuccess, int type) {
        // The base class handling runs first; failed replies stop here, so the toast below appears
        // only for successful replies.
        super.onMsgResult(device, result, isSuccess, type);
        if (!isSuccess) {
            return;
        }

        switch (type) {
            case 9003:
                // Expects a reply shaped like {"value": {"subtitle_list": [...]}}. A reply that is
                // missing either key, or that cannot be parsed into a map, returns silently.
                Map result1 = Utils.jsonStrToMap(result);
                if(result1 == null || !result1.containsKey("value") ){
                    return;
                }
                Map valueMap = (Map) result1.get("value");
                if(valueMap == null || !valueMap.containsKey("subtitle_list")){
                    return;
                }
                List subtitleList = (List) valueMap.get("subtitle_list");
                if(subtitleList != null) {
                    // Posted through a view so the toast runs on the UI thread, whichever thread
                    // delivered the reply.
                    mZoomEdit.post(new Runnable() {
                        @Override
                        public void run() {
                            // The subtitle count fills the format string, so a list of three
                            // entries shows the tip with 3.
                            Utils.showDefaultToast(String.format(StringUtil.getString(R.string.subtitle_num_tip), subtitleList.size()));
                        }
                    });
                }
                break;
        }

    }
}
