/*
 * Carries the extra parameters of a pay-module request, such as order, partner, channel, coupon
 * and amount fields, on top of the action code inherited from ModuleBean. Instances come from
 * obtain, which tags an action that has no module bits and reuses a bean from a five-slot
 * synchronized pool. They go back through release, which clears the fields via reset. The bean is
 * Parcelable: the Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * after the superclass part.
 */
package org.velreren.android.video.pay.thirdparty.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pools;

import org.velreren.video.module.icommunication.ModuleBean;

public class PayExBean extends ModuleBean implements Parcelable{
	private static final int POOL_SIZE = 5;

	/**
	 * Shared across threads; acquire returns null when the pool is empty, and release refuses a
	 * bean that is already pooled.
	 */
	private static final Pools.SynchronizedPool<PayExBean> PAY_EXBEAN_POOL = new Pools.SynchronizedPool<>(POOL_SIZE);

	/**
	 * Rebuilds a bean through the protected Parcel constructor, so parceled beans are new objects
	 * outside the pool.
	 */
	public static final Creator<PayExBean> CREATOR = new Creator<PayExBean>() {
		@Override
		public PayExBean createFromParcel(Parcel source) {
			return new PayExBean(source);
		}

		@Override
		public PayExBean[] newArray(int size) {
			return new PayExBean[size];
		}
	};

	public Context context = null;
	/**
	 * 下单站点渠道Id，pp系统创建充值码或订单时需要传递
	 * 该字段对应服务系统商品表（vip分类商品表）
	 * 对应购买充值码和购买订单接口入参
	 */
	public String  partner ="";

	//下单客户端版本号，对应购买充值码和购买订单接口入参
	public String  version="";

	//下单客户端平台，对应购买充值码和购买订单接口入参
	public String  platform="";

	/**
	 * 下单商家订单号，对应购买充值码和购买订单接口入参
	 */
	public String partner_order_no="";

	/**
	 * 签名key, 充值码和分权直充时使用, 对应购买充值码接口入参
	 */
	public String sign="";

    /**
     * 闪电币充值
     */
    public String pid = "";
	/**
	 * 购买充值码的分权直充方式, 服务码
	 */
	public String serviceCode="";

	/**
	 * 分权直充时购买金额
	 */
	public int amount = 0;

	//来源
	@Deprecated
	public static final int QD_FROM_TYPE_MY_MAIN = 7000;
	//来源

	@Deprecated
	public static final int QD_FROM_TYPE_YUEDU = 7001;
	//来源

	@Deprecated
	public static final int QD_FROM_TYPE_OTHERS = 7002;

	/**
	 * 来源渠道
	 * 默认 -1
	 * 购买充值码
	 */
	public int fromtype = -1;

	/**
	 * 支付来源二级来源渠道
	 */
	public String fr = "";

	/**
	 * 充值码来源id
	 */
	public String fc = "";

	/**
	 * 充值码来源版本
	 */
	public String fv = "";

	/**
	 * 相应的专辑id ，如果是绑定码激活
	 */
	public String albumId = "";

	/**
	 * 是否是从个人中心主tab进入会员充值页面
	 */
	public boolean isFromMyTab = false;

	/**
	 * 优惠券id
	 * 对应接口购买充值码和购买商品订单接口入参
	 */
	public String  coupon="";

	/**
	 * 卡视业务包id
	 */

	@Deprecated
	public String aid="";

	/**
	 * 支付渠道付款形式, 只对支付宝和微信支付有效(取值参考PayFlag)
	 * 默认值为-1，如果不需要指定则不传递此参数
	 */
	@Deprecated
	public int payFlag = -1;

	/**
	 * 会员经验值卡标识, 传此参数，给用户充会员经验值
	 */
	@Deprecated
	public String expCard="";

	/**
	 * 分权直充绑定：access_code身份码，operate:绑定或取消绑定【check】，other1:运营商充值优惠码,多个用，分割
	 * 运营商直接通，access_code身份码，operate:请求类型
	 * check:鉴权 pay;支付
	 */
	@Deprecated
	public String access_code="";
	@Deprecated
	public String lpt="";//无依赖于第四方渠道，作为请求接口的来源渠道标识（微信，百度）

	@Deprecated
	public String operate="";//request_type:请求类型,check:鉴权pay;支付

	@Deprecated
	public String other1="";//blood_type 类型,equity_points:经验值,flash_coupon:闪电币

