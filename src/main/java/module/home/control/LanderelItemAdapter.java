/*
 * Lists devices as rows for a RecyclerView: updateDeviceList copies the given devices and, when
 * there are more than four, appends a null entry that becomes a footer row with a second layout.
 * Each device row shows the name, a state line and an action label chosen from the device's dongle
 * version, network type and SIM state, plus a tag and picture per version. Tapping the action
 * label remembers the device UUID and then either opens the main screen or asks the control point
 * to activate 4G, depending on which label is showing.
 */
package module.home.control;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.android.dlna.sdk.DeviceName;

import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.home.activity.MainActivity;
import module.home.activity.VideoGuideActivity;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class LanderelItemAdapter extends RecyclerView.Adapter<MyViewHolder> {
    private Context context;
    /**
     * View type for a real device row; TYPE_TWO marks the null footer entry.
     */
    private final int TYPE_ONE = 0;
    private final int TYPE_TWO = 1;
    /**
     * The adapter's own copy of the caller's list; it may end with one null footer entry, so every
     * reader must allow a null element.
     */
    private List<Device> deviceList;

    public LanderelItemAdapter(Context context) {
        this.context = context;
        deviceList = new ArrayList<>();
    }

    /**
     * Replaces the whole content and redraws every row. Example: 5 devices give 6 items, with
     * positions 0-4 as rows and position 5 as the footer; 4 devices give 4 items and no footer. A
     * null argument leaves the list empty.
     */
    public void updateDeviceList(List<Device> landerelList) {
        deviceList.clear();
        if (landerelList != null) {
            deviceList.addAll(landerelList);
        }
        if (deviceList.size() > 4) {
            deviceList.add(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the null footer entry maps to TYPE_TWO, so the footer layout is chosen purely by
        // whether the entry is null.
        Device device = deviceList.get(position);
        if (device != null) {
            return TYPE_ONE;
        } else {
            return TYPE_TWO;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == TYPE_ONE) {
            v = LayoutInflater.from(context).inflate(R.layout.view_item_landerel_02, parent, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.view_item_landerel_04, parent, false);
        }
        // The view type is stored on the holder because onBindViewHolder checks the holder's type
        // rather than the list entry.
        MyViewHolder viewHolder = new MyViewHolder(v);
        viewHolder.setType(viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (deviceList == null || deviceList.size() == 0) {
            return;
        }
        final Device device = deviceList.get(position);
        // The footer entry is left as inflated: binding stops here before any view is touched.
        if (device == null) {
            return;
        }
        final int deviceVersion = device.getQiyiDeviceVersion();
        if (holder.getType() == TYPE_TWO) {
            return;
        }
        // The divider is hidden only at the last list position; when a footer is present that
        // position is the footer, so the last device row still shows its divider.
        if (position != deviceList.size() - 1) {
            holder.setVisible(R.id.vLine);
        } else {
            holder.setGone(R.id.vLine);
        }
        holder.setText(R.id.tvTitle, device.getFriendlyName());
        // V4 on network type 2 gets state_01 when its SIM state is 0 and state_02 otherwise, V4 on
        // any other network type gets state_03, and every other version gets state_04.
        if (deviceVersion == DeviceName.IQIYI_DONGLE_V4) {
            if (DeviceUtil.getNetType(device) == 2) {
                if (DeviceUtil.getSimState(device) == 0) {
                    holder.setText(R.id.tvDescription, context.getResources().getString(R.string.landerel_state_01));
                } else {
                    holder.setText(R.id.tvDescription, context.getResources().getString(R.string.landerel_state_02));
                }
            } else {
                holder.setText(R.id.tvDescription, context.getResources().getString(R.string.landerel_state_03));
            }
        } else {
            holder.setText(R.id.tvDescription, context.getResources().getString(R.string.landerel_state_04));
        }
        // Only a V4 device with SIM state 0 is offered activation; the click handler later tells
        // the two actions apart by this label text alone.
        if (deviceVersion == DeviceName.IQIYI_DONGLE_V4 && DeviceUtil.getSimState(device) == 0) {
            holder.setText(R.id.tvSet, context.getResources().getString(R.string.go_activate));
        } else {
            holder.setText(R.id.tvSet, context.getResources().getString(R.string.go_push_video));
        }
        // Unlisted versions leave ivTag and the title colour untouched, so those keep
        // whatever the reused holder last showed.
        if (deviceVersion == DeviceName.IQIYI_DONGLE_V1) {
            holder.setGone(R.id.ivTag);
            holder.setTextColor(R.id.tvTitle, R.color.dark_gray);
            holder.setImageResource(R.id.ivLanderel, R.drawable.add_landerel_1);
        } else if (deviceVersion == DeviceName.IQIYI_DONGLE_V2) {
            holder.setGone(R.id.ivTag);
            holder.setTextColor(R.id.tvTitle, R.color.dark_gray);
            holder.setImageResource(R.id.ivLanderel, R.drawable.add_landerel_2);
        } else if (deviceVersion == DeviceName.IQIYI_DONGLE_V3) {
            if (Utils.isVipDevice(device)) {
                holder.setVisible(R.id.ivTag);
                holder.setImageResource(R.id.ivTag, R.drawable.tag_vip);
                holder.setTextColor(R.id.tvTitle, context.getResources().getColor(R.color.c_d29e62));
            } else {
                holder.setGone(R.id.ivTag);
                holder.setTextColor(R.id.tvTitle, context.getResources().getColor(R.color.dark_gray));
            }
            holder.setImageResource(R.id.ivLanderel, R.drawable.add_landerel_3);
        } else if (deviceVersion == DeviceName.IQIYI_DONGLE_V4) {
            holder.setVisible(R.id.ivTag);
            holder.setImageResource(R.id.ivTag, R.drawable.tag_4g);
            holder.setImageResource(R.id.ivLanderel, R.drawable.add_landerel_4g);
        } else if (deviceVersion == DeviceName.IQIYI_DONGLE_V5) {
            holder.setVisible(R.id.ivTag);
            if (Utils.isVipDevice(device)) {
                holder.setImageResource(R.id.ivTag, R.drawable.tag_4k_vip);
                holder.setTextColor(R.id.tvTitle, context.getResources().getColor(R.color.c_d29e62));
            } else {
                holder.setImageResource(R.id.ivTag, R.drawable.tag_4k);
                holder.setTextColor(R.id.tvTitle, context.getResources().getColor(R.color.dark_gray));
            }
            holder.setImageResource(R.id.ivLanderel, R.drawable.add_landerel_4k);
        } else {
            holder.setImageResource(R.id.ivLanderel, R.drawable.add_landerel_3);
        }
        // 点击设置事件
        holder.getView(R.id.tvSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The UUID is saved before either branch, so it is remembered even when activation
                // is chosen.
                PreferenceUtil.getmInstance().setCastedDeviceUUID(device.getUUID());
                String operation = ((TextView) v).getText().toString();
                // The action depends on the label text matching the string set at bind time;
                // opening the main screen also requires the adapter's context to be a
                // VideoGuideActivity, which is then closed.
                if (operation.equals(context.getResources().getString(R.string.go_push_video))) {
                    context.startActivity(new Intent(context, MainActivity.class));
                    ((VideoGuideActivity) context).finish();
                } else {
                    // Any other label, which here means go_activate, sends the 4G activation
                    // request for this device's UUID.
                    ControlPointManager.getmInstance().activate4G(device.getUUID(), 168);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Includes the footer entry when one was appended.
        return deviceList.size();
    }

}
