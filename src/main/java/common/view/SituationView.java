/*
 * Shows a help dialog for the current connection state. It picks one of five content layouts,
 * either from a type passed in or, when none is given, from the Wi-Fi and network checks in Utils,
 * and places it under a shared title, close controls and a help button. The constructor only fixes
 * the type. onCreate then builds the views: initView binds the frame, initData inflates and wires
 * the rows for that type, and initAction wires the frame controls. Every wired view routes to
 * onClick, which opens a settings screen, an activity or a help page and then closes the dialog.
 */
package common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import module.config.activity.AddDeviceNewActivity;
import module.config.activity.ConfigHotStartActivity;
import module.setting.activity.ServiceHelpActivity;
import module.web.activity.ForumActivity;

import tv.landerel.androidphone.R;

public class SituationView extends BaseDialog implements View.OnClickListener {

    /**
     * The five TYPE_ values choose both the layout inflated into llContentView and which arrow
     * rows get click listeners; TYPE_02 and TYPE_05 share one title string, the other three share
     * another.
     */
    public static final int TYPE_01 = 1;//未连接wifi或网络
    public static final int TYPE_02 = 2;
    public static final int TYPE_03 = 3;//连接了wifi
    public static final int TYPE_04 = 4;//连接了网络，未连接wifi
    public static final int TYPE_05 = 5;
    private LinearLayout rootView;
    private ImageView ivClose;
    private TextView tvTitle;
    private LinearLayout llContentView;
    private TextView tvClose;
    private Button btnHelp;
    private View view;

    private TextView tv01Arrow1;

    private TextView tv02Arrow1, tv02Arrow2, tv02Arrow3;

    private TextView tv03Notice2;
    private TextView tv03Arrow1, tv03Arrow2, tv03Arrow3, tv03Arrow4;

    private TextView tv04Arrow1, tv04Arrow2, tv04Arrow3, tv04Arrow4;

    private TextView tv05Notice1;
    private TextView tv05Arrow1, tv05Arrow2, tv05Arrow3;

    /**
     * Assigned only in the constructor and read by initData, so reopening the dialog rebuilds the
     * same layout.
     */
    private int type;

