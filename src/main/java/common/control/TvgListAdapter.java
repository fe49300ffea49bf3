package common.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import common.utils.tool.DeviceUtil;
import common.utils.tool.Utils;
import common.view.DeviceListChooseView;

import java.util.List;

import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

/**
 * The boxes in the device list: the box in use is marked green with the connected mark, a box
 * that can't be reached (cloud box offline, Bluetooth box without Wi-Fi) is greyed and can't be
 * chosen, except in the list the login page fills itself (fromWhere set), which takes any box.
 */
public class TvgListAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void OnItemClick(int position, Device data);
    }

    private List<Device> deviceList;
    private String currentUUID;
    private String fromWhere;
    private boolean isNewUserActivity;
    private DeviceListChooseView chooseView;
    private OnItemClickListener onItemClickListener;

    public static TvgListAdapter createTvgListAdapter(List<Device> deviceList, String currentUUID, String fromWhere) {
        TvgListAdapter adapter = new TvgListAdapter();
        adapter.fromWhere = fromWhere;
        adapter.updateDevice(deviceList, currentUUID);
        return adapter;
    }

    private TvgListAdapter() {
    }

    public void setChooseView(DeviceListChooseView chooseView) {
        this.chooseView = chooseView;
    }

    /**
     * On the new-user page, boxes that still carry the new-user VIP show its tag.
     */
    public void setNewUserActivity(boolean isNewUserActivity) {
        this.isNewUserActivity = isNewUserActivity;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void updateDevice(List<Device> data, String currentUUID) {
        this.deviceList = data;
        this.currentUUID = currentUUID;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return deviceList == null ? 0 : deviceList.size();
    }

    @Override
    public Device getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isReachable(Device device) {
        if (!Utils.isEmptyOrNull(fromWhere)) {
            return true;
        }
        return !DeviceUtil.isOfflineIm(device) && !(device.isPureBle() && !DeviceUtil.isDeviceConnectWifi(device));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_landerel_01, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Device device = getItem(position);
        if (device == null) {
            return convertView;
        }
        boolean isCurrent = device.getUUID() != null && device.getUUID().equals(currentUUID);
        final boolean reachable = isReachable(device);
        holder.tvTitle.setText(device.getFriendlyName());
        int color = isCurrent ? R.color.c_00c32a : (reachable ? R.color.dark_gray : R.color.light_gray);
        holder.tvTitle.setTextColor(Utils.getColor(color));
        if (isNewUserActivity && DeviceUtil.isNewDongle(device)) {
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getDrawable(
                    DeviceUtil.isStartTask(device) ? R.drawable.new_user_tag_in_task : R.drawable.new_user_tag_has_right), null);
            holder.tvTitle.setCompoundDrawablePadding(Utils.dip2px(5f));
        } else {
            holder.tvTitle.setCompoundDrawables(null, null, null, null);
        }
        if (holder.tvGetVip != null) {
            holder.tvGetVip.setVisibility(View.GONE);
        }
        if (holder.ivConnect != null) {
            holder.ivConnect.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
        }
        if (holder.vLine != null) {
            holder.vLine.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
        convertView.setAlpha(reachable ? 1f : 0.5f);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!reachable) {
                    Utils.showDefaultToast(Utils.getResources().getString(R.string.im_offline_device_toast));
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position, device);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvGetVip;
        ImageView ivConnect;
        View vLine;

        ViewHolder(View itemView) {
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvGetVip = itemView.findViewById(R.id.tvGetVip);
            ivConnect = itemView.findViewById(R.id.ivConnect);
            vLine = itemView.findViewById(R.id.vLine);
        }
    }
}
