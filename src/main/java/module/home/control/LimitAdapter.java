/*
 * Lists preset traffic caps from a day or month string array, plus one trailing custom row, in a
 * RecyclerView. It ticks the row that matches the current cap and turns a tap into a device
 * command. The constructor formats the starting cap with formatKB2GB1, so selection is a plain
 * string match against each preset plus "G". Tapping a preset updates current, redraws and sends
 * the cap through ControlPointManager; the command's shape depends on whether the host context is
 * a TrafficNoticeActivity or a TrafficLimitActivity. Tapping the custom row opens
 * TrafficDefineActivity, and updateData later reads the static trafficValue to show the result.
 */
package module.home.control;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.manager.ControlPointManager;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.config.activity.TrafficDefineActivity;
import module.config.activity.TrafficLimitActivity;
import module.config.activity.TrafficNoticeActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.model.QimoInfo;

import tv.landerel.androidphone.R;

public class LimitAdapter extends RecyclerView.Adapter<MyViewHolder> {

    /**
     * Shared by every instance: it is cleared when the custom row is tapped and read by
     * updateData, and a non-empty value replaces the shown selection.
     */
    public static String trafficValue;
    private Context context;
    private LayoutInflater inflater;
    private boolean isEnable;
    private boolean isDay;
    private int type;
    private String current;
    private String[] trafficArray;
    private String maxValue;
    private String defineValue;
    /**
     * Used only on the TrafficLimitActivity path of chooseTrafficOrder and as an extra for
     * TrafficDefineActivity. It must be set through setTrafficInfo before a preset is tapped
     * there, since its fields are written directly.
     */
    private QimoInfo.TrafficInfo trafficInfo;

    public LimitAdapter(Context context, String maxValue, String enableData, boolean isDay, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.maxValue = maxValue;
        this.isDay = isDay;
        this.type = type;
        if (isDay) {
            // Only the exact string "1" enables the rows; null or any other text leaves them
            // disabled and grey.
            isEnable = "1".equals(enableData);
            current = Utils.formatKB2GB1(maxValue);
            trafficArray = context.getResources().getStringArray(R.array.traffic_max_day);
        } else {
            isEnable = "1".equals(enableData);
            current = Utils.formatKB2GB1(maxValue);
            trafficArray = context.getResources().getStringArray(R.array.traffic_max_month);
        }
        defineValue = getDefineValue(maxValue);
    }

    public void updateData() {
        if (!Utils.isEmptyOrNull(trafficValue)) {
            current = Utils.formatKB2GB1(trafficValue);
            defineValue = getDefineValue(trafficValue);
            notifyDataSetChanged();
        }
    }

