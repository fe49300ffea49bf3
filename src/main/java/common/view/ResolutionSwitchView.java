/*
 * Builds and drives a list of selectable resolutions. In dialog mode the list sits inside a layout
 * the caller owns; otherwise the class inflates its own layout, which the caller gets from
 * getResolutionLayout. It keeps its own copy of the data and the current rate. The inner adapter
 * colors green each row whose normalised resolution id matches the current rate, and the click
 * listener passes the chosen entry to the registered IResolutionChooseListener. Updates made from
 * any thread are moved to the main thread before the adapter is notified.
 */
package common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.interfaces.IResolutionChooseListener;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;

import module.web.model.SwitchResListInfo;

import tv.landerel.androidphone.R;

public class ResolutionSwitchView {
    private ArrayList<SwitchResListInfo> resolutionData = new ArrayList<SwitchResListInfo>();
    private MyListAdapter resolutionAdapter;
    private ListView lvListView;
    private IResolutionChooseListener iResolutionChooseListener;
    /**
     * This flag picks both where the ListView comes from and which row layout the adapter
     * inflates.
     */
    private boolean isDialog = false;
    private int currentRate;
    private Context ctx;
    private RelativeLayout rlResolutionLayout;
    private MainHandleUtil handleUtil;

    public ResolutionSwitchView(Context ctx, ArrayList<SwitchResListInfo> data, boolean isDialog, RelativeLayout ILayout, IResolutionChooseListener listener, int currentRate) {
        // With no context the constructor stops at once, and the list, adapter and layout stay
        // unset.
        if(ctx == null){
            return;
        }

        this.isDialog = isDialog;
        this.ctx = ctx;
        this.currentRate = currentRate;
        // The data is copied into this class's own list, so later changes to the caller's list are
        // not seen until setResolutionData is called again.
        resolutionData.clear();
        if(data != null){
            resolutionData.addAll(data);
        }
        iResolutionChooseListener = listener;

        if(!isDialog){
            rlResolutionLayout = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.resolution_listview, null);
        }else{
            // In dialog mode ILayout must already contain R.id.lvResolution, because the lookup
            // below depends on it.
            rlResolutionLayout = ILayout;
        }

        lvListView = (ListView) rlResolutionLayout.findViewById(R.id.lvResolution);

        resolutionAdapter = new MyListAdapter();

        lvListView.setAdapter(resolutionAdapter);
        lvListView.setOnItemClickListener(new MyOnItemClickListener());
        resolutionAdapter.notifyDataSetChanged();
    }

    public ResolutionSwitchView(Context context, RelativeLayout rlrate, boolean isDialog){
        // This starts with an empty list, no listener and rate 0. The data and listener then
        // arrive through the setters.
        this(context, null, isDialog, rlrate, null, 0);
    }

    public void setResolutionData(ArrayList<SwitchResListInfo> data){
        resolutionData.clear();
        if(data != null){
            resolutionData.addAll(data);
        }
        notifyList();
    }

    public void setCurrentRate(int currentRate){
        this.currentRate = currentRate;
        notifyList();
    }

    public void setiResolutionChooseListener(IResolutionChooseListener listener){
        iResolutionChooseListener = listener;
    }

    private void notifyList(){
        // Adapter notifications must run on the main thread. When called from another thread, the
        // method posts itself back through a MainHandleUtil created on first need and returns, and
        // the repeated call then takes the main-thread path.
        if(!Utils.checkRuningMainThread()){
            if(null == handleUtil){
                handleUtil = MainHandleUtil.create();
            }
            handleUtil.send(0, new Action1<Integer>() {
                @Override
                public void invoke(Integer integer) {
                    notifyList();
                }
            });
            return;
        }

        if(null != resolutionAdapter){
            resolutionAdapter.notifyDataSetChanged();
        }
    }

    public RelativeLayout getResolutionLayout(){
        return rlResolutionLayout;
    }

    private class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return (resolutionData == null ? 0 : resolutionData.size());
        }

        @Override
        public Object getItem(int arg0) {
            return resolutionData.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its ViewHolder in its tag, so the TextView lookup happens only
            // when the row is first inflated.
            ViewHolder holder = null;
            View v = null;
            if (convertView == null) {
                holder = new ViewHolder();
                if(isDialog){
                    v = LayoutInflater.from(ctx).inflate(R.layout.resolution_item, null);
                }else{
                    v = LayoutInflater.from(ctx).inflate(R.layout.resolution_item_videoview, null);
                }
                holder.tvResolution = (TextView) v.findViewById(R.id.tvResolution);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                v = convertView;
            }
            if (resolutionData != null) {
                try {
                    holder.tvResolution.setText(resolutionData.get(position).mResName);
                    // Both ids are compared after Utils.getNormalRes. Two different raw ids that
                    // normalise to the same value count as the same resolution, and both rows turn
                    // green.
                    int tmpCurrent = Utils.getNormalRes(currentRate);
                    if(Utils.getNormalRes(resolutionData.get(position).mResId) == tmpCurrent){
                        holder.tvResolution.setTextColor(ctx.getResources().getColor(R.color.color_20bc22));
                    }else{
                        holder.tvResolution.setTextColor(ctx.getResources().getColor(com.beizi.fusion.R.color.white));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return v;

        }

        private class ViewHolder {
            TextView tvResolution;
        }

    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            TextView tv = ((TextView)arg1.findViewById(R.id.tvResolution));
            // The tapped row turns green before the listener runs. The other rows keep their color
            // until the adapter is notified again, for example through setCurrentRate.
            tv.setTextColor(ctx.getResources().getColor(R.color.color_20bc22));
            // Positions past the end of the current data are ignored.
            if(arg2 < resolutionData.size()){
                iResolutionChooseListener.rateChanged(resolutionData.get(arg2));
            }
        }
    }
}
