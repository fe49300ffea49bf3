/*
 * Shows cast-capable devices in a popup list and switches the casting target when a row is tapped.
 * Each row is freshly inflated and bound through ButterKnife; it shows the device name and keeps
 * its state label only for pure-IM devices. A tap on an offline device offers to unbind it.
 * Otherwise, if switching is allowed, it connects over Bluetooth LE when the device supports it
 * and waits for an asynchronous result, or switches at once over IM. A successful switch stores
 * the device as the cast target, toasts its name and hides the floating list.
 */
package common.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.SystemPopController;
import common.utils.handler.ThreadHandlerUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.qimo.aidl.Device;
import module.qimo.aidl.IAction;

import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

//投屏设备显示适配器
public class PopListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds its own copy of the constructor's list, so later changes to the caller's list are not
     * seen here.
     */
    private List<Device> deviceList = new ArrayList<>();

    public PopListAdapter(List<Device> deviceList) {
        context = Utils.getAppContext();
        this.deviceList.addAll(deviceList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return deviceList == null ? 0 : deviceList.size();
    }

    @Override
    public Device getItem(int position) {
        // Out-of-range positions give null instead of throwing. getView tolerates that by skipping
        // the state setup and the tap action.
        return position >= deviceList.size() ? null : deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new row is inflated on every call, so setDeviceState never
        // has to undo a label hidden in a reused view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_pop_list_item, null);
        ViewHolder viewHolder = new ViewHolder(view);

        final Device device = getItem(position);
        if (device != null) {
            setDeviceState(device, viewHolder);
        }

        viewHolder.itemView.setOnClickListener(v -> {
            // The uuid check also guards the equals call made later in the BLE callback.
            if (device != null && device.getUUID() != null) {
                // 离线
                if (DeviceUtil.isOfflineIm(device)) {
                    DeviceUtil.showUnbind(true, context, device.getFriendlyName(), device.getUUID(), false, null);
                    return;
                }
                if (DeviceUtil.isCanSwitchDevice(context, device)) {

                    if (device.hasBleLink() && device.isCanConnectBle()) {
                        // The connect request is posted through ThreadHandlerUtil with zero delay
                        // rather than run inside the click handler. Its result arrives later
                        // through performAction.
                        ThreadHandlerUtil.getInstance().sendDelayed(0, (val) -> {
                            ControlPointManager.getmInstance().connectBleForDevice(device.getUUID(), new IAction.Stub() {
                                @Override
                                public void performAction(String param) {
                                    try {
                                        LogUtil.e("s====="+param);
                                        JSONObject jsonObject = new JSONObject(param);
                                        String currentScreenDevice = null;
                                        if (jsonObject.has("uuid")) {
                                            currentScreenDevice = jsonObject.getString("uuid");
                                        }

                                        // Results for other devices return early, leaving the
                                        // loading view and the floating list as they are.
                                        if (!device.getUUID().equals(currentScreenDevice)) {
                                            return;
                                        }

                                        CommonDialogManager.getInstance().dismissLoadingView();
                                        // Only a result of "success" counts; a missing field or
                                        // any other value shows the failure toast.
                                        if (jsonObject.has("result") && "success".equals(jsonObject.getString("result"))) {
                                            ControlPointManager.getmInstance().getPlayStateMsg(device.getUUID(), 35);
                                            PreferenceUtil.getmInstance().setCastedDeviceUUID(device.getUUID());
                                            Utils.showDefaultToast(StringUtil.getString(R.string.already_connect) + device.getFriendlyName());
                                        } else {
                                            Utils.showDefaultToast(StringUtil.getString(R.string.config_notice_46));
                                        }


                                    } catch (JSONException e) {
                                        // A malformed payload is only logged; the list is still
                                        // hidden below.
                                        LogUtil.e("e=="+e.toString());
                                    }
                                    // Reached on success, failure or JSON error, but not when the
                                    // uuid did not match.
                                    SystemPopController.Companion.hideListFloat();
                                }
                            });

                        }, 0);

                    } else {//有IM 就直接使用IM 切换
                        CommonDialogManager.getInstance().dismissDeviceChooseView();
                        Utils.checkPushScreenAndExit(device);
                        PreferenceUtil.getmInstance().setCastedDeviceUUID(device);
                        Utils.showDefaultToast(StringUtil.getString(R.string.already_connect) + device.getFriendlyName());
                        SystemPopController.Companion.hideListFloat();
                    }
                }
            }
        });


        return view;
    }


    class ViewHolder {
        @BindView(R.id.itemView)
        RelativeLayout itemView;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvState)
        TextView tvState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Rows start fresh from the layout, so only devices that are not pure IM need the state label
     * hidden; pure-IM devices keep what the layout shows.
     */
    private void setDeviceState(Device device, ViewHolder holder) {
        holder.tvTitle.setText(device.getFriendlyName());

        if (!device.isPureIm()) {
            holder.tvState.setVisibility(View.GONE);
        }
    }
}
