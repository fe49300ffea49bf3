/*
 * Lists cast target devices by friendly name, with an icon chosen by device version. A check mark
 * appears on the device whose UUID equals currentUUID. The isInPlayer flag picks between two row
 * layouts and decides whether the rounded list backgrounds are applied. updateLandeRelNames swaps
 * the data without redrawing.
 */
package common.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.android.dlna.sdk.DeviceName;
import module.qimo.aidl.Device;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

public class LandeRelNameAdapter extends BaseAdapter {
    /**
     * Read only when a row is first inflated. It should be set before rows are created, because
     * recycled views keep the layout they were built with.
     */
    private boolean isInPlayer = false;
    private List<Device> deviceList;
    private LayoutInflater mInflater;
    private String currentUUID;

    public LandeRelNameAdapter(Context context, List<Device> deviceList, String currentUUID) {
        mInflater = LayoutInflater.from(context);
        this.currentUUID = currentUUID;
        // A null list is replaced by an empty one so the adapter starts with zero rows.
        if (deviceList != null) {
            this.deviceList = deviceList;
        } else {
            this.deviceList = new ArrayList<Device>();
        }
    }


    public void setVideoPlayerList(boolean inPlayer) {
        this.isInPlayer = inPlayer;
    }


    @Override
    public int getCount() {
        return deviceList == null ? 0 : deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateLandeRelNames(List<Device> deviceList, String currentUUID) {
        // Unlike the constructor, this stores the argument as given. getCount treats null as zero
        // rows.
        this.deviceList = deviceList;
        this.currentUUID = currentUUID;
    }

    public void removeAllItems() {
        // Empties the caller's list object in place and does not notify the view.
        deviceList.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (!isInPlayer) {
                convertView = mInflater.inflate(R.layout.view_landerel_item, null);
            } else {
                convertView = mInflater.inflate(R.layout.view_landerel_item_in_player, null);
            }
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
            viewHolder.ivChooseIcon = (ImageView) convertView.findViewById(R.id.ivChooseIcon);
            viewHolder.llItemView = (LinearLayout) convertView.findViewById(R.id.llItemView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (deviceList != null) {
            Device device = deviceList.get(position);
            if (device != null) {
                String title = device.getFriendlyName();
                viewHolder.tvTitle.setText(title);
                String uuid = device.getUUID();
                viewHolder.ivLogo.setImageResource(getDrawable(device.getQiyiDeviceVersion()));
                // The null check on currentUUID leaves every row unchecked when no device is
                // selected.
                if (currentUUID != null && currentUUID.equals(uuid)) {
                    viewHolder.ivChooseIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE, not GONE, keeps the icon's space so titles line up whether or not
                    // a row is checked.
                    viewHolder.ivChooseIcon.setVisibility(View.INVISIBLE);
                }
                // The last row gets a background with rounded bottom corners and every other row a
                // plain one. Both are applied only outside the player layout. For example, with 3
                // devices, index 2 is rounded and indices 0 and 1 are plain.
                if (position == deviceList.size() - 1) {
                    if (!isInPlayer)
                        convertView.setBackgroundResource(R.drawable.white_gray_bottom_round_selector);
                } else {
                    if (!isInPlayer)
                        convertView.setBackgroundResource(R.drawable.white_gray_selector);
                }
            }
        }
        return convertView;
    }

    public class ViewHolder {
        TextView tvTitle;
        ImageView ivLogo;
        ImageView ivChooseIcon;
        LinearLayout llItemView;
    }

    /**
     * Maps a device version constant to its small logo. The three dongle versions and the TV app
     * each get their own image, and any other value falls back to the third dongle's image.
     */
    private int getDrawable(int version) {
        int myDrawable = 0;
        if (version == DeviceName.IQIYI_DONGLE_V1) {
            myDrawable = R.drawable.ic_small_landerel_one3;
        } else if (version == DeviceName.IQIYI_DONGLE_V2) {
            myDrawable = R.drawable.ic_small_landerel_two3;
        } else if (version == DeviceName.IQIYI_DONGLE_V3) {
            myDrawable = R.drawable.ic_small_landerel_three3;
        } else if (version == DeviceName.IQIYI_DONGLE_TVAPP) {
            myDrawable = R.drawable.ic_tvapp_logo3;
        } else {
            myDrawable = R.drawable.ic_small_landerel_three3;
        }
        return myDrawable;
    }

}
