/*
 * Shows and controls debug logging: a switch whose state is read from and written back to
 * PreferenceUtil, a label with the combined size of two log files, and a button that deletes both
 * files. The log paths are set in initLogSize, which onResume runs, so they are in place before
 * any click can reach the clear button.
 */
package module.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

public class DebugLogActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivWriteLog;
    private TextView tvLogSize;
    private Button btnClearLog;

    /**
     * Mirrors the stored preference; loaded in initData and flipped by each accepted tap on the
     * switch.
     */
    private boolean isWriteLog = false;
    private String logPathOne, logPathTwo;
    private long logSizeOne = 0, logSizeTwo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_set);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivWriteLog = (ImageView) findViewById(R.id.ivWriteLog);
        tvLogSize = (TextView) findViewById(R.id.tvLogSize);
        btnClearLog = (Button) findViewById(R.id.btnClearLog);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.write_log));

        isWriteLog = PreferenceUtil.getmInstance().getIsWriteLog();
        if (isWriteLog) {
            ivWriteLog.setImageResource(R.drawable.ic_switch_on);
        } else {
            ivWriteLog.setImageResource(R.drawable.ic_switch_off);
        }
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivWriteLog.setOnClickListener(this);
        btnClearLog.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initLogSize();
    }

    /**
     * Sums the two sizes as Utils.getFileSize reports them. From 1024 up it shows the sum divided
     * by 1024 with integer division plus "M", below that the raw sum plus "K". Example: 1536 + 512
     * = 2048 shows "2M", 1000 + 500 = 1500 shows "1M", 300 + 200 shows "500K".
     */
    private void initLogSize() {
        logPathOne = "/sdcard/tvguolog_one.txt";
        logSizeOne = Utils.getFileSize(logPathOne);
        logPathTwo = "/sdcard/tvguolog_two.txt";
        logSizeTwo = Utils.getFileSize(logPathTwo);
        if (logSizeOne + logSizeTwo >= 1024) {
            tvLogSize.setText((logSizeOne + logSizeTwo) / 1024  + "M");
        } else {
            tvLogSize.setText((logSizeOne + logSizeTwo) + "K");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivWriteLog:
                // Without an SD card the tap changes neither the flag, the stored preference nor
                // the icon.
                if (!Utils.hasSDCard()) {
                    Utils.showDefaultToast(getString(R.string.has_no_sdcard));
                    return;
                }
                isWriteLog = !isWriteLog;
                PreferenceUtil.getmInstance().setWriteLog(isWriteLog);
                if (isWriteLog) {
                    ivWriteLog.setImageResource(R.drawable.ic_switch_on);
                } else {
                    ivWriteLog.setImageResource(R.drawable.ic_switch_off);
                }
                break;
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.btnClearLog:
                Utils.deleteLog(logPathOne);
                Utils.deleteLog(logPathTwo);
                // Recomputes so the label reflects whatever is left after both deletes.
                initLogSize();
                break;
        }
    }
}
