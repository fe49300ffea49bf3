/*
 * Shows the signed-in account's devices in a RecyclerView, either as online sessions that can be
 * logged out or as trusted devices that can be removed, depending on the mode passed at
 * construction. Each bound row gets a click listener that opens a ConfirmDialog, and confirming
 * calls offlineDevice or deleteDevice, which send the request through MdeviceApi while the hosting
 * PUIPageActivity shows a loading bar. On success the device is removed from the shared list and
 * setData refreshes the rows. A P00159 failure instead stores the device in MdeviceCache and
 * replaces the page with the phone verification entrance. In trust mode one extra footer row holds
 * a tip whose tail is a clickable link.
 */
package org.velreren.android.video.ui.account.mdevice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.mdevice.MdeviceApi;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PassportPingback;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.util.FormatStringUtils;
import org.velreren.android.video.ui.account.view.PTextView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

public class OnlineOrTrustDeveiceAdapter extends RecyclerView.Adapter<OnlineOrTrustDeveiceAdapter.DeviceHolder> {

    /**
     * These constants also serve as view types: getItemViewType returns MODE_TRUST_DEVCE for the
     * footer position and MODE_ONLINE_DEVICE for device rows, whatever the adapter's own mode is.
     */
    public static final int MODE_TRUST_DEVCE = 1;
    public static final int MODE_ONLINE_DEVICE = 0;

    /**
     * Set once in the constructor; it decides the item count, the second text line of each row,
     * and whether the row action is logout or delete.
     */
    private int mode = MODE_ONLINE_DEVICE;// 默认在线设备

    private PUIPageActivity context;
    /**
     * Starts empty so getItemCount and getItemViewType can read its size before setData runs;
     * after setData the adapter holds the caller's list reference itself, and a successful logout
     * or delete removes entries from that same list.
     */
    private List<OnlineDeviceInfo.Device> device_list;
    /**
     * Used only as the page argument of the logout click pingback.
     */
    private String rpage; //设备列表所在页面

    public OnlineOrTrustDeveiceAdapter(Context context, int mode, String rpage) {
        // The context must be a PUIPageActivity, because the loading bar and page
        // replacement come from that type. Any other context fails here with a ClassCastException.
        this.context = (PUIPageActivity) context;
        device_list = new ArrayList<>();
        this.mode = mode;
        this.rpage = rpage;
    }

