/*
 * Settings screen for the voice assistant, with two switches stored in preferences: whether the
 * assistant is shown and whether it speaks automatically. initView reads both stored values into
 * the switch icons and sets up an embedded web page. onViewClick flips a value, sends a behaviour
 * event, and updates the icons and the visibility of the auto-speak section to match. Turning the
 * assistant on resets auto-speak to off, while turning it off keeps the stored auto-speak value
 * and only hides its section.
 */
package module.ai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.base.activity.BaseActivity;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import module.login.activity.WebViewActivity;
import module.pingback.PingBackManager;

import tv.landerel.androidphone.R;

public class AISettingActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivAIOpenSwitch)
    ImageView ivAIOpenSwitch;

    @BindView(R.id.rlSettingSwitch)
    RelativeLayout rlSettingSwitch;

    @BindView(R.id.rlAiOpenSwitch)
    RelativeLayout rlAiOpenSwitch;
    @BindView(R.id.tvHelpDetail)
    TextView tvHelpDetail;

    @BindView(R.id.ivAISpeakSwitch)
    ImageView ivAISpeakSwitch;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wvAiSkill)
    WebView wvAiSkill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_setting_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The title is the two strings joined with no separator.
        tvTitle.setText(getString(R.string.voice_assistant) + getString(R.string.set));
        boolean isAIShow = PreferenceUtil.getmInstance().getAIShow();
        ivAIOpenSwitch.setImageResource(isAIShow ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        boolean isAISpeakSet = PreferenceUtil.getmInstance().getAIAutoSPeak();
        ivAISpeakSwitch.setImageResource(isAISpeakSet ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        // The auto-speak section is visible only while the assistant is on; its icon mirrors the stored auto-speak value.
        rlSettingSwitch.setVisibility(isAIShow ? View.VISIBLE : View.GONE);

        Utils.initWebView(wvAiSkill);
        // Text is drawn at 115 percent of normal size and zoom is turned off, so the page keeps
        // one fixed scale.
        wvAiSkill.getSettings().setTextZoom(115);
        wvAiSkill.getSettings().setSupportZoom(false);
        wvAiSkill.loadUrl("https://static.iqiyi.com/tvguovoice2/index.html");
        wvAiSkill.setHorizontalScrollBarEnabled(false);
        wvAiSkill.setVerticalScrollBarEnabled(false);
    }

    @OnClick({R.id.ivBack, R.id.ivAIOpenSwitch, R.id.ivAISpeakSwitch, R.id.tvHelpDetail}
    )
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.ivAIOpenSwitch:
                // The switch toggles from the stored preference, not from the icon, so the screen
                // follows the saved value even if the icon is out of step.
                boolean hasShow = PreferenceUtil.getmInstance().getAIShow();
                if (!hasShow) {
                    // Each toggle sends its own event name before the preference is written.
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("AI_myopen");
                    PreferenceUtil.getmInstance().setAIShow(true);
                    // Enabling the assistant forces auto-speak off in both the preference and the
                    // icon, whatever its earlier value.
                    PreferenceUtil.getmInstance().setAIAutoSpeak(false);
                    rlSettingSwitch.setVisibility(View.VISIBLE);
                    ivAIOpenSwitch.setImageResource(R.drawable.ic_switch_on);
                    ivAISpeakSwitch.setImageResource(R.drawable.ic_switch_off);
                } else {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("AI_close");
                    PreferenceUtil.getmInstance().setAIShow(false);
                    // Disabling only hides the auto-speak section; its stored value stays until
                    // the assistant is switched on again, which resets it to off.
                    rlSettingSwitch.setVisibility(View.GONE);
                    ivAIOpenSwitch.setImageResource(R.drawable.ic_switch_off);
                }

                break;
            case R.id.ivAISpeakSwitch:
                // This switch sits inside the section that is gone while the assistant is off, so
                // it can be toggled only while the assistant is on.
                boolean isAISpeakSet = PreferenceUtil.getmInstance().getAIAutoSPeak();
                if (isAISpeakSet) {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("AI_voiceclose");
                    PreferenceUtil.getmInstance().setAIAutoSpeak(false);
                    ivAISpeakSwitch.setImageResource(R.drawable.ic_switch_off);
                } else {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("AI_voiceopen");
                    PreferenceUtil.getmInstance().setAIAutoSpeak(true);
                    ivAISpeakSwitch.setImageResource(R.drawable.ic_switch_on);
                }
                break;
            case R.id.tvHelpDetail:
                // Help opens the shared web page screen, passing the page address under
                // helpPageUrl and the number 12 under type.
                startMyActivity(new Intent(AISettingActivity.this, WebViewActivity.class)
                        .putExtra("helpPageUrl", "http://static.iqiyi.com/ai_voice191211.html")
                        .putExtra("type", 12));
                break;
            default:
                break;
        }
    }
}
