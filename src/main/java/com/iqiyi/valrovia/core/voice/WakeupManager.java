/*
 * Keeps a process-wide registry that maps each voice provider name to the uids that asked for
 * wakeup through it, plus a list of wakeup listeners. Adding the first uid for a provider, or
 * removing a provider's last uid, schedules a reset message on a main-looper handler. That message
 * is debounced to 500 ms. getWakeupConfig resolves a provider to its most recently added uid and
 * looks up that uid's SDK delegate.
 */
package com.iqiyi.valrovia.core.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iqiyi.valrovia.core.ValroViaSdk;
import com.iqiyi.valrovia.core.log.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WakeupManager {
   /**
    * Volatile so the double-checked locking in getInstance publishes a fully built instance.
    */
   private static volatile WakeupManager instance;
   /**
    * Provider name to uids, newest first; a provider is dropped once its list becomes empty.
    */
   Map<String, List<String>> wakeupWords = new HashMap();
   List<WakeupListener> listeners = new ArrayList();
   boolean enabled = false;
   public final String tag = "WakeupManager";
   private final Handler handler;
   private final Context appContext;

   private WakeupManager(Context context) {
      // Only the application context of the first caller is kept; contexts passed by later
      // getInstance calls are ignored.
      this.appContext = context.getApplicationContext();
      this.handler = new VoiceStateHandler(this, Looper.getMainLooper());
   }

   public static WakeupManager getInstance(Context context) {
      if(instance == null) {
         synchronized(WakeupManager.class) {
            if(instance == null) {
               instance = new WakeupManager(context);
            }
         }
      }

      return instance;
   }

   private void scheduleReset() {
      // Removing the pending message before sending again collapses bursts: three changes within
      // 500 ms give one reset, 500 ms after the last change.
      this.handler.removeMessages(1);
      this.handler.sendEmptyMessageDelayed(1, 500l);
   }

   public Set<String> getWakeupWords() {
      // Returns the map's live key view, so later additions and removals show through it.
      return this.wakeupWords.keySet();
   }

   public void removeListener(WakeupListener listener) {
      this.listeners.remove(listener);
   }

   /**
    * Removes the uid from every provider. Providers left empty are dropped after the scan, because
    * removing map entries while iterating the key set would throw ConcurrentModificationException.
    */
   public synchronized void clearWakeupWord(String uid) {
      LogUtils2.logDebug("WakeupManager", "clear wakeup word: " + uid);
      boolean changed = false;
      // A null or empty uid changes nothing.
      if (TextUtils.isEmpty(uid)) {
         return;
      }

      List<String> itemToDel = new ArrayList();
      Iterator<String> itr = this.wakeupWords.keySet().iterator();

      while(itr.hasNext()) {
         String word = itr.next();
         if(!TextUtils.isEmpty(word)) {
            List<String> items = this.wakeupWords.get(word);
            if(items != null) {
               boolean removed = items.remove(uid);
               // Only a provider that loses its last uid counts as a change; removing a uid from a
               // list that still has others schedules no reset.
               if(removed && items.size() == 0) {
                  itemToDel.add(word);
                  changed = true;
               }
            }
         }
      }

      itr = itemToDel.iterator();

      while(itr.hasNext()) {
         String word = itr.next();
         this.wakeupWords.remove(word);
      }

      if(changed) {
         this.scheduleReset();
      }

   }

   /**
    * A null or empty uid or provider is ignored. A new provider schedules a reset, while another
    * uid for a known provider does not.
    */
   public synchronized void addWakeupWord(String uid, String voiceProvider) {
      LogUtils2.logDebug("WakeupManager", "add wakeup word: " + voiceProvider + "|" + uid);
      if(!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(voiceProvider)) {
         List<String> wakeupItems = this.wakeupWords.get(voiceProvider);
         boolean changed = false;
         if(wakeupItems == null) {
            changed = true;
            wakeupItems = new ArrayList();
            this.wakeupWords.put(voiceProvider, wakeupItems);
         }

         if(!wakeupItems.contains(uid)) {
            // Inserted at the front so getWakeupConfig picks the newest uid; a uid already present
            // keeps its old place and is not added twice.
            wakeupItems.add(0, uid);
         }

         if(changed) {
            this.scheduleReset();
         }

      }
   }

   /**
    * Reads the provider's first uid under the lock and looks up the delegate outside it; returns
    * null when the provider has no uids.
    */
   public VoiceEngine.VoiceSdk getWakeupConfig(String name) {
      String wakeupId = "";
      synchronized(this) {
         List<String> wakeupIds = this.wakeupWords.get(name);
         if (wakeupIds != null && wakeupIds.size() > 0) {
            wakeupId = wakeupIds.get(0);
         }
      }

      VoiceEngine.VoiceSdk voiceSdk = null;
      if(!TextUtils.isEmpty(wakeupId)) {
         voiceSdk = ValroViaSdk.getAsDelegate(wakeupId);
      }

      return voiceSdk;
   }

   public void addListener(WakeupListener listener) {
      // A listener already in the list, by equals, is not added a second time.
      if(!this.listeners.contains(listener)) {
         this.listeners.add(listener);
      }
   }

   public synchronized void removeWakeupWord(String uid, String voiceProvider) {
      LogUtils2.logDebug("WakeupManager", "remove wakeup word: " + voiceProvider + "|" + uid);
      if(!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(voiceProvider)) {
         List<String> ids = this.wakeupWords.get(voiceProvider);
         if(ids != null) {
            boolean removed = ids.remove(uid);
            // As in clearWakeupWord, a reset is scheduled only when the provider's last uid goes.
            if (removed && ids.size() == 0) {
               this.wakeupWords.remove(voiceProvider);
               this.scheduleReset();
            }
         }
      }

   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public interface WakeupListener {
      void onWakeup();
   }
}
