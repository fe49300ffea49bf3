/*
 * Shows a device list in a dialog, backed by LandeRelNameAdapter, which is given the devices and
 * the current uuid. Item clicks, the cancel button and every key press are passed to listeners
 * supplied by the caller. The back key also asks CommonDialogManager to dismiss. The title
 * button's background depends on whether the list is empty. updateMirrorDeviceList swaps in a new
 * list and uuid once the views exist.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.adapter.LandeRelNameAdapter;
import com.telledex.tvguophoneapp.interfaces.DialogClickBackInterface;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.List;

import tv.landerel.androidphone.R;

/**
 * 镜像列表选择dialog
 *
 */

public class DeviceListChooseView extends BaseDialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private String uuid = "";
    private Context context;
    private List<Device> devices;

    private DeviceOnItemClickListener deviceOnItemClickListener;
    private DialogClickBackInterface dialogClickBackInterface;
    private DialogOnClickInterface clickListener;
    private MyListView lvLanderelDevices;
    private Button btnTitle;
    private Button btnCancel;

    private LandeRelNameAdapter landeRelNameAdapter;

    public DeviceListChooseView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The one-argument constructor leaves the devices and all listeners null, so clicks are
     * ignored and the adapter is built with a null list.
     */
    public DeviceListChooseView(Context context, int theme,
                                List<Device> devices, String currentUuid, DeviceOnItemClickListener deviceOnItemClickListener,
                                DialogOnClickInterface clickListener, DialogClickBackInterface dialogClickBackInterface) {
        super(context, theme);
        this.context = context;
        this.deviceOnItemClickListener = deviceOnItemClickListener;
        this.dialogClickBackInterface = dialogClickBackInterface;
        this.clickListener = clickListener;
        this.devices = devices;
        this.uuid = currentUuid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * The title gets a fully rounded background when there are no devices, because it stands
     * alone. It gets a top-rounded one when the list sits below it. Only btnCancel is wired to
     * onClick.
     */
    private void initView() {
        setContentView(R.layout.view_mirror_choose_dialog);
        lvLanderelDevices = (MyListView) findViewById(R.id.lvLanderelDevices);
        btnTitle = (Button) findViewById(R.id.btnTitle);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        lvLanderelDevices.setOnItemClickListener(this);
        btnCancel.setOnClickListener(this);

        if (devices == null || devices.size() == 0) {
            btnTitle.setBackgroundResource(R.drawable.white_round_shape_background);
        } else {
            btnTitle.setBackgroundResource(R.drawable.white_top_round_selector);
        }

        // After releaseData has cleared context, no adapter is created, and touches outside the
        // dialog keep their default behaviour.
        if (context != null) {
            landeRelNameAdapter = new LandeRelNameAdapter(context, devices, uuid);
            lvLanderelDevices.setAdapter(landeRelNameAdapter);
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (deviceOnItemClickListener != null) {
            deviceOnItemClickListener.onItemClick(parent, view, position, id);

        }
    }

    /**
     * btnCancel is the only view registered here, so the caller's listener receives the cancel
     * button.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Requires onCreate to have run, because btnTitle and landeRelNameAdapter are only assigned in
     * initView. The background choice repeats initView's rule, so the title shape follows the new
     * list size.
     */
    public void updateMirrorDeviceList(List<Device> devices, String uuid) {
        this.devices = devices;
        if (devices == null || devices.size() == 0) {
            btnTitle.setBackgroundResource(R.drawable.white_round_shape_background);
        } else {
            btnTitle.setBackgroundResource(R.drawable.white_top_round_selector);
        }
        landeRelNameAdapter.updateLandeRelNames(devices, uuid);
        landeRelNameAdapter.notifyDataSetChanged();
    }

    /**
     * The caller's back interface is told about every key, not just back, before this dialog
     * handles it. Back also requests dismissal and then falls through to Dialog's default
     * handling. The volume keys return Utils.adjustVoice's result instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.e("anl", "点击了返回键------------------------");
        if (dialogClickBackInterface != null) {
            dialogClickBackInterface.onKeyDown(keyCode, event);
        }
        boolean isIntercept;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonDialogManager.getInstance().dismissControllerViewDeeply();
            isIntercept = super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            isIntercept = Utils.adjustVoice(true);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            isIntercept = Utils.adjustVoice(false);
        } else {
            isIntercept = super.onKeyDown(keyCode, event);
        }
        return isIntercept;
    }

    /**
     * After this, item clicks, button clicks and key events are no longer passed on, because every
     * listener is null. The dialog is closed through CommonDialogManager rather than by calling
     * dismiss directly.
     */
    @Override
    public void releaseData() {
        context = null;
        deviceOnItemClickListener = null;
        dialogClickBackInterface = null;
        clickListener = null;
        CommonDialogManager.getInstance().dismissMirrorDialog();
    }

    public interface DeviceOnItemClickListener {

        void onItemClick(AdapterView<?> parent, View view, int position, long id);

    }

}
