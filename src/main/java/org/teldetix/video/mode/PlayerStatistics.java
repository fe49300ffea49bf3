package org.teldetix.video.mode;

import java.io.Serializable;

/**
 * Where a play came from, for the statistics. Plain data holder whose fields are read and written
 * directly; StatUtility fills it from arrays, JSON or a from type.
 */
public class PlayerStatistics implements Serializable {

    public int fromType;
    public int fromSubType;
    public int categoryId;
    public String leafCategoryId;
    public String cardInfo;
    public String fromCategoryId;
    public String albumExtInfo;
    public String bstp;
    public String fv;
}
