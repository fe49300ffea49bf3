/*
 * Integer action codes 100 to 108, each naming a payment page to open, such as gold VIP,
 * education, on-demand, live, common, auto-renew, tennis or recharge.
 */
package org.velreren.video.module.action.pay;

public interface IPayAction {
	/** 开通黄金VIP，带优惠券的仅内网测试时使用，外网请用不带优惠券的ACTION */
	int ACTION_TO_GOLD_VIP = 100;
	@Deprecated
	int ACTION_TO_GOLD_VIP_WITH_COUPON = 101;
	/** 跳转教育VIP支付页面 */
	int ACTION_TO_EDUCATE_PAY = 102;
	/** 以点播单次付费购买页面 */
	int ACTION_TO_DEMAND_PAY = 103;
	/** 跳往直播付费购买页面 */
	int ACTION_TO_LIVE_PAY = 104;
	/** 跳往通用付费购买页面 */
	int ACTION_TO_COMMON_PAY = 105;
	/** 跳往VIP自动续费契约页面，契约类型是后加的 */
	int ACTION_TO_VIP_AUTORENEW = 106;
	/** 跳往网球套餐支付页面,通用付费流程 */
	int ACTION_TO_TENNIS_PAY = 107;
	/** 跳往奇豆充值页面,通用付费流程 */
	int ACTION_TO_QIDOU_PAY = 108;

}