    /**
     * Only the first value of typeValues is used and any further values are ignored. With no
     * value, Wi-Fi is tested before general connectivity, so a device on Wi-Fi gets TYPE_03 even
     * though it also has a network, and TYPE_05 is never chosen here. The type is fixed at this
     * point, so a connection change while the dialog is open does not switch its layout.
     */
    public SituationView(Context context, int theme, int... typeValues) {
        super(context, theme);
        if (typeValues.length > 0) {
            type = typeValues[0];
        } else {
            if (Utils.isConnectWifi()) {
                type = TYPE_03;
            } else if (Utils.isConnectNetWork()) {
                type = TYPE_04;
            } else {
                if (!Utils.isConnectWifi() && !Utils.isConnectNetWork()) {
                    type = TYPE_01;
                } else {
                    type = TYPE_02;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, because the frame views are looked up in that
        // layout; initView must in turn precede initData and initAction, which dereference the
        // fields it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_situation);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        rootView = (LinearLayout) findViewById(R.id.rootView);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llContentView = (LinearLayout) findViewById(R.id.llContentView);
        tvClose = (TextView) findViewById(R.id.tvClose);
        btnHelp = (Button) findViewById(R.id.btnHelp);
    }

    /**
     * Works in two passes over the same type: the first picks the layout and title, the second
     * looks up the rows inside the inflated view and wires them. Fields that belong to the other
     * types stay null.
     */
    private void initData() {
        if (type == TYPE_01) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_situation_01, null);
            tvTitle.setText(StringUtil.getString(R.string.situation_01));
        } else if (type == TYPE_02) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_situation_02, null);
            tvTitle.setText(StringUtil.getString(R.string.situation_13));
        } else if (type == TYPE_03) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_situation_03, null);
            tvTitle.setText(StringUtil.getString(R.string.situation_01));
        } else if (type == TYPE_04) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_situation_04, null);
            tvTitle.setText(StringUtil.getString(R.string.situation_01));
        } else if (type == TYPE_05) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_situation_05, null);
            tvTitle.setText(StringUtil.getString(R.string.situation_13));
        } else {
            // Any other type value shows the first layout and title; the wiring pass below has no
            // branch for it.
            view = LayoutInflater.from(mContext).inflate(R.layout.view_situation_01, null);
            tvTitle.setText(StringUtil.getString(R.string.situation_01));
        }
        // Clearing first keeps a second onCreate from stacking a new content view beside an old
        // one. The view was inflated without a parent, so it takes llContentView's default layout
        // params rather than those of its layout's root.
        llContentView.removeAllViews();
        llContentView.addView(view);
        if (type == TYPE_01) {
            tv01Arrow1 = (TextView) view.findViewById(R.id.tv01Arrow1);
            tv01Arrow1.setOnClickListener(this);
        } else if (type == TYPE_02) {
            tv02Arrow1 = (TextView) view.findViewById(R.id.tv02Arrow1);
            tv02Arrow2 = (TextView) view.findViewById(R.id.tv02Arrow2);
            tv02Arrow3 = (TextView) view.findViewById(R.id.tv02Arrow3);
            tv02Arrow1.setOnClickListener(this);
            tv02Arrow2.setOnClickListener(this);
            tv02Arrow3.setOnClickListener(this);
        } else if (type == TYPE_03) {
            tv03Notice2 = (TextView) view.findViewById(R.id.tv03Notice2);
            tv03Arrow1 = (TextView) view.findViewById(R.id.tv03Arrow1);
            tv03Arrow2 = (TextView) view.findViewById(R.id.tv03Arrow2);
            tv03Arrow3 = (TextView) view.findViewById(R.id.tv03Arrow3);
            tv03Arrow4 = (TextView) view.findViewById(R.id.tv03Arrow4);
            // The connected Wi-Fi name is read once, when the dialog is built, and shown as the
            // notice.
            tv03Notice2.setText(Utils.getWifiSSID());
            tv03Arrow1.setOnClickListener(this);
            tv03Arrow2.setOnClickListener(this);
            tv03Arrow3.setOnClickListener(this);
            tv03Arrow4.setOnClickListener(this);
        } else if (type == TYPE_04) {
            tv04Arrow1 = (TextView) view.findViewById(R.id.tv04Arrow1);
            tv04Arrow2 = (TextView) view.findViewById(R.id.tv04Arrow2);
            tv04Arrow3 = (TextView) view.findViewById(R.id.tv04Arrow3);
            tv04Arrow4 = (TextView) view.findViewById(R.id.tv04Arrow4);
            tv04Arrow1.setOnClickListener(this);
            tv04Arrow2.setOnClickListener(this);
            tv04Arrow3.setOnClickListener(this);
            tv04Arrow4.setOnClickListener(this);
        } else if (type == TYPE_05) {
            tv05Notice1 = (TextView) view.findViewById(R.id.tv05Notice1);
            tv05Arrow1 = (TextView) view.findViewById(R.id.tv05Arrow1);
            tv05Arrow2 = (TextView) view.findViewById(R.id.tv05Arrow2);
            tv05Arrow3 = (TextView) view.findViewById(R.id.tv05Arrow3);
            tv05Arrow1.setOnClickListener(this);
            tv05Arrow2.setOnClickListener(this);
            tv05Arrow3.setOnClickListener(this);
            // The notice text reflects connectivity at build time and is not refreshed while the
            // dialog stays open.
            if (Utils.isConnectNetWork()) {
                tv05Notice1.setText(StringUtil.getString(R.string.situation_02));
            } else {
                tv05Notice1.setText(StringUtil.getString(R.string.situation_18));
            }
        }
    }

    private void initAction() {
        ivClose.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows from different layouts that do the same thing share a case; for example, the first
        // arrow of types 2 to 5 opens the Wi-Fi settings screen.
        switch (v.getId()) {
            case R.id.ivClose:
            case R.id.tvClose:
            case R.id.rootView:
                dismiss();
                break;
            case R.id.tv01Arrow1:
            case R.id.tv03Arrow4://使用帮助
                // intent is declared in this case but is in scope for the whole switch, so each
                // later case assigns it before using it.
                Intent intent = new Intent(mContext, ForumActivity.class);
                intent.putExtra("forumUrl", "https://static.example/wifi/wifi.html");
                mContext.startActivity(intent);
                break;
            case R.id.tv02Arrow1:
            case R.id.tv03Arrow1:
            case R.id.tv04Arrow1:
            case R.id.tv05Arrow1:
                try {
                    // Only this launch adds FLAG_ACTIVITY_NEW_TASK and sits in a try, so if no
                    // activity answers the settings action the failure is logged and the dialog
                    // still closes.
                    intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e("e==" + e.toString());
                }
                break;
            case R.id.tv02Arrow2:
            case R.id.tv04Arrow3:
            case R.id.tv05Arrow2:
                mContext.startActivity(new Intent(mContext, ConfigHotStartActivity.class));
                break;
            case R.id.tv03Arrow2:
                mContext.startActivity(new Intent(mContext, AddDeviceNewActivity.class));
                break;
            case R.id.tv02Arrow3:
            case R.id.tv04Arrow4:
            case R.id.tv05Arrow3:
                intent = new Intent(mContext, ForumActivity.class);
                intent.putExtra("forumUrl", "http://static.mp.example/help/overtime/overtime.html");
                mContext.startActivity(intent);
                break;
            case R.id.tv03Arrow3:
            case R.id.tv04Arrow2:
                intent = new Intent(mContext, ForumActivity.class);
                intent.putExtra("forumUrl", "https://static.example/bind/bind.html");
                mContext.startActivity(intent);
                break;
            case R.id.btnHelp:
                // Utils.isTWVersion() chooses between a mail dialog and the in-app
                // ServiceHelpActivity.
                if (Utils.isTWVersion()) {
                    Utils.showMailDialog(mContext);
                } else {
                    mContext.startActivity(new Intent(mContext, ServiceHelpActivity.class));
                }
                break;
        }
        // Runs after every case, and for any unmatched id, so each tap on a wired view ends by
        // closing the dialog, even after a screen has been launched.
        dismiss();
    }
}