    /**
     * A null list is stored but triggers no refresh, so the rows already on screen stay until the
     * next change notification.
     */
    public void setData(List<OnlineDeviceInfo.Device> device_list) {
        this.device_list = device_list;
        if (device_list != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * The footer type gets a bare PTextView built in code and styled later by handleBottomTip;
     * every other type inflates the device row layout.
     */
    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        DeviceHolder holder;
        if (viewType != MODE_TRUST_DEVCE) {
            View view = LayoutInflater.from(context).inflate(R.layout.psdk_online_device_item, viewGroup, false);
            holder = new DeviceHolder(view);
        } else {
            PTextView foot = new PTextView(context);
            holder = new DeviceHolder(foot);
        }
        return holder;
    }

    /**
     * Binds the footer when the position equals the list size; otherwise it fills one device row
     * with an icon from picType, a name, a detail line and the action button for the current mode.
     */
    @Override
    public void onBindViewHolder(DeviceHolder deviceHolder, int i) {
        if (i == device_list.size()) {
            handleBottomTip(deviceHolder.foot);
        } else {
            final OnlineDeviceInfo.Device currentDevice = device_list.get(i);
            // 显示设备类型
            switch (currentDevice.picType) {
                case "2":
                    deviceHolder.iv_device_platform.setImageResource(R.drawable.psdk_online_device_phone);
                    break;
                case "3":
                    deviceHolder.iv_device_platform.setImageResource(R.drawable.psdk_online_device_pad);
                    break;
                default:
                    deviceHolder.iv_device_platform.setImageResource(R.drawable.psdk_online_device_pc);
                    break;
            }
            // 显示设备名称
            String deviceName = currentDevice.deviceName;
            // An empty or null name falls back to deviceType, so the row still shows a label.
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = currentDevice.deviceType;
            }
            deviceHolder.tv_device_name.setText(deviceName);
            // 显示设备下线按钮相关信息
            if (mode == MODE_ONLINE_DEVICE) {
                // 显示登录信息
                deviceHolder.tv_device_platform.setText(currentDevice.location + "  " + currentDevice.platform);
                // 显示下线按钮
                if (i == 0) {
                    // Position 0 gets a grey label with no action, and the listener is cleared
                    // explicitly because a recycled holder may still carry the logout listener of
                    // another row.
                    deviceHolder.tv_offline.setText(R.string.psdk_account_primarydevice_benji);
                    deviceHolder.tv_offline.setTextColor(Color.parseColor("#999999"));
                    deviceHolder.tv_offline.setOnClickListener(null);
                } else {
                    deviceHolder.tv_offline.setText(R.string.psdk_offline);
                    deviceHolder.tv_offline.setTextColor(Color.parseColor("#0bbe06"));
                    // Logout goes through a confirm dialog: only its confirm button calls
                    // offlineDevice, while cancel only records a pingback.
                    deviceHolder.tv_offline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PassportPingback.click("dev_logout", rpage);
                            PassportPingback.show("dev_offline");
                            ConfirmDialog.show(context, context.getString(R.string.psdk_offline_device),
                                    context.getString(R.string.psdk_offline_device_tip),
                                    context.getString(R.string.psdk_btn_cancel), new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            PassportPingback.click("dev_logcncl", "dev_offline");
                                        }
                                    }, context.getString(R.string.psdk_offline_device), new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            PassportPingback.click("dev_logoutok", "dev_offline");
                                            offlineDevice(currentDevice);
                                        }
                                    });
                        }
                    });
                }
            } else {
                // 显示信任时间和设备类型
                String trustTime = FormatStringUtils.formatTime(currentDevice.addTime);
                // The detail line shows when the device was added as trusted, formatted by
                // FormatStringUtils, followed by its type.
                deviceHolder.tv_device_platform.setText(trustTime + "  " + currentDevice.deviceType);
                deviceHolder.tv_offline.setTextColor(Color.parseColor("#eb3f25"));
                // The button is hidden for position 0 and set visible again for other rows, since
                // a recycled holder may arrive with it hidden.
                if (i == 0) {
                    // 当前设备不显示删除设备按钮
                    deviceHolder.tv_offline.setVisibility(View.GONE);
                } else {
                    // 显示删除按钮
                    deviceHolder.tv_offline.setVisibility(View.VISIBLE);
                    deviceHolder.tv_offline.setText(R.string.psdk_delete);
                    // Deletion is likewise confirmed first, and only the dialog's confirm button
                    // calls deleteDevice with the row's captured device.
                    deviceHolder.tv_offline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PassportPingback.click("prot_deldev", "prot_ok");
                            PassportPingback.show("prot_confdel");
                            ConfirmDialog.show(context, context.getString(R.string.psdk_delete_device_tip),
                                    context.getString(R.string.psdk_btn_cancel), new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            PassportPingback.click("prot_delcncl", "prot_confdel");
                                        }
                                    }, context.getString(R.string.psdk_delete_device), new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            PassportPingback.click("prot_delok", "prot_confdel");
                                            deleteDevice(currentDevice);
                                        }
                                    });
                        }
                    });
                }
            }
        }
    }

    /**
     * Online mode returns the device count alone; trust mode adds one for the footer, so 3 trusted
     * devices give 4 rows with the footer at position 3, and an empty list still gives the footer
     * by itself. A null list gives 0.
     */
    @Override
    public int getItemCount() {
        if (mode == MODE_ONLINE_DEVICE) {
            return device_list != null && device_list.size() > 0 ? device_list.size() : 0;
        } else {
            return device_list != null && device_list.size() >= 0 ? device_list.size() + 1 : 0;
        }
    }

    /**
     * Only the position right after the last device is the footer; in online mode getItemCount
     * stops before that position, so no footer is bound there.
     */
    @Override
    public int getItemViewType(int position) {
        return position == device_list.size() ? MODE_TRUST_DEVCE : MODE_ONLINE_DEVICE;
    }

    /**
     * One holder class serves both view types: device rows fill the image and three text fields,
     * the footer fills only foot, and the remaining fields stay null.
     */
    public class DeviceHolder extends RecyclerView.ViewHolder {
        private ImageView iv_device_platform;
        public PTextView tv_device_name, tv_device_platform, tv_offline, foot;

        public DeviceHolder(View itemView) {
            super(itemView);
            // A view that is itself a PTextView is taken as the footer; any other view is searched
            // by id for the row's child views.
            if (!(itemView instanceof PTextView)) {
                iv_device_platform = (ImageView) itemView.findViewById(R.id.iv_device_platform);
                tv_device_name = (PTextView) itemView.findViewById(R.id.tv_device_name);
                tv_device_platform = (PTextView) itemView.findViewById(R.id.tv_device_platform);
                tv_offline = (PTextView) itemView.findViewById(R.id.tv_offline);
            } else {
                foot = (PTextView) itemView;
            }
        }
    }

    /**
     * Runs after the user confirms logout. The loading bar is shown first, and each of the three
     * callbacks dismisses it before doing anything else.
     */
    private void offlineDevice(final OnlineDeviceInfo.Device device) {
        context.showLoginLoadingBar(context.getString(R.string.psdk_loading_wait));
        MdeviceApi.offlineDevice(new RequestCallback() {
            @Override
            public void onSuccess() {
                context.dismissLoadingBar();
                // Removes the confirmed device from the shared list, then setData rebinds the
                // rows, so later positions shift up by one.
                device_list.remove(device);
                setData(device_list);

                Passport.basecore().toast(context, R.string.psdk_offline_device_success);
            }

            @Override
            public void onFailed(String code, String failMsg) {
                context.dismissLoadingBar();
                // P00159 is the only failure code that offers phone verification; every other code
                // just shows the failure toast.
                if ("P00159".equals(code)) {
                    // 需要短信认证
                    PassportPingback.show("dev_offverif");
                    ConfirmDialog.show(context, context.getString(R.string.psdk_offline_device),
                            context.getString(R.string.psdk_offline_device_sms_verify),
                            context.getString(R.string.psdk_btn_cancel), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    PassportPingback.click("dev_verifcncl", "dev_offverif");
                                }
                            }, context.getString(R.string.psdk_please_verify_phone), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    PassportPingback.click("dev_offverifgo", "dev_offverif");

                                    // The device and a verify value of 2 are stored in the
                                    // MdeviceCache singleton before the page is replaced;
                                    // deleteDevice stores 3 at the same step.
                                    MdeviceCache.get().setCurrentDevice(device);
                                    MdeviceCache.get().setVerifyPhone(2);
                                    Bundle data = new Bundle();
                                    data.putString("phoneNumber", PassportUtil.getUserPhone());
                                    // Replaces the current page with the phone verification
                                    // entrance, identified by the enum ordinal, and passes the
                                    // user's phone number in the bundle.
                                    context.replaceUIPage(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal(), data);
                                }
                            });
                } else {
                    Passport.basecore().toast(context, R.string.psdk_offline_device_fail);
                }
            }

            @Override
            public void onNetworkError() {
                context.dismissLoadingBar();
                Passport.basecore().toast(context, R.string.psdk_tips_network_fail_and_try);
            }
        }, device, "", "", "", "");
    }

    /**
     * Mirrors offlineDevice for trusted devices, with the same loading-bar handling, list removal
     * on success and P00159 branch, but with the delete strings and pingback keys.
     */
    private void deleteDevice(final OnlineDeviceInfo.Device device) {
        context.showLoginLoadingBar(context.getString(R.string.psdk_loading_wait));
        MdeviceApi.deleteDevice(new RequestCallback() {
            @Override
            public void onSuccess() {
                context.dismissLoadingBar();
                device_list.remove(device);
                setData(device_list);

                Passport.basecore().toast(context, R.string.psdk_delete_device_success);
            }

            @Override
            public void onFailed(String code, String failMsg) {
                context.dismissLoadingBar();
                if ("P00159".equals(code)) {
                    // 需要短信认证
                    PassportPingback.show("prot_delverif");
                    ConfirmDialog.show(context, context.getString(R.string.psdk_delete_device),
                            context.getString(R.string.psdk_offline_device_sms_verify),
                            context.getString(R.string.psdk_btn_cancel), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    PassportPingback.click("prot_verifcncl", "prot_delverif");
                                }
                            }, context.getString(R.string.psdk_please_verify_phone), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    PassportPingback.click("prot_delverifgo", "prot_delverif");
                                    MdeviceCache.get().setCurrentDevice(device);
                                    // Stores 3 where the logout path stores 2, so the two paths
                                    // leave different values in the cache.
                                    MdeviceCache.get().setVerifyPhone(3);
                                    Bundle data = new Bundle();
                                    data.putString("phoneNumber", PassportUtil.getUserPhone());
                                    context.replaceUIPage(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal(), data);
                                }
                            });
                } else {
                    Passport.basecore().toast(context, R.string.psdk_delete_device_fail);
                }
            }

            @Override
            public void onNetworkError() {
                context.dismissLoadingBar();
                Passport.basecore().toast(context, R.string.psdk_tips_network_fail_and_try);
            }
        }, device, "", "", "", "");
    }

    /**
     * Styles the footer entirely in code, because it has no layout file, and makes the closing
     * part of the tip clickable.
     */
    private void handleBottomTip(PTextView foot) {
        // The margins and top padding below are raw pixel values of 60, not scaled by screen
        // density.
        PtrAbstractLayout.LayoutParams lp = new PtrAbstractLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 60;
        lp.rightMargin = 60;
        foot.setLayoutParams(lp);
        foot.setGravity(Gravity.CENTER);
        foot.setPadding(0, 60, 0, 0);
        foot.setTextSize(12);
        foot.setTextColor(Color.parseColor("#666666"));
        foot.setLineSpacing(0, 1.2f);
        String tip = context.getString(R.string.psdk_trust_device_tip);
        // The tip string is a format pattern filled with max_num read from the trusted-device data
        // held in MdeviceCache.
        tip = String.format(tip, MdeviceCache.get().getTrustDevices().max_num);
        String tip_end = context.getString(R.string.psdk_trust_device_tip_end);
        // The link covers the first occurrence of tip_end inside the formatted tip; if tip_end is
        // 10 characters long and starts at index 40, the span runs from 40 to 50.
        int start = tip.indexOf(tip_end);
        int end = start + tip_end.length();
        SpannableStringBuilder style = new SpannableStringBuilder(tip);
        //设置文字的单击事件
        style.setSpan(new ClickSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        foot.setText(style);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the text
        // would still render but would not react.
        foot.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Static, so it keeps no reference to the adapter; a tap records a pingback and then calls
     * Passport.client().toHowAddTrustDevice().
     */
    private static class ClickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            PassportPingback.click("prot_chkadd", "prot_ok");
            Passport.client().toHowAddTrustDevice();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set and super is not called, so the link keeps the footer's text
            // style without the default underline.
            ds.setColor(Color.parseColor("#0bbe06"));  //设置文字颜色
        }
    }
}
