/*
 * Opens purchase flows through the pay module. Each method fills a PayExBean, obtained for a
 * request code per purchase type, with the caller's product parameters and sends it. toGoldVip and
 * toTennisVip also tag the bean with the player's fromtype. They call sendDataToModule inside the
 * host process and sendDataToHostProcessModule elsewhere, while the demand, live, educate and
 * coupon variants always call sendDataToModule. Three methods accept an optional varargs value
 * that may be copied into the bean's test field.
 */
package org.velreren.android.coreplayer.utils;

import android.text.TextUtils;

import org.velreren.android.video.pay.thirdparty.bean.PayExBean;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public class PlayerPayUtils {


    /**
     * Written into fromtype by toGoldVip, toTennisVip and toGoldVipWithCoupon; the other purchase
     * methods leave fromtype as obtain set it.
     */
    private final static int FROM_TYPE_PLAYER = 50000;

    /**
     * 跳转到VIP购买页面
     *
     * @param pid         购买时携带的参数，data中的pid，data中没有则传 "" payparams
     * @param serviceCode payparams
     * @param albumId     payparams
     * @param fr          payparams
     * @param fc          payparams  传递给pingback的级联信息，可以为空
     */
    public static void toGoldVip(String pid, String serviceCode, String albumId, String fr, String fc, Object... test) {
        ICommunication<PayExBean> payModule = ModuleManager.getInstance().getPayModule();
        PayExBean payExBean = PayExBean.obtain(100);
        payExBean.pid = pid;
        payExBean.serviceCode = serviceCode;
        payExBean.albumId = albumId;
        payExBean.fromtype = FROM_TYPE_PLAYER;
        payExBean.fr = fr;
        payExBean.fc = fc;
        // Only the first vararg is looked at, and it is copied only when it is a non-empty String;
        // for example, an Integer, a null or "" leaves test untouched.
        if (!StringUtils.isEmptyArray(test, 1)&& test[0] instanceof String){
            String string = test[0].toString();
            if (!TextUtils.isEmpty(string)){
                payExBean.test=string;
            }
        }
        // Inside the host process the module is called directly; from any other process the bean
        // is handed to the host-process module instead.
        if (ModuleManager.getInstance().isHostProcess()) {
            payModule.sendDataToModule(payExBean);
        } else {
            payModule.sendDataToHostProcessModule(payExBean);
        }
    }

    /**
     * Same steps as toGoldVip, including the fromtype tag, the optional test value and the process
     * check, but the bean is obtained with request code 107.
     */
    public static void toTennisVip(String pid, String serviceCode, String albumId, String fr, String fc, Object... test) {
        ICommunication<PayExBean> payModule = ModuleManager.getInstance().getPayModule();
        PayExBean payExBean = PayExBean.obtain(107);
        payExBean.pid = pid;
        payExBean.serviceCode = serviceCode;
        payExBean.albumId = albumId;
        payExBean.fromtype = FROM_TYPE_PLAYER;
        payExBean.fr = fr;
        payExBean.fc = fc;
        if (!StringUtils.isEmptyArray(test, 1)&& test[0] instanceof String){
            String string = test[0].toString();
            if (!TextUtils.isEmpty(string)){
                payExBean.test=string;
            }
        }
        if (ModuleManager.getInstance().isHostProcess()) {
            payModule.sendDataToModule(payExBean);
        } else {
            payModule.sendDataToHostProcessModule(payExBean);
        }
    }

    /**
     * 跳转到点播购买页面
     *
     * @param pid         购买时携带的参数，data中的pid，data中没有则传 "" payparams
     * @param serviceCode payparams
     * @param albumId     payparams
     * @param fr          payparams
     * @param fc          payparams  传递给pingback的级联信息，可以为空
     */
    public static void toDemandPay(String pid, String serviceCode, String albumId, String fr, String fc, Object... test) {
        ICommunication<PayExBean> payModule = ModuleManager.getInstance().getPayModule();
        PayExBean payExBean = PayExBean.obtain(103);
        payExBean.pid = pid;
        payExBean.serviceCode = serviceCode;
        payExBean.albumId = albumId;
        // This path sets isFromMyTab to false and does not set fromtype, unlike the gold and
        // tennis paths.
        payExBean.isFromMyTab = false;
        payExBean.fr = fr;
        payExBean.fc = fc;
        if (!StringUtils.isEmptyArray(test, 1)&& test[0] instanceof String){
            String string = test[0].toString();
            if (!TextUtils.isEmpty(string)){
                payExBean.test=string;
            }
        }
        // No process check here: the bean always goes through sendDataToModule, whichever process
        // calls.
        payModule.sendDataToModule(payExBean);
    }

    /**
     * 跳转到直播购买页面
     *
     * @param pid         购买时携带的参数，data中的pid，data中没有则传 ""
     * @param serviceCode
     * @param albumId
     * @param fr
     * @param fc          传递给pingback的级联信息，可以为空
     */
    public static void toLivePay(String pid, String serviceCode, String albumId, String fr, String fc) {
        ICommunication<PayExBean> payModule = ModuleManager.getInstance().getPayModule();
        // toLivePay takes no varargs, so the test field is never set on this path.
        PayExBean payExBean = PayExBean.obtain(104);
        payExBean.pid = pid;
        payExBean.serviceCode = serviceCode;
        payExBean.albumId = albumId;
        payExBean.fr = fr;
        payExBean.fc = fc;
        payExBean.isFromMyTab = false;
        payModule.sendDataToModule(payExBean);
    }

    /**
     * 跳转到教育点播购买页面
     *
     * @param pid         购买时携带的参数，data中的pid，data中没有则传 ""
     * @param serviceCode
     * @param albumId
     * @param fr
     * @param fc          传递给pingback的级联信息，可以为空
     * @param coupon      优惠券
     */
    public static void toEducatePay(String pid, String serviceCode, String albumId, String fr, String fc, String coupon) {
        ICommunication<PayExBean> payModule = ModuleManager.getInstance().getPayModule();
        PayExBean payExBean = PayExBean.obtain(102);
        payExBean.pid = pid;
        payExBean.serviceCode = serviceCode;
        payExBean.albumId = albumId;
        payExBean.fr = fr;
        payExBean.fc = fc;
        payExBean.isFromMyTab = false;
        // coupon is the only field this path adds beyond the shared pid, serviceCode, albumId, fr
        // and fc.
        payExBean.coupon = coupon;
        payModule.sendDataToModule(payExBean);
    }


    /**
     * 跳转到黄金购买页面，代金券参数不会传递
     *
     * @param pid
     * @param serviceCode
     * @param albumId
     * @param fr
     * @param fc
     * @param couponId
     * @param couponNum
     */
    public static void toGoldVipWithCoupon(String pid, String serviceCode, String albumId, String fr, String fc, String couponId, int couponNum) {
        // Fills the same fields as toGoldVip under the same request code 100, but sends without
        // the process check or the test value.
        ICommunication<PayExBean> payModule = ModuleManager.getInstance().getPayModule();
        PayExBean payExBean = PayExBean.obtain(100);
        payExBean.pid = pid;
        payExBean.serviceCode = serviceCode;
        payExBean.albumId = albumId;
        payExBean.fromtype = FROM_TYPE_PLAYER;
        payExBean.fr = fr;
        payExBean.fc = fc;
        payModule.sendDataToModule(payExBean);
    }
}
