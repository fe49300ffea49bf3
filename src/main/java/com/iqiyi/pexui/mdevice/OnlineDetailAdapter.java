/*
 * Backs a RecyclerView of logged-in devices from OnlineDeviceInfoNew. Each row shows the platform,
 * a playing indicator, and the last visit and last login times and places. Rows other than the
 * current device get a logout button that passes the device to LogoutListener.logout. deleteItem
 * removes a device from the shared list and calls noDevice once the list becomes empty.
 */
package com.iqiyi.pexui.mdevice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import psdk.view.PLV;
import psdk.view.PTV;

public class OnlineDetailAdapter extends RecyclerView.Adapter<OnlineDetailAdapter.DeviceHolder> {
    private Context mContext;
    private OnlineDeviceInfoNew mDeviceInfo;
    private LogoutListener mListener;

    public OnlineDetailAdapter(Context context, OnlineDeviceInfoNew deviceInfo) {
        mContext = context;
        mDeviceInfo = deviceInfo;
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.psdk_device_detail_item, parent, false);
        return new DeviceHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
        // device_list is read directly; getItemCount returns 0 when the info or the list is null,
        // so binds happen only when a list is present.
        final OnlineDeviceInfoNew.Device deviceItem = mDeviceInfo.device_list.get(position);
        if (deviceItem == null) {
            return;
        }
        // The divider is hidden on the first row only, so lines appear between rows but not above
        // the top one.
        holder.mLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.mTvPlatform.setText(deviceItem.platform);
        holder.mIvPlaying.setVisibility(deviceItem.isPlaying == 1 ? View.VISIBLE : View.GONE);

        // Text level, label and clickability are set on every bind because holders are recycled
        // and may have shown another device before.
        if (deviceItem.isCurrent == 1) {
            holder.mTvLoginOut.setTextcolorLevel(1);
            holder.mTvLoginOut.setText(mContext.getString(R.string.psdk_account_primarydevice_benji));
            holder.mTvLoginOut.setClickable(false);//不可点击
        } else {
            holder.mTvLoginOut.setTextcolorLevel(4);
            holder.mTvLoginOut.setText(mContext.getString(R.string.psdk_logout));
            holder.mTvLoginOut.setClickable(true);//可点击
            holder.mTvLoginOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.logout(deviceItem);
                    }
                }
            });
        }
        // Fills the format string with the last visit time first and the location second. The
        // login line below follows the same order.
        String visitTimeLocation = mContext.getString(R.string.psdk_last_visit,
                deviceItem.lastVisitTime, deviceItem.lastVisitLocation);
        holder.mTvLastVisit.setText(visitTimeLocation);

        String loginTimeLocation = mContext.getString(R.string.psdk_last_login,
                deviceItem.lastLoginTime, deviceItem.lastLoginLocation);
        holder.mTvLastLogin.setText(loginTimeLocation);
    }

    @Override
    public int getItemCount() {
        if (mDeviceInfo != null && mDeviceInfo.device_list != null) {
            return mDeviceInfo.device_list.size();
        }
        return 0;
    }

    public void setLogoutListener(LogoutListener listener) {
        this.mListener = listener;
    }

    /**
     * Removes the device from the same list the adapter reads, then refreshes every row. Removal
     * uses Device equality, and a device not in the list still triggers a refresh. noDevice fires
     * on any call that leaves the list empty, provided a listener is set.
     */
    public void deleteItem(OnlineDeviceInfoNew.Device deviceItem) {
        if (mDeviceInfo != null && mDeviceInfo.device_list != null) {
            mDeviceInfo.device_list.remove(deviceItem);
            notifyDataSetChanged();
            if (mDeviceInfo.device_list.size() == 0 && mListener != null) {
                mListener.noDevice();
            }
        }
    }

    interface LogoutListener{
        void logout(OnlineDeviceInfoNew.Device deviceItem);
        void noDevice();
    }

    class DeviceHolder extends RecyclerView.ViewHolder {
        private PTV mTvLoginOut;
        private PTV mTvPlatform;
        private PTV mTvLastVisit;
        private PTV mTvLastLogin;
        private ImageView mIvPlaying;
        private PLV mLine;

        DeviceHolder(View itemView) {
            super(itemView);
            mTvLoginOut = itemView.findViewById(R.id.tv_login_out);
            mTvPlatform = itemView.findViewById(R.id.tv_platform);
            mTvLastVisit = itemView.findViewById(R.id.tv_last_visit);
            mTvLastLogin = itemView.findViewById(R.id.tv_last_login);
            mIvPlaying = itemView.findViewById(R.id.iv_playing);
            mLine = itemView.findViewById(R.id.detail_line);
        }
    }
}
