/*
 * Wraps an inflated device list in a picker. The constructor inflates the layout, binds an adapter
 * built from the device list and the uuid, and registers itself as the row click listener. Taps go
 * on unchanged to the caller's DeviceOnItemClickListener. updateLandeRelNames pushes fresh data
 * into the adapter, and getDeviceChooseLayout hands the root to the caller to attach.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.adapter.LandeRelNameAdapter;

import java.util.List;

import tv.landerel.androidphone.R;

public class LanderelChooseView implements AdapterView.OnItemClickListener {

    private RelativeLayout rlDeviceChooseView;
    private ListView lvDeviceList;
    private LandeRelNameAdapter landeRelNameAdapter;
    private DeviceOnItemClickListener deviceOnItemClickListener;
    private List<Device> deviceList;
    private Context context;

    public interface DeviceOnItemClickListener{
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public LanderelChooseView(Context context, DeviceOnItemClickListener deviceOnItemClickListener, List<Device> deviceList, String mUuid) {
        this.context = context;
        this.deviceList = deviceList;
        this.deviceOnItemClickListener = deviceOnItemClickListener;

        // Inflated with no parent, so the root stays detached until the caller adds the view
        // returned by getDeviceChooseLayout.
        rlDeviceChooseView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.native_player_fullscreen_device_choose_listview, null);
        lvDeviceList = (ListView) rlDeviceChooseView.findViewById(R.id.lvDeviceList);
        lvDeviceList.setOnItemClickListener(this);
        landeRelNameAdapter = new LandeRelNameAdapter(context, deviceList, mUuid);
        landeRelNameAdapter.setVideoPlayerList(true);
        lvDeviceList.setAdapter(landeRelNameAdapter);
    }

    /**
     * Only the adapter receives the new list and uuid; the deviceList field keeps the list given
     * to the constructor.
     */
    public void updateLandeRelNames(List<Device> deviceList, String mUuid){
        if(landeRelNameAdapter != null){
            landeRelNameAdapter.updateLandeRelNames(deviceList, mUuid);
        }
    }

    public RelativeLayout getDeviceChooseLayout(){
        return rlDeviceChooseView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, row taps are dropped.
        if(deviceOnItemClickListener != null){
            deviceOnItemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
