/*
 * Turns player and card events into statistics reports. The four card and page methods split the
 * target's pingback_switch on commas and, for each entry equal to "2", post a report built by
 * MergePingBack's reporter factory onto the card work handler, so building and sending happen off
 * the caller's thread. sendPingback instead picks an endpoint by PingbackUrlType, rewrites special
 * "t" values, copies the parameter map into a Pingback and hands it to PingbackManager. Only the
 * RECOMMEND type is queued as a URL task on this object's own PingBackQueue.
 */
package org.teldetix.video.statistic;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.pingback.PingBackQueue;
import org.velreren.android.corejar.pingback.PingBackTask;
import org.velreren.android.corejar.pingback.Pingback;
import org.velreren.android.corejar.pingback.PingbackManager;
import org.velreren.android.corejar.pingback.PingbackManagerConstants;
import org.velreren.android.corejar.pingback.PingbackNoBatch;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.item._ITEM;
import org.velreren.basecore.card.model.unit.EVENT;
import org.velreren.basecore.card.pingback.merge.MergePingBack;
import org.velreren.basecore.card.tool.CardWorkHandlerHolder;
import org.velreren.basecore.utils.ApkUtil;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.WorkHandler;
import org.velreren.context.constants.URLConstants;

class DefaultPingbackImpl extends AbstractPingbackAdapter {
    /**
     * Holds only RECOMMEND tasks; every other sendPingback type goes through PingbackManager
     * instead.
     */
    private final PingBackQueue mQiYuPingBackQueue = new PingBackQueue();

	public DefaultPingbackImpl() {
	}

	private void addPingbackTask(PingBackTask task) {
		mQiYuPingBackQueue.addTask(task);
	}

    
	/**
	 * Handles _ITEM and Card targets. An _ITEM is reported only when it has a click_event,
	 * together with its owning card; a Card is reported on its own. Each "2" in the switch posts
	 * one report, so "1,2" posts once and "2,2" posts twice. A null switch, any other type or a
	 * null obj posts nothing.
	 */
	@Override
	public void sendLongyuanNewPingbackClick(final Object obj, final Bundle extAttr) {
		if (obj != null) {
			if (obj instanceof _ITEM) {
				if ((((_ITEM) obj).card != null) && (((_ITEM) obj).card.pingback_switch != null)) {
					String pingback_switch[] = (((_ITEM) obj).card.pingback_switch).split(",");
					for(String s :  pingback_switch){
				
						if("2".equals(s)){
							if(((_ITEM) obj).click_event != null) {
								WorkHandler handler = CardWorkHandlerHolder.getCardWorkHandler();
								// obj and extAttr are captured by reference, so the report reads
								// their state when the work handler runs the task, not at call
								// time.
								handler.getWorkHandler().post(new Runnable() {
									@Override

									public void run() {
										MergePingBack.reporterFactory.getPingbackReporterBuilder(18)
												.initWith(0, (((_ITEM) obj).card)).initWith((_ITEM) obj).initWith(extAttr).report();


									}
								});

                                
							}
						}
						
					}
				}
			}
			else if(obj instanceof Card && ((Card) obj).pingback_switch != null){
				String pingback_switch[] = (((Card) obj).pingback_switch).split(",");
				for(String s :  pingback_switch){
			
					if("2".equals(s)){
						WorkHandler handler = CardWorkHandlerHolder.getCardWorkHandler();
						handler.getWorkHandler().post(new Runnable() {
							@Override

							public void run() {
								MergePingBack.reporterFactory.getPingbackReporterBuilder(18)
										.initWith(0, (Card)obj).initWith(extAttr).report();


							}
						});
					}
				}
			}
		}
	}
    
    
	
	@Override
	public void sendLongyuanNewPingbackExterEventClick(final Object obj, final Bundle extAttr) {
		
		if (obj != null) {
			// Needs a "button" entry in the _B's extra_events. The EventData is built here on the
			// calling thread before posting, and the report combines the owning card, that event
			// and extAttr.
			if (obj instanceof _B) {
				if ((((_ITEM)obj).card != null) && (((_ITEM)obj).card.pingback_switch != null)) {
					String pingback_switch[] = (((_ITEM) obj).card.pingback_switch).split(",");
					for(String s :  pingback_switch){

						if("2".equals(s)){

							if(((_B)obj).extra_events.get("button") != null) {

                            	final EventData eventData = new EventData(null, 
                                        (_B)obj, (EVENT)((_B) obj).extra_events.get("button")
                                );
								
								WorkHandler handler = CardWorkHandlerHolder.getCardWorkHandler();
								handler.getWorkHandler().post(new Runnable() {
									@Override

									public void run() {
										MergePingBack.reporterFactory.getPingbackReporterBuilder(18)
												.initWith(0, ((_ITEM) obj).card).initWith(eventData).initWith(extAttr).report();

									}
								});

							}
						}

					}
				}
			}
		}
	}
	
