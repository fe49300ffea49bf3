/*
 * Drives a one-second SMS resend countdown on the thread that created the handler and reports each
 * tick to a UI held only weakly. Sending MSG_PROCESS starts it. Each tick decrements the count,
 * calls countDown and reposts itself; at zero it calls reCount and resets to 60. MSG_FINISH stops
 * the countdown early in the same way.
 */
package org.velreren.android.video.ui.account.verify;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ReceiveSmsHandler extends Handler {
	private int count = IUI.MSG_INTERVAL;
	/**
	 * A weak reference, so a pending message does not keep the page alive. Once the UI is
	 * collected, ticks are no longer reposted and count stays where it was.
	 */
	private WeakReference<IUI> uiRef;
	public ReceiveSmsHandler(IUI ui){
		uiRef = new WeakReference<ReceiveSmsHandler.IUI>(ui);
	}
	/**
	 * Seconds the next countdown starts from, e.g. when a code sent a while ago is still valid.
	 */
	public void setCount(int count) {
		this.count = count;
	}
	public interface IUI{
		public final static int MSG_PROCESS = 1;
		public final static int MSG_FINISH = 2;
		public final static int MSG_INTERVAL = 60;
		public void reCount();
		public void countDown(int count);
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case IUI.MSG_PROCESS:{
				if (count > 0) {
					if (uiRef.get()!=null) {
						// Pre-decrement: starting from 60 the UI sees 59 down to 0, and the
						// message after that finds 0 and resets.
						uiRef.get().countDown(--count);
						sendEmptyMessageDelayed(IUI.MSG_PROCESS, 1000);
					}
				} else {
					if (uiRef.get()!=null) {
						uiRef.get().reCount();
					}
					count = IUI.MSG_INTERVAL;
					
				}
			}
				break;
			case IUI.MSG_FINISH:{
				count = IUI.MSG_INTERVAL;
				// Drops the pending tick so no countDown follows the reset.
				removeMessages(IUI.MSG_PROCESS);
				if (uiRef.get()!=null) {
					uiRef.get().reCount();
				}
			}
				break;
		}
		super.handleMessage(msg);
	
	}
}
