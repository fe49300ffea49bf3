/*
 * Supplies list rows for a set of devices. The device whose UUID equals the current one is shown
 * as a hidden, half-dip spacer view instead of a normal row. updateDevice replaces the data and
 * triggers a redraw. getView picks a view type for each position, then inflates a view or reuses
 * one, with a ViewHolder bound to it. For normal rows, fillViewItem writes the name, the new-user
 * tag, the greyed-out state, the divider and the padding.
 */
package common.control;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import common.utils.tool.DeviceUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.List;

import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

/**
 * 设备列表适配器
 */

public class DeviceListAdapter extends BaseAdapter {

    private List<Device> deviceList;
    private String currentUUID;

    /**
     * This is the only way to build an adapter, since the constructor is private.
     */
    public static DeviceListAdapter createDeviceListAdapter(List<Device> deviceList, String currentUUID) {
        DeviceListAdapter adapter = new DeviceListAdapter();
        adapter.updateDevice(deviceList, currentUUID);
        return adapter;
    }

    private DeviceListAdapter() {

    }
    private boolean isNewUserActivity;//显示新用户标识

    public void setIsNewUserActivity(boolean isNewUserActivity) {
        this.isNewUserActivity = isNewUserActivity;
    }

    public void updateDevice(List<Device> data, String CurrentUUID) {
        // The list is kept by reference, not copied, so later changes the caller makes to it show
        // up after the next notify.
        this.deviceList = data;
        this.currentUUID = CurrentUUID;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty here. getItem and getItemViewType have no such check and
        // expect a non-null list.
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

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the current device and type 1 is every other device. Each device must return a
        // non-null UUID, because equals is called on it. A null currentUUID makes every row type
        // 1.
        return deviceList.get(position).getUUID().equals(currentUUID) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Having two types makes ListView reuse a convertView only within its own type, which
        // keeps spacer views and inflated rows apart.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Type 1 is the normal row, so the flag is true when the type number is 1.
        boolean isNormalType = getItemViewType(position) == 1;
        ViewHolder holder;
        if (convertView == null) {
            if (isNormalType) {
                convertView = LayoutInflater.from(Utils.getAppContext()).inflate(R.layout.view_item_landerel_01, null);
            } else {
                // The current device gets a plain View set to GONE, so it takes no space in the
                // list.
                convertView = new View(Utils.getAppContext());
                convertView.setBackgroundColor(Utils.getResources().getColor(R.color.transparent));
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(0.5f));
                convertView.setLayoutParams(params);
                convertView.setVisibility(View.GONE);
            }
            // Spacer views also get a holder. A plain View has none of the bound ids, so every
            // view field stays null. This is harmless because only normal rows are filled.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isNormalType) fillViewItem(holder, position);

        return convertView;
    }

    private void fillViewItem(ViewHolder viewHolder, int position) {
        if (viewHolder == null) return;
        Device itemDevice = getItem(position);
        if (itemDevice == null) return;
        // The code below uses tvGetVip, tvTitle, ivConnect and vLine without null checks, so the
        // inflated layout must contain those ids.
        viewHolder.tvGetVip.setVisibility(View.GONE);
        viewHolder.tvTitle.setText(itemDevice.getFriendlyName());

        // When the condition fails, the drawables are cleared so that a reused row does not keep
        // the tag from the device it showed before.
        if(DeviceUtil.isNewDongle(itemDevice) && isNewUserActivity){//显示新用户标识
            if(DeviceUtil.isStartTask(itemDevice)) {//任务进行中
                viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null,null, MyApplicationLike.getInstance().getResources().getDrawable(R.drawable.new_user_tag_in_task),null);
            }else {// 可获取会员
                viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,MyApplicationLike.getInstance().getResources().getDrawable(R.drawable.new_user_tag_has_right),null);
            }
            viewHolder.tvTitle.setCompoundDrawablePadding(Utils.dip2px(5f));
        }else{//取消显示
            viewHolder.tvTitle.setCompoundDrawables(null,null,null,null);
        }


        //4G 状态为 0 时置灰显示
        boolean is4gDone = (DeviceUtil.getCheck4GState(itemDevice) == 0);
        // Any nonzero 4G state uses the normal color. In the greyed-out case, the icon alpha also
        // drops to 100 out of 255.
        viewHolder.tvTitle.setTextColor(is4gDone ? viewHolder.disableColor : viewHolder.normalColor);
        viewHolder.ivConnect.setAlpha(is4gDone ? 100 : 255);
        viewHolder.vLine.setBackgroundColor(viewHolder.lineColor);

        // The cast assumes vLine sits in a RelativeLayout. Its height is reset to 1dp on every
        // fill.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.vLine.getLayoutParams();
        if (params != null) {
            params.height = Utils.dip2px(1f);
            viewHolder.vLine.setLayoutParams(params);
        }
        updateItemPadding(viewHolder);
    }

    private void updateItemPadding(ViewHolder viewHolder) {
        // Padding is set again on every fill: the title gets 25dp on the left, and the icon gets
        // 10dp on the left and 25dp on the right.
        viewHolder.tvTitle.setPadding(Utils.dip2px(25f), 0, 0, 0);
        viewHolder.ivConnect.setPadding(Utils.dip2px(10f),0,Utils.dip2px(25f),0);
    }

    /**
     * The holder is built once per new view and reused through the view's tag. The generated
     * binding class fills its fields when ButterKnife.bind runs in the constructor.
     */
    class ViewHolder {
        @Nullable
        @BindView(R.id.rootView)
        RelativeLayout rootView;
        @Nullable
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @Nullable
        @BindView(R.id.tvGetVip)
        TextView tvGetVip;
        @Nullable
        @BindView(R.id.ivConnect)
        ImageView ivConnect;
        @Nullable
        @BindView(R.id.vLine)
        View vLine;

        @BindColor(R.color.dark_gray)
        int normalColor;
        @BindColor(R.color.light_gray)
        int disableColor;
        @BindColor(R.color.line_two_color)
        int lineColor;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
