/*
 * Debug screen for one device passed in through the intent: it shows the device's album and video
 * ids, resolution, resolution list and Dolby state, and lets the user change resolution, toggle
 * Dolby and push a video. Each request goes through controlPointManager with a command code (41
 * resolution, 42 Dolby, 43 sync info, 45 push), and onMsgResult forwards successful replies under
 * the same code to the handler, which runs the matching update on the main thread. Sync info is
 * requested on every resume, when the device is added again and after a successful push; removal
 * of the device closes the screen.
 */
package module.setting.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.control.ResKindAdapter;
import common.utils.tool.Utils;
import common.view.ResListSpinner;

import java.util.ArrayList;
import java.util.List;

import module.qimo.aidl.Device;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class DebugPushVideoActivity extends BaseActivity implements View.OnClickListener, ResKindAdapter.ResOnItemSelectListener {
    private TextView tvAlbumId;
    private TextView tvVideoId;
    private TextView tvRes;
    private TextView tvResList;
    private TextView tvDolbySupport;
    private TextView tvDolbyEnable;
    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivDobly;
    private Button btnGetSync;
    private Button btnSendPlay;
    /**
     * UUID of the device from the intent; every command targets it and device callbacks are
     * matched against it. It stays null when the intent carries no device.
     */
    private String currentUUID;

    private ResListSpinner resSpinerWindow ;
    private List<String> resList;

    private Device currentDevice = null;
    /**
     * res is the resolution the device last confirmed; tempRes is the one picked in the list,
     * waiting for the reply to command 41.
     */
    private String res, albumId, videoId, tempRes;
    private AlertDialog dialog ;
    /**
     * On/off state of the free switch in the push dialog, reset each time the dialog opens.
     */
    private boolean isChecked = false ;

    /**
     * Kept as "0"/"1" strings; dolbyEnable is the value the next toggle flips and sends.
     */
    private String dolbySupport = "1", dolbyEnable = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        initView();
        initData();
        initAction();
    }

    public void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvAlbumId = (TextView) findViewById(R.id.tvAlbumId);
        tvVideoId = (TextView) findViewById(R.id.tvVideoId);
        tvRes = (TextView) findViewById(R.id.tvRes);
        tvResList = (TextView) findViewById(R.id.tvResList);
        tvDolbySupport = (TextView) findViewById(R.id.tvDolbySupport);
        tvDolbyEnable = (TextView) findViewById(R.id.tvDolbyEnable);
        ivDobly = (ImageView) findViewById(R.id.ivDobly);
        btnSendPlay = (Button) findViewById(R.id.btnSendPlay);
        btnGetSync = (Button) findViewById(R.id.btnGetSync);
    }

    public void initData() {
        resSpinerWindow = new ResListSpinner(this) ;
        resList = new ArrayList<>();
        Intent intent = getIntent();
        if (intent.hasExtra("currentDevice") && intent.getParcelableExtra("currentDevice") != null) {
            currentDevice = intent.getParcelableExtra("currentDevice");
            currentUUID = currentDevice.getUUID();
            tvTitle.setText(currentDevice.getFriendlyName());
        }
    }

    public void initAction() {
        ivBack.setOnClickListener(this);
        btnSendPlay.setOnClickListener(this);
        btnGetSync.setOnClickListener(this);
        resSpinerWindow.setItemListener(this);
        tvResList.setOnClickListener(this);
        ivDobly.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        syncDeviceInfo();
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        // Only events for the device this screen shows go on, as message 59 here or 60 on removal,
        // so the handler acts on the main thread.
        if (currentUUID.equals(device.getUUID())) {
            handler.sendEmptyMessage(59);
        }
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        if (currentUUID.equals(device.getUUID())) {
            handler.sendEmptyMessage(60);
        }
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean success, int cmdCode) {
        super.onMsgResult(device, msg, success, cmdCode);
        // Failed replies and replies to other codes are dropped, so the screen changes only on
        // success; the Message carries the command code as what and the reply text in obj.
        if (cmdCode == 41 || cmdCode == 42 || cmdCode == 43
                || cmdCode == 45) {
            if (success) {
                Message message = new Message();
                switch (cmdCode) {
                    case 41:
                        message.what = 41;
                        message.obj = msg;
                        break;
                    case 42:
                        message.what = 42;
                        message.obj = msg;
                        break;
                    case 43:
                        message.what = 43;
                        message.obj = msg;
                        break;
                    case 45:
                        message.what = 45;
                        message.obj = msg;
                        break;
                }
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.btnSendPlay:
                showInputDialog() ;
                break;
            case R.id.btnGetSync:
                // Same request as syncDeviceInfo; its reply arrives as message 43 and refills the
                // fields.
                controlPointManager.getSyncInfo(currentUUID, 43);
                break;
            case R.id.tvResList:
                // The dropdown is sized to the label's width before it is shown beneath it.
                resSpinerWindow.setWidth(tvResList.getWidth());
                resSpinerWindow.showAsDropDown(tvResList);
                break;
            case R.id.ivDobly:
                changeDobly();
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 59:
                    // 设备连接成功
                    syncDeviceInfo();
                    break;
                case 60:
                    // 设备断开连接
                    Intent intent = new Intent();
                    // Returns RESULT_OK with shouldClose set to true to the caller, then closes
                    // this screen.
                    intent.putExtra("shouldClose", true);
                    setResult(RESULT_OK, intent);
                    finishPage();
                    break;
                case 41:
                    changeRes((String) msg.obj);
                    break;
                // Only a reply that reports success shows the toast.
                case 42:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("操作成功");
                    }
                    break;
                case 43:
                    initViewData((String) msg.obj);
                    break;
                case 45:
                    Utils.showDefaultToast("推片成功");
                    // Asks for fresh sync info so the fields show the device state after the push.
                    if (currentDevice != null) {
                        controlPointManager.getSyncInfo(currentUUID, 43);
                    }
                    break;
            }
        }
    };

    private void syncDeviceInfo() {
        controlPointManager.getSyncInfo(currentUUID, 43);
    }

    /**
     * Fills the fields from a sync reply shaped as {"value":{...}}. An empty or null reply clears
     * the ids, Dolby labels and resolution list but keeps the last res, or "0" if there is none.
     * optString gives "" for a missing key, so a missing "res" also ends as "0": e.g.
     * {"value":{"album_id":"a1"}} shows album a1, resolution 0 and an empty list.
     */
    private void initViewData(String msg) {
        try {
            if (Utils.isEmptyOrNull(msg)) {
                tvAlbumId.setText("");
                tvVideoId.setText("");
                if (Utils.isEmptyOrNull(res)) {
                    res = "0";
                }
                changeToWord(Integer.parseInt(res));
                tvDolbySupport.setText("");
                tvDolbyEnable.setText("");
                resList.clear();
                resSpinerWindow.removeItems();
                return;
            }
            JSONObject rootObject = new JSONObject(msg);
            JSONObject dataObject = rootObject.optJSONObject("value");
            albumId = dataObject.optString("album_id");
            videoId = dataObject.optString("video_id");

            res = dataObject.optString("res");
            dolbySupport = dataObject.optString("dolby_support");
            dolbyEnable = dataObject.optString("dolby_enable");
            // The Dolby switch follows the state the device reports, "1" for on.
            ivDobly.setImageResource("1".equals(dolbyEnable) ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);

            JSONArray arrayRes = dataObject.optJSONArray("res_list");
            tvAlbumId.setText(Utils.checkNull(albumId));
            tvVideoId.setText(Utils.checkNull(videoId));
            if (Utils.isEmptyOrNull(res)) {
                res = "0";
            }
            changeToWord(Integer.parseInt(res));
            tvDolbySupport.setText(Utils.checkNull(dolbySupport));
            tvDolbyEnable.setText(Utils.checkNull(dolbyEnable));
            // The reported Dolby support is only displayed. The enable state follows the switch, so
            // the next toggle sends the opposite value.
            dolbySupport = "1";
            dolbyEnable = "1".equals(dolbyEnable) ? "1" : "0";
            resList.clear();
            // A missing or empty res_list leaves the list empty; the spinner is then refreshed
            // with the list and the current res.
            if (arrayRes != null && arrayRes.length() > 0) {
                int size = arrayRes.length();
                for (int i = 0; i < size; i++) {
                    resList.add(arrayRes.getString(i));
                }
            }
            resSpinerWindow.refreshData(resList, res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void changeRes(String msg) {
        // The picked value becomes res only when Utils.isOperateSuccess accepts the reply, so a
        // rejected change leaves both labels and the spinner on the old resolution.
        if (Utils.isOperateSuccess(msg)) {
            res = tempRes;
            changeToWord(Integer.parseInt(res));
            resSpinerWindow.refreshData(resList, res);
        }
    }

    private void changeDobly() {
        // Any value other than "0" counts as on and switches to "0". The icon changes at once,
        // before the device replies; the reply comes back as message 42.
        if ("0".equals(dolbyEnable)) {
            dolbyEnable = "1";
            ivDobly.setImageResource(R.drawable.ic_switch_on);
        } else {
            dolbyEnable = "0";
            ivDobly.setImageResource(R.drawable.ic_switch_off);
        }
        controlPointManager.changeDolby(currentUUID, 42, dolbyEnable);
    }

    @Override
    public void resOnItemClick(int position) {
        // Out-of-range positions are ignored; a valid pick waits in tempRes until changeRes sees
        // the reply.
        if (position >= 0 && position < resList.size()) {
            tempRes = resList.get(position);
            controlPointManager.changeRes(currentUUID, 41, tempRes, "");
            handler.sendEmptyMessage(41);
        }
    }

    /**
     * Builds a full-screen form for pushing a video; OK checks the required fields and sends all
     * values as one string built by Utils.qimoJson under command 45.
     */
    protected void showInputDialog() {

        isChecked = false ;

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_view, null);

        dialog = new AlertDialog.Builder(this).create();
        // An EditText set before showing lets the alert window take the soft keyboard; the real
        // content is installed after show, because showing sets up the alert's own layout, which
        // would replace content set earlier.
        dialog.setView(new EditText(this));
        dialog.setCancelable(true);

        dialog.show();
        dialog.getWindow().setLayout(Utils.getScreenWidth(), Utils.getScreenHeight());
        dialog.getWindow().setContentView(dialogView);

        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) dialogView.findViewById(R.id.tvOk);
        final EditText edtAid = (EditText) dialogView.findViewById(R.id.edtAid);
        final EditText edtTvid = (EditText) dialogView.findViewById(R.id.edtTvid);
        final EditText edtHistory = (EditText) dialogView.findViewById(R.id.edtHistory);
        final EditText edtTitle = (EditText) dialogView.findViewById(R.id.edtTitle);
        final EditText edtCollectionId = (EditText) dialogView.findViewById(R.id.edtCollectionId);
        final EditText edtChannelId = (EditText) dialogView.findViewById(R.id.edtChannelId);
        final EditText edtProgramId = (EditText) dialogView.findViewById(R.id.edtProgramId);
        final RadioButton rbtnIsFree = (RadioButton) dialogView.findViewById(R.id.rbtnIsFree);
        // The switch starts off in every dialog to match isChecked being reset above; its look
        // comes from the background drawable, not the radio state.
        rbtnIsFree.setChecked(false);
        rbtnIsFree.setBackgroundResource(R.drawable.ic_switch_off);

        rbtnIsFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChecked = !isChecked ;
                if (isChecked) {
                    rbtnIsFree.setBackgroundResource(R.drawable.ic_switch_on);
                } else {
                    rbtnIsFree.setBackgroundResource(R.drawable.ic_switch_off);
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // aid, tvid and title are required and checked in that order; the first empty one
                // shows its toast and the dialog stays open. History, collection, channel and
                // program ids may be empty and are sent as typed.
                if (Utils.isEmpty(edtAid.getText().toString())) {
                    Utils.showDefaultToast("aid不能为空");
                    return;
                }
                if (Utils.isEmpty(edtTvid.getText().toString())) {
                    Utils.showDefaultToast("tvid不能为空");
                    return;
                }
                if (Utils.isEmpty(edtTitle.getText().toString())) {
                    Utils.showDefaultToast("title不能为空");
                    return;
                }

                String aid = edtAid.getText().toString();
                String tvid = edtTvid.getText().toString();
                String history = edtHistory.getText().toString();
                String title = edtTitle.getText().toString();
                String collectionId = edtCollectionId.getText().toString();
                String channelId = edtChannelId.getText().toString();
                String programId = edtProgramId.getText().toString();

                // "1" when the free switch is on, otherwise "0".
                String isFree = "0";
                if (isChecked) {
                    isFree = "1";
                }

                controlPointManager.pushPlay(currentUUID, 45,
                        Utils.qimoJson(aid, tvid, history, title, collectionId, channelId, programId, isFree));
                // The dialog closes without waiting; success is reported later through message 45.
                dialog.dismiss();
            }
        });
    }

    /**
     * Both the resolution label and the dropdown label show the same number, e.g. res 4 shows "4"
     * in each.
     */
    private void changeToWord(int res) {
        tvRes.setText(res + "");
        tvResList.setText(res + "");
    }
}
