/*
 * Same msg/code wrapper, carrying a list of OptimizeVideoInfo.VideoItem.
 */
package common.model;

import java.util.List;

public class OptimizeVideoListInfo {
    public String msg;
    public String code;
    public List<OptimizeVideoInfo.VideoItem> data;
}
