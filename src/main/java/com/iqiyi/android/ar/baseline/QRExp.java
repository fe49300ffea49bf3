/*
 * Holds five integer experiment values for QR scanning. They are parsed once from the online
 * switch's JSON, or from the built-in default when that is empty, and cached in sExp.
 */
package com.iqiyi.android.ar.baseline;

import android.text.TextUtils;

import com.iqiyi.android.ar.SwitchManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.utils.ExceptionUtils;

public class QRExp {
   public int rs;
   public int tof;
   public int fs;
   public int zff;
   public int sc;

   /**
    * The first call builds and caches the instance, and later calls return it without reading the
    * switch again, even if parsing failed. optInt gives 0 for a missing key, and a JSONException
    * leaves every field still unset at 0.
    */
   public static QRExp get(){
       if(sExp == null){
           sExp = new QRExp();

           SwitchManager.IOnlineSwitch onlineSwitch = SwitchManager.getInstance().getOnlineSwitch();
           String expInfo = null;
           if (onlineSwitch != null) {
               expInfo = onlineSwitch.qrcodeExpInfo();
           }

           if(TextUtils.isEmpty(expInfo)){
               expInfo = "{\"rs\":1,\"tof\":3,\"fs\":2,\"sc\":1,\"zff\":3}";
           }

           try {
               JSONObject jsonObject = new JSONObject(expInfo);
               sExp.rs = jsonObject.optInt("rs");
               sExp.tof = jsonObject.optInt("tof");
               sExp.fs = jsonObject.optInt("fs");
               sExp.zff = jsonObject.optInt("zff");
               sExp.sc = jsonObject.optInt("sc");
           } catch (JSONException e) {
               ExceptionUtils.printStackTrace(e);
           }

       }
       return sExp;
   }

    public static QRExp sExp;
}
