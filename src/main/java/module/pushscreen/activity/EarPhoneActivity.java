/*
 * Drives a screen with one switch for an earphone mode on the device under control. onCreate finds
 * the views, loads state, then attaches listeners. initData closes the page at once when there is
 * no control device. EarphoneManager is set up with this activity as its callback. earPhoneState
 * redraws the switch, stops the loader and shows or hides the lower panels. It is called once at
 * start from the stored app flag, and again as the manager callback. Tapping the switch hides it
 * and spins a loader until that callback arrives.
 */
package module.pushscreen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.EarphoneManager;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import module.qimo.aidl.Device;
import module.web.activity.ForumActivity;

import tv.landerel.androidphone.R;

public class EarPhoneActivity extends BaseActivity implements View.OnClickListener, EarphoneManager.IEarphoneCallback {

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivEarphoneMode;
    private ImageView ivLoading;
    private TextView tvEarphoneNotice;
    private TextView tvSyncEarphone;
    private LinearLayout llBottomView;
    private ImageView ivTopEarphone;
    private RelativeLayout rlAudioEffect;
    private LinearLayout llAudioEffectLayout;
    private EarphoneManager earphoneManager;
    private Device currentDevice;
    /**
     * Stays false unless the launching intent carries an isFromCard extra.
     */
    public boolean isFromCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earphone);

        // initData needs the views found by initView. initData may call finish, but initAction
        // still runs afterwards, because finish does not end onCreate.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.topTv);
        ivEarphoneMode = (ImageView) findViewById(R.id.ivEarphoneMode);
        ivLoading = (ImageView) findViewById(R.id.ivLoading);
        tvEarphoneNotice = (TextView) findViewById(R.id.tvEarphoneNotice);
        tvSyncEarphone = (TextView) findViewById(R.id.tvSyncEarphone);
        llBottomView = (LinearLayout) findViewById(R.id.llBottomView);
        ivTopEarphone = (ImageView) findViewById(R.id.ivTopEarphone);
        rlAudioEffect = (RelativeLayout) findViewById(R.id.rlAudioEffect);
        llAudioEffectLayout = (LinearLayout) findViewById(R.id.llAudioEffectLayout);
    }

    private void initData() {
        // With no control device the page closes. The return skips the manager setup, so
        // earphoneManager stays null, which onDestroy checks for.
        currentDevice = Utils.getControlDevice();
        if(null == currentDevice){
            finish();
            return;
        }

        Intent intent = getIntent();
        if(intent.hasExtra("isFromCard")){
            isFromCard = intent.getBooleanExtra("isFromCard",false);
        }
        tvTitle.setText(getString(R.string.quiet_mode));
        Utils.adjustImageView(ivTopEarphone, R.drawable.bg_earphone_top);
        // init hands the manager this activity twice, as context and as the IEarphoneCallback
        // whose earPhoneState it reports to.
        earphoneManager = EarphoneManager.getmInstance();
        earphoneManager.init(this, this);

        // The starting switch position comes from the app-wide appInfo flag, not from a query to
        // the device.
        if(MyApplicationLike.getmInstance().appInfo.isEarphoneOn()){
            earPhoneState(true);
        }else{
            earPhoneState(false);
        }
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivEarphoneMode.setOnClickListener(this);
        tvEarphoneNotice.setOnClickListener(this);
        tvSyncEarphone.setOnClickListener(this);
        rlAudioEffect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.ivEarphoneMode:
                // The switch is hidden and the loader spins until earPhoneState reports a state,
                // which shows the switch again and stops the loader.
                ivEarphoneMode.setVisibility(View.GONE);
                startAim();
                earphoneManager.setSeat("1");
                earphoneManager.onClick();
                break;
            case R.id.tvEarphoneNotice:
                Intent intent = new Intent(this, ForumActivity.class);
                String news_url =  "https://static.example/help/lessstopan/lessstop.html";
                // The help page opens in ForumActivity, with its address passed as the forumUrl
                // extra.
                intent.putExtra("forumUrl", news_url);
                startMyActivity(intent);
                break;

            case R.id.tvSyncEarphone:
                earphoneManager.syncEarphone();
                break;

            case R.id.rlAudioEffect:
                Intent intentAudio = new Intent(this, AudioEffectActivity.class);
                startMyActivity(intentAudio);
                break;

        }
    }

    @Override
    public void earPhoneState(boolean open) {
        // stopAnim runs first so any reply ends the loading state started by a tap, and the switch
        // becomes visible again whatever the result.
        stopAnim();
        ivEarphoneMode.setVisibility(View.VISIBLE);
        updateEarphoneStateView(open);
        if (open) {
            ivEarphoneMode.setImageResource(R.drawable.ic_switch_on);

        } else {
            ivEarphoneMode.setImageResource(R.drawable.ic_switch_off);
        }
    }

    private void updateEarphoneStateView(boolean open){
        // The bottom view and the audio effect entry show only while the mode is on.
        llBottomView.setVisibility(open? View.VISIBLE : View.GONE);
        llAudioEffectLayout.setVisibility(open? View.VISIBLE : View.GONE);
    }

    private void startAim(){
        // The visibility check keeps repeated calls from starting the animation again while it
        // already runs.
        if(ivLoading.getVisibility() != View.VISIBLE) {
            ivLoading.setVisibility(View.VISIBLE);
            Utils.startAnim(ivLoading);
        }
    }

    private void stopAnim(){
        ivLoading.setVisibility(View.GONE);
        ivLoading.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAnim();
        // The null guard covers the case where initData finished early, before the manager was
        // set. releaseData runs once, and then the reference is dropped.
        if (null != earphoneManager) {
            earphoneManager.releaseData();
            earphoneManager = null;
        }
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }
}
