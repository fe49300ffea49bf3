/*
 * Keeps star records keyed by star id and joins the names for a comma-separated id list. Its
 * static helpers store one chosen star per album id in a single preference string under TA_RC,
 * made of records shaped "aid#starID#name" and separated by ";". saveRC rewrites that string: it
 * drops any earlier record for the same aid, appends the new record last, and keeps at most ten
 * records. getStarIDFromRC and getStarNameFromRC scan the string for the first record whose first
 * field equals the aid.
 */
package org.teldetix.video.mode;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.velreren.basecore.utils.SharedPreferencesFactory;

public class StarViewPoint implements Serializable {

    /**
     * Filled by StarViewPointParser.updateDobjStarsInfo and updateStarsInfo; a later entry with
     * the same id replaces the earlier one.
     */
    public Map<String, MovieStar> stars = new HashMap<String, MovieStar>();
    /**
     * Preference key under which saveRC stores the record string that both getters read back.
     */
    public static final String TA_RC = "only_you_rc";


    /**
     * Splits ids on commas and joins the names of known ids with "&", skipping ids that are not in
     * stars. With stars {1:A, 3:C}, "1,2,3" gives "A&C". Null or empty ids give "".
     */
    public String getCurrentStarPointName(String ids) {
        String names="";
        if (!TextUtils.isEmpty(ids) && ids.split(",") != null) {
            String[] id = ids.split(",");
            if (id.length > 0) {
                if (stars.get(id[0]) != null) {
                    names += stars.get(id[0]).getName();
                }
                for (int x = 1 ; x < id.length ; x++) {
                    if (stars.get(id[x]) != null) {
                        // Checking names rather than the loop index keeps a leading "&" off when
                        // id[0] is unknown, so "2,3" gives "C", not "&C".
                        names += (TextUtils.isEmpty(names) ? "" : "&") + stars.get(id[x]).getName();
                    }
                }
            }
        }
        return names;
    }

        /**
         * Saves the record for aid, or deletes it when starID is empty.
         *
         * @param context
         * @param aid
         * @param starID
         * @param name
         */
    public static void saveRC(Context context, String aid, String starID, String name) {
        if (!TextUtils.isEmpty(aid)) {
            // Reads the whole record string once; every edit below builds newRcSP and writes it
            // back once at the end.
            String rcSp = SharedPreferencesFactory.get(context, TA_RC, "");
            String newRcSP = "";
            //delete
            if (TextUtils.isEmpty(starID)) {
                if (!rcSp.equals("") && rcSp.split(";") != null) {
                    String[] rcs = rcSp.split(";");
                    int length = rcs.length;
                    // Reached when rcSp holds only separators, such as ";;", which split turns
                    // into an empty array; the stored value is then left untouched.
                    if (length < 1) {
                        return;
                    }
                    if (length == 1) {
                        String rc0 = rcs[0];
                        newRcSP = rc0;
                        // A single record for this aid is removed by clearing the key outright;
                        // any other single record is written back unchanged.
                        if (rc0.split("#") != null && rc0.split("#").length > 0 && aid.equals(rc0.split("#")[0])) {
                            SharedPreferencesFactory.set(context, TA_RC, "");
                            return;
                        }
                    } else {
                        newRcSP = rcs[0];
                        if (newRcSP != null && newRcSP.split("#") != null && newRcSP.split("#").length > 0 && aid.equals(newRcSP.split("#")[0])) {
                            newRcSP = "";
                        }
                        // Keeps every later record whose aid differs, so deleting b from
                        // "a#1#n;b#2#m" leaves "a#1#n".
                        for (int x = 1 ; x < length ; x++) {
                            if (rcs[x] != null && rcs[x].split("#") != null && rcs[x].split("#").length > 0 && !aid.equals(rcs[x].split("#")[0])) {
                                newRcSP += ";" + rcs[x];
                            }
                        }
                    }
                }
            } else {
                //Save
                if (!rcSp.equals("") && rcSp.split(";") != null) {
                    String[] rcs = rcSp.split(";");
                    int length = rcs.length;
                    int x = 0;
                    // keep only the latest nine records besides the new one
                    if (length > 9) {
                        newRcSP = rcs[length - 9];
                        // With 12 stored records, copying starts at index 3, so indices 3 to 11
                        // are kept before the new record is added, ten records in all.
                        x = length - 9;
                    }else{
                        newRcSP = rcs[0];
                    }
                    x++;
                    if (newRcSP != null && newRcSP.split("#") != null && newRcSP.split("#").length > 0 && aid.equals(newRcSP.split("#")[0])) {
                        newRcSP = "";
                    }
                    for (; x < length ; x++) {
                        // Records after the first kept one also need at least two "#" fields to
                        // survive. Any earlier record for this aid is dropped, so the new record
                        // ends up last.
                        if (rcs[x] != null && rcs[x].split("#") != null && rcs[x].split("#").length > 1 && !aid.equals(rcs[x].split("#")[0])) {
                            newRcSP += ";" + rcs[x];
                        }
                    }
                    if (TextUtils.isEmpty(newRcSP)) {
                        newRcSP = aid + "#" + starID + "#" + name;
                    } else {
                        newRcSP += ";" + aid + "#" + starID + "#" + name;
                    }
                } else {
                    // There are no stored records yet, so the new record becomes the whole string.
                    newRcSP = aid + "#" + starID + "#" + name;
                }
            }
            SharedPreferencesFactory.set(context, TA_RC, newRcSP);
        }
    }

    /**
     * Returns the second field of the first record for aid that has at least two fields, or ""
     * when aid is empty or nothing matches. For example, "a#7#Lee" gives "7".
     */
    public static String getStarIDFromRC(Context context, String aid) {
        String resault = "";
        if (!TextUtils.isEmpty(aid)) {
            String rcSp = SharedPreferencesFactory.get(context, TA_RC, "");
            if (!rcSp.equals("") && rcSp.split(";") != null) {
                String[] rcs = rcSp.split(";");
                for (String rc : rcs) {
                    if (rc != null && rc.split("#") != null) {
                        String[] temp = rc.split("#");
                        if (temp != null && temp.length > 1 && aid.equals(temp[0])) {
                            resault=temp[1];
                            return resault;
                        }
                    }
                }
            }
        }
        return resault;
    }

    /**
     * Uses the same scan as getStarIDFromRC but needs a third field. For "a#7#", split drops the
     * trailing empty field, so this returns "" while getStarIDFromRC returns "7".
     */
    public static String getStarNameFromRC(Context context, String aid) {
        String resault = "";
        if (!TextUtils.isEmpty(aid)) {
            String rcSp = SharedPreferencesFactory.get(context, TA_RC, "");
            if (!rcSp.equals("") && rcSp.split(";") != null) {
                String[] rcs = rcSp.split(";");
                for (String rc : rcs) {
                    if (rc != null && rc.split("#") != null) {
                        String[] temp = rc.split("#");
                        if (temp != null && temp.length > 2 && aid.equals(temp[0])) {
                            resault=temp[2];
                            return resault;
                        }
                    }
                }
            }
        }
        return resault;
    }
}
