/*
 * Multi-type RecyclerView adapter whose layouts and binding come from a map of view type to
 * RecycleViewItemType; each item's getViewType selects the entry used for both.
 */
package com.unicom.common.base.extendrecyclerview;

import android.content.Context;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.MultiRecyclerViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtendRecyclerViewAdapter extends MultiRecyclerViewAdapter<BaseRecycleViewItemData>{
    private Map<Integer, RecycleViewItemType> itemTypes = new HashMap<Integer, RecycleViewItemType>();

    public ExtendRecyclerViewAdapter(Context context, List<BaseRecycleViewItemData> datas, final Map itemTypeMap) {
        super(context, datas, new MultiItemTypeSupport<BaseRecycleViewItemData>() {
            @Override
            public int getLayoutId(int itemType) {
                // A view type missing from the map is itself returned as the layout id.
                if(itemTypeMap.containsKey(itemType)){
                    return ((RecycleViewItemType)itemTypeMap.get(itemType)).getLayoutId();
                }
                return itemType;
            }

            @Override
            public int getItemViewType(int position, BaseRecycleViewItemData baseRecycleViewItemData) {
                return baseRecycleViewItemData.getViewType();
            }
        });
        // The map is copied into itemTypes so convert can find the binder for each item.
        itemTypes.putAll(itemTypeMap);
    }

    /**
     * No per-holder setup is done on creation; all binding happens in convert.
     */
    @Override
    protected void onCreateView(BaseRecyclerViewHolder holder, int position) {

    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, BaseRecycleViewItemData item, int position) {
        // Items whose view type has no registered entry are left unbound.
        if(itemTypes.containsKey(item.getViewType())){
            ((RecycleViewItemType)itemTypes.get(item.getViewType())).convertItemData(holder, item, position);
        }
    }
}
