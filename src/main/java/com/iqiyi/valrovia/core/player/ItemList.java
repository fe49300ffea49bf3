/*
 * Plain holder for a titled item list plus flags, a blocked item with its reason, and query
 * strings.
 */
package com.iqiyi.valrovia.core.player;

import java.util.List;

public class ItemList {
    public String title;
    public List<ItemDetail> nodes;
    public boolean isRecommend;
    public String extend;
    public boolean isPreciseResult;
    public int blockReason;
    public ItemDetail blocked;
    public List<String> queries;
}
