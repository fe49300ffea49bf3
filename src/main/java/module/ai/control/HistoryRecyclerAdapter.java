/*
 * Renders a history list in which each entry pairs a view type code with its payload.
 * getItemViewType returns the code, onCreateViewHolder maps it to a holder and layout, and
 * onBindViewHolder picks the update call by holder class and casts the payload for that holder.
 * The list is held as given, not copied, so changes to it appear only after updateData or another
 * notify.
 */
package module.ai.control;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.valrovia.core.player.ItemList;

import common.utils.tool.CollectionUtils;
import common.utils.tool.LogUtil;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.List;

import module.ai.ViewHolder.BottomPaddingViewHolder;
import module.ai.ViewHolder.DeviceSelectViewHolder;
import module.ai.ViewHolder.LiveVideoOffLineViewHolder;
import module.ai.ViewHolder.LoginViewHolder;
import module.ai.ViewHolder.NoDeviceAndWifiViewHolder;
import module.ai.ViewHolder.PureTextViewHolder;
import module.ai.ViewHolder.SearchResultViewHolder;
import module.ai.ViewHolder.ThirdPartViewHolder;
import module.ai.ViewHolder.UnableIdentifyViewHolder;
import module.ai.ViewHolder.UpdateDeviceViewHolder;

import tv.landerel.androidphone.R;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Payload by code: ItemList for 3 and 4, String for 0, String or List<String> for 1, 10 and
     * the pure-text codes 2, 5, 7, 8, 9, and Integer for 6; codes 11, 12, 13 and 14 read no
     * payload.
     */
    private List<Pair<Integer, Object>> dataList;


    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The given list is kept by reference; a null list counts as empty in getItemCount.
     */
    public HistoryRecyclerAdapter(Context context, List<Pair<Integer, Object>> list) {
        this.context = context;
        this.dataList = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void updateData(List<Pair<Integer, Object>> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        // A code with no case leaves viewHolder null, so every code put into dataList needs a case
        // here.
        switch (i) {
            case 3:
                viewHolder = new SearchResultViewHolder(layoutInflater
                        .inflate(R.layout.ai_history_item, viewGroup, false));
                break;
            case 12:
                LiveVideoOffLineViewHolder liveVideoOffLineviewholder = new LiveVideoOffLineViewHolder(layoutInflater
                        .inflate(R.layout.ai_live_video_off_line, viewGroup, false));
                viewHolder = liveVideoOffLineviewholder;
                break;
            case 6:
                viewHolder = new BottomPaddingViewHolder(layoutInflater
                        .inflate(R.layout.ai_card_bottom_padding, viewGroup, false));
                break;
            case 4:
                viewHolder = new ThirdPartViewHolder(layoutInflater
                        .inflate(R.layout.ai_third_part, viewGroup, false), context);
                break;
            // The unable-identify data is built from TipDataManager here and again on each bind.
            case 14: {
                UnableIdentifyViewHolder holder = new UnableIdentifyViewHolder(layoutInflater
                        .inflate(R.layout.ai_unable_identify_layout, viewGroup, false), TipDataManager.Companion
                        .createWhiteListData()
                        .getUnableIndentifyDatas());
                viewHolder = holder;
                break;
            }
            case 13: {
                viewHolder = new NoDeviceAndWifiViewHolder(layoutInflater
                        .inflate(R.layout.ai_no_device_no_wifi_layout, viewGroup, false));
                break;
            }
            case 11: {
                viewHolder = new UpdateDeviceViewHolder(layoutInflater
                        .inflate(R.layout.ai_update_device, viewGroup, false),context);
                break;
            }
            case 2: {
                viewHolder = new PureTextViewHolder(layoutInflater
                        .inflate(R.layout.ai_card_pure_text, viewGroup, false));
                break;
            }
            // Codes 1 and 10 share the login layout and holder.
            case 1: {
                viewHolder = new LoginViewHolder(layoutInflater
                        .inflate(R.layout.ai_login, viewGroup, false), context);
                break;
            }
            case 10: {
                viewHolder = new LoginViewHolder(layoutInflater
                        .inflate(R.layout.ai_login, viewGroup, false), context);
                break;
            }
            case 0: {
                viewHolder = new DeviceSelectViewHolder(layoutInflater
                        .inflate(R.layout.ai_device_select, viewGroup, false),context);
                break;
            }
            // Codes 7, 8 and 9 show the tip text and 2 and 5 do not; each code is its own view
            // type, so a holder with the tip shown is not reused for 2 or 5.
            case 7:
            case 8:
            case 9: {
                viewHolder = new PureTextViewHolder(layoutInflater
                        .inflate(R.layout.ai_card_pure_text, viewGroup, false));
                ((PureTextViewHolder) viewHolder).setTipTextVisible(true);
                break;
            }
            case 5: {
                viewHolder = new PureTextViewHolder(layoutInflater
                        .inflate(R.layout.ai_card_pure_text, viewGroup, false));
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {

        return dataList.get(position).first;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The branch is chosen by holder class, and the payload is cast to the type expected for
        // that code, so a payload of another type throws ClassCastException. The login and
        // pure-text branches check the type first and skip anything else.
        if (viewHolder instanceof SearchResultViewHolder) {
            SearchResultViewHolder holder = (SearchResultViewHolder) viewHolder;
            ItemList item = (ItemList) dataList.get(i).second;
            holder.updateView(item);
        } else if (viewHolder instanceof ThirdPartViewHolder) {
            ThirdPartViewHolder holder = (ThirdPartViewHolder) viewHolder;
            ItemList item = (ItemList) dataList.get(i).second;
            holder.updateContent(item);
        } else if (viewHolder instanceof DeviceSelectViewHolder) {
            DeviceSelectViewHolder holder = (DeviceSelectViewHolder) viewHolder;
            holder.updateContent((String) dataList.get(i).second);
        } else if (viewHolder instanceof LoginViewHolder) {
            Object object=dataList.get(i).second;
            if(object instanceof String){
                LoginViewHolder holder = (LoginViewHolder) viewHolder;
                holder.updateContent((String) dataList.get(i).second);
            }else if(object instanceof List){
                LoginViewHolder holder = (LoginViewHolder) viewHolder;
                holder.updateContent((List<String>) dataList.get(i).second);
            }
        } else if (viewHolder instanceof PureTextViewHolder) {
            Object object = dataList.get(i).second;
            if (object instanceof String) {
                PureTextViewHolder holder = (PureTextViewHolder) viewHolder;
                String showText = (String) object;
                holder.updateContent(showText);
            } else if (object instanceof List) {
                PureTextViewHolder holder = (PureTextViewHolder) viewHolder;
                List<String> list = (ArrayList<String>) object;
                // A null or empty list is only logged, and the holder keeps whatever it showed
                // before.
                if (CollectionUtils.isNullOrEmpty(list)) {
                    LogUtil.e("myVersion515 list empty.");
                    return;
                }
                // The first string picks the layout: "OnlyHeAlreadyFull" and "OnlyHeSwitchToFull"
                // add a leading resource string, and the whole list, first entry included, is
                // still passed on.
                String type = list.get(0);
                if ("OnlyHeAlreadyFull".equals(type)) {
                    holder.updateContent(getString(R.string.only_he_already_full), list);
                } else if ("OnlyHeSwitchToFull".equals(type)) {
                    holder.updateContent(getString(R.string.only_he_to_full), list);
                } else {
                    holder.updateContent(list);
                }
            }
        } else if (viewHolder instanceof BottomPaddingViewHolder) {
            BottomPaddingViewHolder holder = (BottomPaddingViewHolder) viewHolder;
            // The Integer payload of code 6 is handed to updateViewHeight as the spacer height.
            holder.updateViewHeight((Integer) dataList.get(i).second);
        } else if (viewHolder instanceof UpdateDeviceViewHolder) {
            UpdateDeviceViewHolder holder = (UpdateDeviceViewHolder) viewHolder;
            holder.updateContent();
        } else if (viewHolder instanceof UnableIdentifyViewHolder) {
            UnableIdentifyViewHolder holder = (UnableIdentifyViewHolder) viewHolder;
            holder.updateContent(TipDataManager.Companion.createWhiteListData().getUnableIndentifyDatas());
        } else if (viewHolder instanceof NoDeviceAndWifiViewHolder) {
            NoDeviceAndWifiViewHolder holder = (NoDeviceAndWifiViewHolder) viewHolder;
            holder.updateContent();
        }
    }

    /**
     * Strings come from the application's resources, so this lookup does not use the context
     * stored in the adapter.
     */
    private String getString(int string) {
        return MyApplicationLike.getInstance().getResources().getString(string);
    }


    /**
     * Ids equal positions, so an entry's id changes whenever entries before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
