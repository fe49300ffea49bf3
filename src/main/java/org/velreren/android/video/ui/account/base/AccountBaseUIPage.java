package org.velreren.android.video.ui.account.base;

import android.view.KeyEvent;
import android.view.View;

import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.view.PViewConfig;

public abstract class AccountBaseUIPage extends A_BaseUIPage {
	
	protected View includeView = null;

	protected abstract String getPageTag();
	
	protected abstract String getRpage();
	
	/**
	 * Applies the view config and sends a show pingback for this page's rpage.
	 */
	protected void onUICreated() {
		PViewConfig.apply(mActivity);
		PassportPingback.show(getRpage());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logs the back click but returns false so the controller still pops the page.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			PassportPingback.click("psprt_back", getRpage());
		}
		return false;
	}
	
	
}
