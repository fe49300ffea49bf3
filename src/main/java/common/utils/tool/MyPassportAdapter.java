/*
 * Implements the player SDK's passport adapter by forwarding the user id, login type, login state,
 * auth cookie, user info and VIP checks to the app's login helpers. The tennis VIP check works
 * differently: it reads the current passport user's login response. It copies the tennis fields
 * under the user manager's read lock, then tests them against fixed codes and a remaining-count
 * rule.
 */
package common.utils.tool;

import android.text.TextUtils;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.internal.UserManager;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;

import support.iqiyi.login.QiyiLoginManager;
import support.iqiyi.login.QiyiPassportUtils;

public class MyPassportAdapter implements IPassportAdapter {
	public String getUserId() {
		return QiyiPassportUtils.getUserId();
	}

	public int getLoginType() {
		return QiyiPassportUtils.getLoginType();
	}

	public boolean isVip() {
		return QiyiPassportUtils.isVipValid();
	}

	public boolean isSilverVip() {
		// Always returns false; silver VIP status is never looked up.
		return false;
	}

	public boolean isLogin() {
		return QiyiLoginManager.getInstance().isLogin();
	}

	public String getAuthCookie() {
		return QiyiPassportUtils.getAuthcookie();
	}

	public UserInfo getUserInfo() {
		return QiyiLoginManager.getInstance().getUserInfo();
	}

	// for qiyi Tennis
	@Override
	public boolean isTennisVip() {
		UserInfo tempUserInfo = Passport.getCurrentUser();
		// The && short-circuits, so v_type is read only after isTennisVipValid returns true, and
		// that needs a non-null login response and tennisVip.
		return isTennisVipValid(tempUserInfo)
				&& "7".equals(tempUserInfo.getLoginResponse().tennisVip.v_type);
	}

	private boolean isTennisVipValid(UserInfo tempUserInfo) {
		String code = null, type = null, status = null, surplus = null;
		// The read lock is held only while the four fields are copied, and the finally block
		// releases it even if a getter throws.
		UserManager.getInstance().readLock().lock();
		try {
			if (tempUserInfo.getLoginResponse() != null
					&& tempUserInfo.getLoginResponse().tennisVip != null) {
				code = tempUserInfo.getLoginResponse().tennisVip.code;
				type = tempUserInfo.getLoginResponse().tennisVip.type;
				status = tempUserInfo.getLoginResponse().tennisVip.status;
				surplus = tempUserInfo.getLoginResponse().tennisVip.surplus;
			}
		} finally {
			UserManager.getInstance().readLock().unlock();
		}
		return "A00000".equals(code) && "1".equals(type) && "1".equals(status)
				&& isSurplusValid(surplus);
	}

	/**
	 * A null or empty surplus counts as valid. "5" gives true, "0" or "-1" give false, and a
	 * non-number such as "x" hits the catch and gives false.
	 */
	private boolean isSurplusValid(String surplus) {
		boolean isValid = true;
		if (!TextUtils.isEmpty(surplus)) {
			try {
				isValid = Integer.parseInt(surplus) > 0;
			} catch (Exception e) {
				isValid = false;
			}
		}
		return isValid;
	}

	@Override
	public boolean isValidVip() {
		return QiyiPassportUtils.isVipValid();
	}
}
