/*
 * Carries one page of vertical-feed data: a flag, the tidList, the current tid, neighbouring page
 * indexes that stay PAGE_NONE when unset, and whether earlier or later pages remain.
 */
package org.velreren.video.vertical;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class VerticalSetDataMessage {
    public static final int PAGE_NONE = -100;
    @NonNull
    public String flag = "";

    @NonNull
    public List<String> tidList = Collections.emptyList();
    @NonNull
    public String tid = "";

    public int prePageIndex = PAGE_NONE;
    public int nextPageIndex = PAGE_NONE;
    /**
     * 标记还有没有前页数据
     */
    public boolean hasPrePage;
    /**
     * 标记还有没有后页数据
     */
    public boolean hasNextPage;
}
