/*
 * Person record copied field by field from a StarInfo2, with some fields renamed, such as pic to
 * icon and region to area.
 */
package com.iqiyi.valrovia.core.player;

import app.info.model.star.StarInfo2;

public class PersonDetail {
    public String name;
    public String id;
    public String occupation;

    public String icon;
    public String area;
    public int height;
    public String birthday;
    public String desc;

    public PersonDetail(StarInfo2 starInfo2) {
        id = starInfo2.qipuId;
        name = starInfo2.name;
        icon = starInfo2.pic;
        occupation = starInfo2.occupation;
        area = starInfo2.region;
        birthday = starInfo2.birth;
        // A null height leaves the field at 0.
        if (starInfo2.height != null) {
            height = starInfo2.height.intValue();
        }
        desc = starInfo2.desc;
    }
}
