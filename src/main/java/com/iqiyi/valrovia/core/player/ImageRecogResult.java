/*
 * Plain result holder: a type code matched against the TYPE_ constants, four edge coordinates, and
 * image, detail, id and name fields.
 */
package com.iqiyi.valrovia.core.player;

import org.json.JSONObject;

public class ImageRecogResult {
    public static final int TYPE_STAR = 1;
    public static final int TYPE_DOG = 3;
    public static final int TYPE_CAT = 4;
    public int type;


    public int left;
    public int top;
    public int right;
    public int bottom;

    public String image;
    public JSONObject detailInfo;
    public String qipuId;
    public String name;
}
