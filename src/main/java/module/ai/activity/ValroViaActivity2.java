package module.ai.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import common.utils.tool.Utils;
import common.view.MyImageView;
import common.view.WaveView;

import tv.landerel.androidphone.R;

/**
 * 遥控器进入的语音助手页面
 *
 * The voice assistant as the remote control opens it: the same dialogue and answer cards as
 * ValroViaActivity in the remote's own layout. A tap on the microphone starts listening, with
 * the click wave and the "finished" button shown until the sentence ends; the question button
 * turns back to the tips, and without Wi-Fi a link leads to the Wi-Fi settings.
 */
public class ValroViaActivity2 extends ValroViaActivity {

    @BindView(R.id.ivAIQuestion)
    ImageView ivAIQuestion;
    @BindView(R.id.ivSpeakIcon)
    MyImageView ivSpeakIcon;
    @BindView(R.id.ivAIWaveClick)
    WaveView wvWaveClick;
    @BindView(R.id.tvFinishSpeak)
    TextView tvFinishSpeak;
    @BindView(R.id.tvSpeak)
    TextView tvSpeak;
    @BindView(R.id.tvConnectWifi)
    TextView tvConnectWifi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_valro_via2;
    }

    @Override
    protected void initViews() {
        tvConnectWifi.setVisibility(Utils.isConnectWifi() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvConnectWifi.setVisibility(Utils.isConnectWifi() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void showStateText(CharSequence text) {
        tvSpeak.setText(text);
    }

    /**
     * While listening the click wave and the "finished" button replace the microphone.
     */
    @Override
    protected void onListeningChanged(boolean listening) {
        wvWaveClick.setVisibility(listening ? View.VISIBLE : View.GONE);
        tvFinishSpeak.setVisibility(listening ? View.VISIBLE : View.GONE);
        ivSpeakIcon.setVisibility(listening ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.ivAILandSpace, R.id.ivAIQuestion, R.id.ivAISetting, R.id.ivSpeakIcon, R.id.tvFinishSpeak, R.id.tvConnectWifi})
    @Override
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ivAIQuestion:
                getViewPager().setCurrentItem(0);
                break;
            case R.id.ivSpeakIcon:
                startListening();
                break;
            case R.id.tvFinishSpeak:
                stopListening();
                break;
            case R.id.tvConnectWifi:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            default:
                super.onViewClick(v);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Opened over the remote control, it fades back to it.
        if (getIntent().getBooleanExtra("isFromController", false)) {
            overridePendingTransition(0, R.anim.control_hide_alpha_anim);
        }
    }
}