	/**
	 * Card show uses reporter builder 17 with -1 as the first initWith argument, where both click
	 * paths use 18 and 0.
	 */
	@Override
	public void sendLongyuanNewPingbackCardShow(final Card card, final Bundle extAttr) {
		
		if ((card != null) && (card.pingback_switch != null)) {
				
			String pingback_switch[] = (card.pingback_switch).split(",");
			for(String s :  pingback_switch){

				if("2".equals(s)){
				
					WorkHandler handler = CardWorkHandlerHolder.getCardWorkHandler();
					handler.getWorkHandler().post(new Runnable() {
						@Override
	
						public void run() {
	
							MergePingBack.reporterFactory.getPingbackReporterBuilder(17)
								.initWith(-1, card).initWith(extAttr).report();
						
						
						}
					});
				}
			}
		}
	}
	
	
	/**
	 * Page show uses builder 19 and passes the page alone, with no card.
	 */
	@Override
	public void sendLongyuanNewPingbackPageShow(final Page page, final Bundle extAttr) {
		if ((page != null) && (page.pingback_switch != null)) {
			String pingback_switch[] = (page.pingback_switch).split(",");
			for(String s :  pingback_switch){

				if("2".equals(s)){
                	
					WorkHandler handler = CardWorkHandlerHolder.getCardWorkHandler();
					handler.getWorkHandler().post(new Runnable() {
						@Override
						public void run() {
							MergePingBack.reporterFactory.getPingbackReporterBuilder(19)
									.initWith(page).initWith(extAttr).report();
						}
					});
				}
			}
		}
	}


	/**
	 * LONGYUAN, OUTSITE, LONGYUAN_ALT and CAST read "t" from paramMap and rewrite it before
	 * building, so for these types paramMap must be non-null. PAOPAO sends the map unchanged, and
	 * any other type is dropped by the default branch.
	 */
	@Override
	public void sendPingback(final PingbackUrlType pingbackType, final HashMap<String, String> paramMap) {
		switch (pingbackType) {
            case LONGYUAN: 
            {
                int t = StringUtils.toInt(paramMap.get("t"), 0);
                adjust_t(t, paramMap);
                Pingback pingback = Pingback.build(PingbackManagerConstants.PbBatchType.PINGBACK_TYPE_NO_BATCHING);
                // Only an exact "true" marks the pingback guaranteed. The force_send key is
                // removed whatever its value, so it never reaches the sent parameters.
                if(paramMap.containsKey("force_send")) {
                    String value = paramMap.get("force_send");
                    if(!StringUtils.isEmptyStr(value) && value.equals("true")) {
                        pingback.setGuaranteed(true);
                    }
                    paramMap.remove("force_send");
                }
                paresePingbackMap(pingback, paramMap);
                PingbackManager.getInstance().addPingback(pingback);
                break;
            }

            case PAOPAO:
                Pingback pingback_paopao = PingbackNoBatch.build(URLConstants.getPaopaoPingbackUrl());
                paresePingbackMap(pingback_paopao, paramMap);
                PingbackManager.getInstance().addPingback(pingback_paopao);
                break;

            case OUTSITE: 
            {
                int t = StringUtils.toInt(paramMap.get("t"), 0);
                adjust_t(t, paramMap);
                Pingback pingback_outsite = Pingback.build("http://msg.stats.example/v5/mbd/ex_vv");
                paresePingbackMap(pingback_outsite, paramMap);
                PingbackManager.getInstance().addPingback(pingback_outsite);
                break;
            }

            case RECOMMEND:
                // The map is copied into a LinkedHashMap for the query string. The app version
                // from PlayerGlobalStatus.playerGlobalContext is then appended as v.
                String urlRecommend = StringUtils.appendParam("http://recommend-stats.example/tmpstats.gif", new LinkedHashMap<>(paramMap));
                String serverUrl = urlRecommend + "&v=" + ApkUtil.getVersionName(PlayerGlobalStatus.playerGlobalContext);
                addPingbackTask(new PingBackTask(serverUrl,
                        1, ""));
                DebugLog.d("Pingback", "DefaultPingbackImpl 推荐pingback的URL：", serverUrl);
                break;

            case LONGYUAN_ALT:
            {
                int t = StringUtils.toInt(paramMap.get("t"), 0);
                adjust_t(t, paramMap);
                Pingback pingback_outsite = Pingback.build("http://msg.stats.example/v5/alt/act?");
                paresePingbackMap(pingback_outsite, paramMap);
                PingbackManager.getInstance().addPingback(pingback_outsite);
                break;
            }

            case CAST:
            {
                int t = StringUtils.toInt(paramMap.get("t"), 0);
                adjust_t(t, paramMap);
                Pingback pingback_cast = Pingback.build("http://msg.stats.example/v5/mbd/sjzs");
                paresePingbackMap(pingback_cast, paramMap);
                PingbackManager.getInstance().addPingback(pingback_cast);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Rewrites paramsMap in place. A t of -1 or -2 is replaced by a fixed text label; for example
     * "-2" becomes "2ndscreen_050909". Any other value, including the fallback 0 that callers pass
     * to toInt, leaves the map unchanged.
     */
    private void adjust_t(int t, Map<String, String> paramsMap) {
        if (paramsMap != null) {
            if (-1 == t) {
              paramsMap.remove("t");
              paramsMap.put("t", "ex_site_vv");
            }
            else if (-2 == t) {
              paramsMap.remove("t");
              paramsMap.put("t", "2ndscreen_050909");
            }
        }
        return;
    }
    
  /**
   * Adds every entry of paramMap as a Pingback parameter, in the HashMap's iteration order. A null
   * pingback or a null map adds nothing.
   */
  private void paresePingbackMap(Pingback pingback, HashMap<String, String> paramMap) {
    if ((pingback == null) || (paramMap == null)) {
      return;
    }
    Set<Map.Entry<String, String>> entrys = paramMap.entrySet();
    Iterator<Map.Entry<String, String>> iter = entrys.iterator();
    while (iter.hasNext()) {
      Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
      String key = entry.getKey();
      String value = entry.getValue();
      pingback.addParam(key, value);
    }
  }
}
