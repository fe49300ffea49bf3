/*
 * Shows a list of devices with name, VIP button and cloud status, and lets a tap switch the
 * controlled device. updateLanderelList keeps the caller's list itself, and releaseData clears
 * that same list and drops the context. A tap that passes DeviceUtil.isCanSwitchDevice stores the
 * device UUID, connects over BLE and asks for play state. It then tells the hosting MineActivity
 * to refresh.
 */
package module.home.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.interfaces.IClosable;
import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.List;

import module.home.activity.MineActivity;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class MyLanderelAdapter extends RecyclerView.Adapter<MyViewHolder> implements IClosable {

    private Context context;
    private LayoutInflater inflate;
    private List<Device> deviceList;

    public MyLanderelAdapter(Context context) {
        this.context = context;
        this.inflate = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return deviceList == null ? 0 : deviceList.size();
    }

    public void updateLanderelList(List<Device> list) {
        // The list is stored, not copied, so releaseData later empties the caller's list too.
        this.deviceList = list;
        notifyDataSetChanged();
        // A null list makes the for-each throw; the catch logs it, and getItemCount already treats
        // null as no rows.
        try {
            for (Device device : list) {
                if (device != null) {
                    LogUtil.i("updateLanderelList...." + device.toString());
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflate.inflate(R.layout.view_item_landerel_01, parent, false);
        return new MyViewHolder(contentView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        initViewHolderView(holder, deviceList.get(position), position);
    }

    private void initViewHolderView(MyViewHolder holder, final Device device, int position) {
        // A null entry returns early, so the recycled row keeps whatever it showed before.
        if (device == null) {
            return;
        }
        holder.setText(R.id.tvPanelName, device.getFriendlyName());
        boolean isVip = DeviceUtil.isBindVipDevice(device) || DeviceUtil.isVipDevice(device);
        // The VIP button shows only for a VIP or VIP-bound device that isOfflineIm does not report
        // as offline.
        if (!DeviceUtil.isOfflineIm(device) && isVip) {
            holder.setVisible(R.id.tvGetVip);
        } else {
            holder.setGone(R.id.tvGetVip);
        }

        int colorId = DeviceUtil.isShowVipStyle(device) ? R.color.c_d29e62 : R.color.dark_gray;
        // Only pure IM devices show a status line, reading offline or cloud online; other devices
        // hide it and clear its text.
        if (device.isPureIm()) {
            holder.setVisible(R.id.tvStatus);
            holder.setText(R.id.tvStatus, Utils.getResources().getString(DeviceUtil.isOfflineIm(device) ? R.string.offline : R.string.cloud_online));
        } else {
            holder.setGone(R.id.tvStatus);
            holder.setText(R.id.tvStatus, "");
        }

        ((TextView) holder.getView(R.id.tvPanelName)).setTextColor(colorId(colorId));
        ((TextView) holder.getView(R.id.tvStatus)).setTextColor(colorId(colorId));
        // tvTyping is hidden on the last row only.
        if (position == deviceList.size() - 1) {
            holder.setGone(R.id.tvTyping);
        } else {
            holder.setVisible(R.id.tvTyping);
        }
        holder.getView(R.id.tvGetVip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtil.getVipForDevice(context, device);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be a MineActivity, because the cast before initCurrentDevice is
                // unconditional.
                if (DeviceUtil.isCanSwitchDevice(context, device)) {
                    PreferenceUtil.getmInstance().setCastedDeviceUUID(device.getUUID());
                    DeviceUtil.connectBleForDevice(device, false);
                    ControlPointManager.getmInstance().getPlayStateMsg(device.getUUID(), 35);
                    ((MineActivity) context).initCurrentDevice(true);
                }
            }
        });
    }

    /**
     * Resolves a color resource id to its color value.
     */
    private int colorId(int color) {
        return Utils.getResources().getColor(color);
    }

    @Override
    public void releaseData() {
        // After this, the list the caller passed in is also empty.
        context = null;
        if (deviceList != null && deviceList.size() > 0) {
            deviceList.clear();
        }
    }
}
