/*
 * One item kind: supplies its layout id and binds an item of type T to a holder.
 */
package com.unicom.common.base.extendrecyclerview;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;

public abstract class RecycleViewItemType<T extends BaseRecycleViewItemData>{

    public abstract int getLayoutId();

    public abstract void convertItemData(BaseRecyclerViewHolder holder, T item, int position);

}
