/*
 * Wraps an inflated device-choice list. The constructor inflates the layout, fills a ListView
 * through a LandeRelNameAdapter switched to its video-player mode, and registers itself as the
 * list's item-click listener. Callers place the layout from getDeviceChooseLayout, refresh the
 * rows with updateLandeRelNames, and receive each row tap forwarded to the
 * DeviceOnItemClickListener they passed in.
 */
package common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import common.control.LandeRelNameAdapter;

import java.util.List;

import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class LanderelChooseView implements AdapterView.OnItemClickListener {
    private RelativeLayout rlDeviceChooseView;
    private ListView lvDeviceList;
    private LandeRelNameAdapter landeRelNameAdapter;
    private DeviceOnItemClickListener deviceOnItemClickListener;

    public LanderelChooseView(Context context, DeviceOnItemClickListener deviceOnItemClickListener, List<Device> landeRelNames, String uuid) {
        this.deviceOnItemClickListener = deviceOnItemClickListener;
        // Inflated with a null root, so the layout is attached to nothing until the caller adds
        // the result of getDeviceChooseLayout to a parent.
        rlDeviceChooseView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.native_player_fullscreen_device_choose_listview, null);
        lvDeviceList = (ListView) rlDeviceChooseView.findViewById(R.id.lvDeviceList);
        lvDeviceList.setOnItemClickListener(this);
        landeRelNameAdapter = new LandeRelNameAdapter(context, landeRelNames, uuid);
        landeRelNameAdapter.setVideoPlayerList(true);
        lvDeviceList.setAdapter(landeRelNameAdapter);
    }

    /**
     * Hands the new list and uuid straight to the adapter, which decides how the rows are redrawn.
     */
    public void updateLandeRelNames(List<Device> landeRelNames, String uuid) {
        if (landeRelNameAdapter != null) {
            landeRelNameAdapter.updateLandeRelNames(landeRelNames, uuid);
        }
    }

    public interface DeviceOnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public RelativeLayout getDeviceChooseLayout() {
        return rlDeviceChooseView;
    }

    /**
     * Passes the tap through unchanged; with a null listener the tap is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (deviceOnItemClickListener != null) {
            deviceOnItemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
