/*
 * Holds an int id and a name as plain public fields with no behaviour.
 */
package com.telledex.tvguophoneapp.model;

public class SwitchResListInfo {

    public int mResId;
    public String mResName;
}