	@Deprecated
	public String other2="";//material_id:类型为经验值时(equity_points)对应金额

	public String test;

	/**
	 * Only obtain calls this, when the pool is empty; the other fields keep their declared
	 * defaults.
	 */
	private PayExBean(int action) {
		mAction = action;
	}

	/**
	 *获得实例
	 */
	public static PayExBean obtain(int action) {
		// An action with no bits above the low 22 gets 0x1c00000 ORed in; e.g. 0x5 becomes
		// 0x1c00005, while 0x400005 is kept as is.
		if (!checkHasModule(action)) {
			action |= 0x1c00000;
		}
		PayExBean bean = PAY_EXBEAN_POOL.acquire();
		if (bean != null) {
			// reset clears every field but mAction, so the new action set here survives it.
			bean.mAction = action;
			bean.reset();
		} else {
			bean = new PayExBean(action);
		}
		return bean;
	}

	/**
	 * Clears the bean before pooling it so no context or order data lingers. If the pool is full
	 * the bean is just dropped, and releasing the same bean twice throws IllegalStateException,
	 * which is caught and printed.
	 */
	public static void release(PayExBean mPayBean) {
		if (null != mPayBean) {
			mPayBean.reset();
			try {
				PAY_EXBEAN_POOL.release(mPayBean);
			} catch (IllegalStateException t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * Restores each field to its declared default, except test, which becomes an empty string
	 * rather than null.
	 */
	private void reset() {
		context = null;
		fromtype = -1;
		fr = "";
		fc = "";
		fv = "";
		pid = "";
		serviceCode="";
		albumId = "";
		isFromMyTab = false;
		coupon = "";
		amount = 0;
		partner_order_no="";
		partner="";
		version="";
		platform="";
		sign="";
		aid="";
		payFlag = -1;
		expCard="";
		access_code="";
		lpt="";//无依赖于第四方渠道，作为请求接口的来源渠道标识（微信，百度）
		operate="";//request_type:请求类型,check:鉴权pay;支付
		other1="";//blood_type 类型,equity_points:经验值,flash_coupon:闪电币
		other2="";//material_id:类型为经验值时(equity_points)对应金额
		test="";
	}

	// 高位（模块位）不为0时表示已指定模块
	private static boolean checkHasModule(int mAction) {
		// Masks off the low 22 bits; a negative action masks to a negative value and so counts as
		// having no module.
		return (~0x3fffff & mAction) > 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads must mirror writeToParcel one for one: reordering or adding a field on only one side
	 * shifts every later value.
	 */
	protected PayExBean(Parcel in) {
		super(in);
		this.fromtype = in.readInt();
		this.fr = in.readString();
		this.fc = in.readString();
		this.fv = in.readString();
		this.pid = in.readString();
		this.serviceCode = in.readString();
		this.albumId = in.readString();
		// The boolean travels as one byte, with nonzero meaning true.
		this.isFromMyTab = in.readByte() != 0;
		this.coupon = in.readString();
		this.amount = in.readInt();
		this.partner_order_no = in.readString();
		this.partner = in.readString();
		this.version = in.readString();
		this.platform = in.readString();
		this.sign = in.readString();
		this.aid = in.readString();
		this.payFlag = in.readInt();
		this.expCard = in.readString();
		this.access_code = in.readString();
		this.lpt = in.readString();
		this.operate = in.readString();
		this.other1 = in.readString();
		this.other2 = in.readString();
		this.test = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(this.fromtype);
		dest.writeString(this.fr);
		dest.writeString(this.fc);
		dest.writeString(this.fv);
		dest.writeString(this.pid);
		dest.writeString(this.serviceCode);
		dest.writeString(this.albumId);
		dest.writeByte(this.isFromMyTab ? (byte) 1 : (byte) 0);
		dest.writeString(this.coupon);
		dest.writeInt(this.amount);
		dest.writeString(this.partner_order_no);
		dest.writeString(this.partner);
		dest.writeString(this.version);
		dest.writeString(this.platform);
		dest.writeString(this.sign);
		dest.writeString(this.aid);
		dest.writeInt(this.payFlag);
		dest.writeString(this.expCard);
		dest.writeString(this.access_code);
		dest.writeString(this.lpt);
		dest.writeString(this.operate);
		dest.writeString(this.other1);
		dest.writeString(this.other2);
		dest.writeString(this.test);
	}
}
