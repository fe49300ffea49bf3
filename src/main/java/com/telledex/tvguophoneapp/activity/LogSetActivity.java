/*
 * Shows a log-writing switch and the total size of two log files at fixed paths, with a button
 * that deletes both files. The switch state is read from PreferenceUtil once and written back on
 * every toggle. The size label is rebuilt in onResume and again right after clearing, so it picks
 * up any change to the files made while the screen was hidden.
 */
package com.telledex.tvguophoneapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

public class LogSetActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack, ivWriteLog;
    private TextView tvTitle, tvLogSize;
    private Button btnClearLog;

    private boolean isWriteLog = false;
    private long logSizeOne = 0L, logSizeTwo = 0L;
    /**
     * Both paths are set in initLogSize. The clear handler relies on onResume having set them
     * before any click.
     */
    private String logPathOne, logPathTwo;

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

    /**
     * 设置监听
     */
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

    private void initLogSize() {
        logPathOne = "/sdcard/tvguolog_one.txt";
        logSizeOne = Utils.getFileSize(logPathOne);

        logPathTwo = "/sdcard/tvguolog_two.txt";
        logSizeTwo = Utils.getFileSize(logPathTwo);

        // Adds the two sizes. At 1024 or more, the sum is divided with integer division and
        // labelled "M": 2500 gives "2M". Below that, the raw sum is labelled "K": 700 gives
        // "700K".
        if ((logSizeOne + logSizeTwo) >= 1024) { // 日志大小转换
            tvLogSize.setText((logSizeOne + logSizeTwo)/1024 + "M");
        } else {
            tvLogSize.setText(logSizeOne + logSizeTwo + "K");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.ivWriteLog:
                // Without an SD card the toggle returns before the flag flips, so the preference
                // and the icon stay unchanged.
                if (!Utils.hasSDCard()) { // 如果没有sd卡,提示没有存储空间
                    Utils.showDefaultToast(getString(R.string.has_no_sdcard));
                    return;
                }

                // Flips the flag, saves it, then redraws the icon, so the saved preference and the
                // switch image always match.
                isWriteLog = !isWriteLog;
                PreferenceUtil.getmInstance().setWriteLog(isWriteLog);

                if (isWriteLog) {
                    ivWriteLog.setImageResource(R.drawable.ic_switch_on);
                } else {
                    ivWriteLog.setImageResource(R.drawable.ic_switch_off);
                }
                break;
            case R.id.btnClearLog:
                // Deletes both files, then recomputes the size at once, so the label updates
                // without leaving the screen.
                Utils.deleteLog(logPathOne);
                Utils.deleteLog(logPathTwo);
                initLogSize();
                break;
            default:
                break;
        }
    }

}
