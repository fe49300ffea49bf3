/*
 * Forwards player events and string lookups to one injected PlayerLogicControl through a lazily
 * created singleton; until setPlayerLogicControl is called, doEvent returns null and getString
 * returns an empty string.
 */
package org.velreren.android.corejar.player;

import android.os.Handler;

public class ExchangeController {
	
	private static ExchangeController _instance;
	
	private PlayerLogicControl mPlayerLogicControl;
	
	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public synchronized static ExchangeController getInstance(){
		if(_instance == null){
			_instance = new ExchangeController();
		}
		return _instance;
	}
	
	private ExchangeController(){
		
	}
	
	public Object doEvent(int eventid,Handler mHandler,Object...args){
		if(mPlayerLogicControl != null){
			return mPlayerLogicControl.doEvent(eventid,mHandler, args);
		}else
			return null;
	}
	
	public String getString(int eventid,Object...args){
		if(mPlayerLogicControl != null){
			return mPlayerLogicControl.getString(eventid, args);
		}else
			return "";
	}

	public void setPlayerLogicControl(PlayerLogicControl mPlayerLogicControl) {
		this.mPlayerLogicControl = mPlayerLogicControl;
	}
	
	
}
