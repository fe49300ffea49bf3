/*
 * Backs a RecyclerView list of devices whose rows can be ticked to choose trusted devices, with
 * the ticked set held as device ids in mSelectIdList. The constructor pre-ticks the leading maxNum
 * entries of device_list, and getInitSelectedDevice turns that starting selection back into Device
 * objects for the host. Each row click toggles its id in the set, capped at maxNum, and reports
 * the change through SelectDeviceListener so the host can mirror the selection in its own list.
 */
package com.iqiyi.pexui.mdevice;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.font.FontUtils;
import com.iqiyi.psdk.exui.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import psdk.view.PDV;
import psdk.view.PRL;

public class AddTrustDeviceAdapterNew extends RecyclerView.Adapter<AddTrustDeviceAdapterNew.DeviceHolder> {
    private Context mContext;
    private OnlineDeviceInfoNew mDeviceInfo;
    private SelectDeviceListener mListener;
    /**
     * Holds ids rather than positions, so a row keeps its tick state when its holder is recycled
     * and bound again.
     */
    private Set<String> mSelectIdList;

    public AddTrustDeviceAdapterNew(Context context, OnlineDeviceInfoNew deviceInfo) {
        mContext = context;
        mDeviceInfo = deviceInfo;
        mSelectIdList = new HashSet<>();
        //默认勾选前maxNum个设备
        for (int i = 0; i < mDeviceInfo.maxNum && i < mDeviceInfo.device_list.size(); i++) {
            mSelectIdList.add(getItem(i).deviceId);
        }
    }

    public List<OnlineDeviceInfoNew.Device> getInitSelectedDevice() {
        List<OnlineDeviceInfoNew.Device> deviceList = new ArrayList<>();
        // Reads back the first size() entries of device_list. That matches the set only while it
        // still holds the constructor's leading picks, so this must be called before any row click
        // changes the selection.
        for (int i = 0; i < mSelectIdList.size(); i++) {
            deviceList.add(getItem(i));
        }
        return deviceList;
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.psdk_add_trust_device_item_new, parent, false);
        return new DeviceHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final DeviceHolder holder, int position) {
        final OnlineDeviceInfoNew.Device deviceItem = getItem(position);
        if (deviceItem == null) {
            return;
        }

        // Clearing the image when there is no URL stops a recycled row from showing the previous
        // device's picture.
        if (!PsdkUtils.isEmpty(deviceItem.picUrl)) {
            holder.mIvPlatform.setImageURI(Uri.parse(deviceItem.picUrl));
        } else {
            holder.mIvPlatform.setImageURI((Uri) null);
        }
        holder.mTvDeviceName.setText(getDeviceName(deviceItem));
        String platform = deviceItem.platform + " " + deviceItem.deviceType;
        holder.mTvPlatform.setText(platform);

        // The tick is recomputed from the id set on every bind instead of being kept in the
        // holder.
        holder.mIvSelect.setSelected(mSelectIdList.contains(deviceItem.deviceId));
        holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with a non-zero isMaster cannot be toggled, so their tick stays as it was
                // bound.
                if (deviceItem.isMaster != 0) {
                    return; //点击的是主设备
                }
                if (holder.mIvSelect.isSelected()) {
                    holder.mIvSelect.setSelected(false);
                    mSelectIdList.remove(deviceItem.deviceId);
                    addOrRemoveDevice(false, deviceItem);
                } else {
                    // A new tick is accepted only while fewer than maxNum are selected. At the cap
                    // the click does nothing until another row is unticked.
                    if (mSelectIdList.size() < mDeviceInfo.maxNum) {
                        holder.mIvSelect.setSelected(true);
                        mSelectIdList.add(deviceItem.deviceId);
                        addOrRemoveDevice(true, deviceItem);
                    }
                }
            }
        });
    }

    /**
     * The listener is optional; without one the adapter still tracks its own set, but nothing
     * outside learns of the change.
     */
    private void addOrRemoveDevice(boolean add, OnlineDeviceInfoNew.Device deviceItem) {
        if (mListener != null) {
            mListener.addOrRemoveDevice(add, deviceItem);
        }
    }

    @Override
    public int getItemCount() {
        if (mDeviceInfo != null && mDeviceInfo.device_list != null) {
            return mDeviceInfo.device_list.size();
        }
        return 0;
    }

    private OnlineDeviceInfoNew.Device getItem(int position) {
        return mDeviceInfo.device_list.get(position);
    }

    /**
     * Builds the name plus a status in brackets. An offline device named "Phone" gives "Phone(" +
     * offline text + ")". isMaster 1 shows the primary-device label whatever isOnline says.
     */
    private String getDeviceName(OnlineDeviceInfoNew.Device item) {
        StringBuilder deviceName = new StringBuilder(item.deviceName);
        deviceName.append("(");
        if (item.isMaster == 1) {
            deviceName.append(mContext.getString(R.string.psdk_primary_device));
        } else {
            if (item.isOnline == 1) {
                deviceName.append(mContext.getString(R.string.psdk_online));
            } else {
                deviceName.append(mContext.getString(R.string.psdk_offline));
            }
        }
        deviceName.append(")");
        return deviceName.toString();
    }

    class DeviceHolder extends RecyclerView.ViewHolder {
        private PRL mRlRoot;
        private PDV mIvPlatform;
        private ImageView mIvSelect;
        private TextView mTvDeviceName;
        private TextView mTvPlatform;

        DeviceHolder(View itemView) {
            super(itemView);
            mRlRoot = itemView.findViewById(R.id.rl_item_root);
            mIvPlatform = itemView.findViewById(R.id.iv_device_platform);
            mIvSelect = itemView.findViewById(R.id.iv_select);
            mTvDeviceName = itemView.findViewById(R.id.tv_device_name);
            mTvPlatform = itemView.findViewById(R.id.tv_device_platform);
            // In large-font mode the platform icon becomes a square whose side is one of three dp
            // values picked by FontUtils, converted to pixels.
            if (FontUtils.isNeedBigSize()) {
                int width = PsdkUtils.dip2px(FontUtils.getDpFontSizeByValue(21.0F, 23.0F, 27.0F));
                mIvPlatform.getLayoutParams().width = width;
                mIvPlatform.getLayoutParams().height = width;
            }
        }
    }

    public void setSelectListener(SelectDeviceListener listener) {
        this.mListener = listener;
    }

    interface SelectDeviceListener {
        void addOrRemoveDevice(boolean isAdd, OnlineDeviceInfoNew.Device deviceItem);
    }
}