    public void setTrafficInfo(QimoInfo.TrafficInfo trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    /**
     * Returns the formatted value only when it is not one of the presets, so the custom row can
     * show it. For example, if formatKB2GB1 yields "2G" and the array holds "2", the result is ""
     * and the preset row carries the tick instead.
     */
    private String getDefineValue(String maxValue) {
        String value = Utils.formatKB2GB1(maxValue);
        for (String item : trafficArray) {
            if (value.equals(item + "G")) {
                return "";
            }
        }
        return value;
    }

    /**
     * Only the flags change, and the preset array chosen in the constructor is kept. isDay then
     * only decides which fields chooseTrafficOrder writes.
     */
    public void updateView(boolean enable, boolean isDay) {
        this.isDay = isDay;
        this.isEnable = enable;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_item_limit, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String value;
        // Positions 0 to length - 1 are presets; position length, the extra row added by
        // getItemCount, is the custom entry.
        if (position == trafficArray.length) {
            holder.setInvisible(R.id.tvTyping);
            if (Utils.isEmptyOrNull(defineValue)) {
                value = context.getResources().getString(R.string.traffic_29);
            } else {
                value = context.getResources().getString(R.string.traffic_14) + defineValue;
            }
            // The custom row is ticked only when the current text equals the non-preset custom
            // value.
            if (current.equals(defineValue)) {
                holder.setVisible(R.id.ivSelect);
            } else {
                holder.setInvisible(R.id.ivSelect);
            }
        } else {
            value = trafficArray[position] + "G";
            holder.setVisible(R.id.tvTyping);
            if (current.equals(value)) {
                holder.setVisible(R.id.ivSelect);
            } else {
                holder.setInvisible(R.id.ivSelect);
            }
        }
        holder.setText(R.id.tvResId, value);
        if (isEnable) {
            holder.itemView.setEnabled(true);
            holder.setTextColor(R.id.tvResId, R.color.dark_gray);
        } else {
            holder.itemView.setEnabled(false);
            holder.setTextColor(R.id.tvResId, R.color.c_cccccc);
        }
        // The custom row is always last, so it gets the bottom-rounded background.
        if (position != trafficArray.length) {
            holder.itemView.setBackgroundResource(R.drawable.white_gray_selector);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.white_gray_bottom_round_selector);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the bind-time index captured through the final parameter.
                if (position == trafficArray.length) {
                    // Cleared so that updateData does nothing until a new value is stored after
                    // the define screen.
                    trafficValue = null;
                    // Types other than 2 and 4 leave isClickDay as it was.
                    if (type == 2) {
                        TrafficLimitActivity.isClickDay = true;
                    } else if (type == 4) {
                        TrafficLimitActivity.isClickDay = false;
                    }
                    Intent intent = new Intent(context, TrafficDefineActivity.class);
                    intent.putExtra("type", type);
                    // Passes the constructor's cap, not the latest selection.
                    intent.putExtra("maxValue", maxValue);
                    intent.putExtra("trafficInfo", trafficInfo);
                    context.startActivity(intent);
                } else {
                    // The selection changes locally before the command is built, so the tick moves
                    // even when no device is found.
                    current = trafficArray[position] + "G";
                    notifyDataSetChanged();
                    chooseTrafficOrder();
                }
            }
        });
    }

    private void chooseTrafficOrder() {
        Device device = Utils.getControlDevice();
        QimoInfo order = new QimoInfo();
        List<QimoInfo.TrafficInfo> arrayList = new ArrayList<>();
        // Converts the selected text back with formatGB2KB into the string that the command and
        // the ping-back carry.
        String value = Utils.formatGB2KB(current);
        if (device == null) { //收不到设备错误提示
            Utils.showDefaultToast(this.context.getResources().getString(R.string.device_is_lost), new int[]{});
            return;
        }
        String acationName = "";
        String unitsName = "";
        // On the notice path, a fresh order carries only the day or month cap and its enable flag.
        // Any other host context sends no command and leaves the action and unit names empty for
        // the ping-back.
        if (context instanceof TrafficNoticeActivity) {
            if (isDay) {
                order.value.max_day = value;
                order.value.limit_day = "1";
                unitsName = "day";
            } else {
                order.value.max_month = value;
                order.value.limit_month = "1";
                unitsName = "month";
            }
            ControlPointManager.getmInstance().setLteTraffic(device.getUUID(), 186, order);
            acationName = "remind";
        } else if (context instanceof TrafficLimitActivity) {
            // The limit path changes the shared trafficInfo and wraps it as the single mobile_list
            // entry, with separate command codes for day and month.
            arrayList.clear();
            if (isDay) {
                trafficInfo.max_day = value;
                trafficInfo.limit_day = "1";
                unitsName = "day";
            } else {
                trafficInfo.max_month = value;
                trafficInfo.limit_month = "1";
                unitsName = "month";
            }
            arrayList.add(trafficInfo);
            order.value.mobile_list = arrayList;
            if (isDay) {
                ControlPointManager.getmInstance().setLteTraffic(device.getUUID(), 187, order);
            } else {
                ControlPointManager.getmInstance().setLteTraffic(device.getUUID(), 188, order);
            }
            acationName = "limit";
        }
        // Sent for any host context once a device exists, including contexts that matched neither
        // branch.
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("data_num", new BehaviorPingBackInfo().
                setData_num(value).setData_type(acationName).setData_unit(unitsName));

    }

    @Override
    public int getItemCount() {
        // One extra row for the custom entry.
        return trafficArray.length + 1;
    }
}
