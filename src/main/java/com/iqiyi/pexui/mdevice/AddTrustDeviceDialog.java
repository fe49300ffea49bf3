/*
 * Bottom-sheet dialog that lets the user pick devices from the OnlineDeviceInfoNew passed as the
 * "info" argument and submit them as trusted devices. onCreateDialog reads the arguments, builds
 * the list through AddTrustDeviceAdapterNew and sizes the window. The adapter's starting selection
 * seeds mSelectDeviceList, and later toggles arrive through addOrRemoveDevice. Tapping add sends
 * the selected ids, plus agent types on the add path, to MdeviceApiNew, with the "init" flag
 * choosing the call and results going to the callback from setCallback. Dragging the sheet down
 * moves it and fades the dim; past a threshold it slides away and dismisses.
 */
package com.iqiyi.pexui.mdevice;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.PBActivity;

public class AddTrustDeviceDialog extends DialogFragment implements View.OnClickListener,
        AddTrustDeviceAdapterNew.SelectDeviceListener {
    public static final String TAG = "AddTrustDeviceDialog";
    private static final float DEFAULT_DIM_AMOUNT = 0.5f;
    private static final long ANIMATOR_DURATION = 250L;
    /**
     * Typed as PBActivity because onAttach casts the host context, so the dialog can only be
     * attached to that activity type.
     */
    private PBActivity mActivity;
    private OnlineDeviceInfoNew mOnlineDeviceInfo;
    private Window mWindow;
    private View mRootView;
    private TextView mTvAdd;
    private ICallback<JSONObject> mCallback;
    private float mYLastMove;
    private float mYMove;
    /**
     * Drag distance in pixels from the resting position; releasing beyond it closes the sheet.
     */
    private final int mTriggerPoint = PBUtils.dip2px(getContext(), 230.0F);
    /**
     * Devices currently chosen, in selection order. This order decides the order of ids and agent
     * types in the request strings.
     */
    private List<OnlineDeviceInfoNew.Device> mSelectDeviceList;
    private boolean mIsInit;//标记是初始化还是添加

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (PBActivity) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mActivity, R.style.psdk_add_trust_dialog);
        View rootView = View.inflate(mActivity, com.iqiyi.psdk.exui.R.layout.psdk_add_trust_device_dialog, null);
        dialog.setContentView(rootView);

        // The arguments must be read before initView, which dereferences mOnlineDeviceInfo for the
        // hint and the adapter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOnlineDeviceInfo = bundle.getParcelable("info");
            mIsInit = bundle.getBoolean("init");
            PassportLog.d(TAG, "init:" + mIsInit);
        }

        initView(rootView);

        // mWindow is assigned only here and setDimAmount uses it, so every dim change depends on
        // the dialog having a window.
        if (dialog.getWindow() != null) {
            mWindow = dialog.getWindow();
            WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
            attrs.gravity = Gravity.BOTTOM;
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = PBUtils.dip2px(520.0F);
            // A transparent window background leaves only the inflated layout visible over a 0.5
            // dim at rest.
            mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            setDimAmount(DEFAULT_DIM_AMOUNT);
        }
        return dialog;
    }

    private void initView(View rootView) {
        mRootView = rootView;
        rootView.findViewById(com.iqiyi.psdk.exui.R.id.iv_close).setOnClickListener(this);
        rootView.findViewById(com.iqiyi.psdk.exui.R.id.tv_cancel).setOnClickListener(this);
        mTvAdd = rootView.findViewById(com.iqiyi.psdk.exui.R.id.tv_add);
        mTvAdd.setOnClickListener(this);
        setSlideDownClose();

        TextView hintTV = rootView.findViewById(com.iqiyi.psdk.exui.R.id.tv_hint);
        // maxNum is wrapped in a font color tag, and Html.fromHtml renders the formatted tip so
        // that the number shows highlighted.
        String hint = "<font color='#00cc36'>" + mOnlineDeviceInfo.maxNum + "</font>";
        hintTV.setText(Html.fromHtml(getString(com.iqiyi.psdk.exui.R.string.psdk_add_verify_device_tips, hint)));

        RecyclerView rcvLogin = rootView.findViewById(com.iqiyi.psdk.exui.R.id.rcv_add_trust);
        rcvLogin.setLayoutManager(new LinearLayoutManager(mActivity));
        AddTrustDeviceAdapterNew addTrustDeviceAdapter =
                new AddTrustDeviceAdapterNew(mActivity, mOnlineDeviceInfo);
        // Taken before the listener is set and before any click, so it reflects exactly the
        // adapter's pre-ticked rows.
        mSelectDeviceList = addTrustDeviceAdapter.getInitSelectedDevice();
        addTrustDeviceAdapter.setSelectListener(this);
        rcvLogin.setAdapter(addTrustDeviceAdapter);
    }

    private void setSlideDownClose() {
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the whole gesture, so MOVE and UP events keep arriving
                // after DOWN.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mYMove = event.getRawY();
                        mYLastMove = mYMove;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mYMove = event.getRawY();
                        // Each move adds 1.2 times the finger's vertical travel since the previous
                        // event: a 10 px downward move shifts the sheet 12 px. Upward moves give
                        // negative offsets, which setOffset clamps at 0.
                        float offset = ((mYMove - mYLastMove) * 1.2f);
                        setOffset(getCurrentOffset() + offset);
                        mYLastMove = mYMove;
                        break;
                    case MotionEvent.ACTION_UP:
                        onRelease();
                        break;
                }
                return true;
            }
        });
    }

    public void onRelease() {
        // With a 230 dp trigger, releasing at 300 dp animates to the full view height and then
        // dismisses; releasing at 100 dp springs back to 0 over 250 ms.
        boolean hasGotPoint = Math.abs(getCurrentOffset()) >= mTriggerPoint;
        ValueAnimator animator = ValueAnimator.ofFloat(getCurrentOffset(),
                hasGotPoint ? getMaxOffset() : 0f).setDuration(ANIMATOR_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                setOffset(offset);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hasGotPoint) {
                    dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
    }

    private float getCurrentOffset() {
        if (mRootView != null) {
            return mRootView.getTranslationY();
        }
        return 0f;
    }

    private float getMaxOffset() {
        // The fully hidden offset equals the root view's height, so translating by it moves the
        // sheet entirely below its resting place.
        return mRootView.getHeight();
    }

    private void setOffset(float offset) {
        offset = checkOffsetX(offset);
        if (mRootView != null) {
            mRootView.setTranslationY(offset);
            // The dim falls linearly with the offset: 0.5 at rest, 0.25 halfway down, 0 fully
            // down.
            setDimAmount(DEFAULT_DIM_AMOUNT * (1.0f - offset / getMaxOffset()));
        }
    }

    private void setDimAmount(float dimAmount) {
        WindowManager.LayoutParams attrs = mWindow.getAttributes();
        attrs.dimAmount = dimAmount;
        mWindow.setAttributes(attrs);
    }

    /**
     * Keeps the translation between 0 and the view height, so the sheet is never pulled above its
     * resting place or past fully hidden.
     */
    private float checkOffsetX(float offset) {
        if (offset > getMaxOffset()) {
            offset = getMaxOffset();
        } else if (offset < 0f) {
            offset = 0f;
        }
        return offset;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.iqiyi.psdk.exui.R.id.iv_close || id == com.iqiyi.psdk.exui.R.id.tv_cancel) {
            dismiss();
        } else if (id == com.iqiyi.psdk.exui.R.id.tv_add) {
            // The loading bar is shown first, then the init flag read from the arguments chooses
            // which request to send.
            mActivity.showLoginLoadingBar(mActivity.getString(com.iqiyi.psdk.exui.R.string.psdk_loading_wait));
            if (mIsInit) {
                initTrustDevice();
            } else {
                addTrustDevice();
            }
        }
    }

    private void initTrustDevice() {
        MdeviceApiNew.initTrustDevice(getAddDevice(true), mCallback);
    }

    /**
     * The ids and agent types go as two parallel comma lists built from the same list, so the nth
     * entry of each describes the same device.
     */
    private void addTrustDevice() {
        MdeviceApiNew.addTrustDevice(getAddDevice(true), getAddDevice(false), mCallback);
    }

    public void setCallback(ICallback<JSONObject> callback) {
        this.mCallback = callback;
    }

    /**
     * Joins either the deviceId or the agentType of every selected device with commas. For ids a
     * and b the result is "a,b"; a null or empty list yields an empty string.
     */
    private String getAddDevice(boolean getId) {
        if (mSelectDeviceList == null || mSelectDeviceList.size() == 0) {
            return "";
        }
        StringBuilder sb = null;
        if (getId) {
            sb = new StringBuilder(mSelectDeviceList.get(0).deviceId);
        } else {
            sb = new StringBuilder(String.valueOf(mSelectDeviceList.get(0).agentType));
        }
        for (int i = 1; i < mSelectDeviceList.size(); i++) {
            if (getId) {
                sb.append(",").append(mSelectDeviceList.get(i).deviceId);
            } else {
                sb.append(",").append(mSelectDeviceList.get(i).agentType);
            }
        }
        return sb.toString();
    }

    @Override
    public void addOrRemoveDevice(boolean add, OnlineDeviceInfoNew.Device deviceItem) {
        if (mSelectDeviceList == null) {
            mSelectDeviceList = new ArrayList<>();
        }
        // The contains check keeps a device from being listed twice if an add arrives for one
        // already present. Removal relies on Device equality.
        if (add && !mSelectDeviceList.contains(deviceItem)) {
            mSelectDeviceList.add(deviceItem);
        }
        if (!add) {
            mSelectDeviceList.remove(deviceItem);
        }
        // The add button state is updated only here, on each toggle: enabled while at least one
        // device is selected.
        setAddTvEnable(mSelectDeviceList.size() > 0);
    }

    private void setAddTvEnable(boolean isEnable) {
        if (mTvAdd != null) {
            mTvAdd.setEnabled(isEnable);
        }
        // Colors come as strings from the shared UI config: highlight when enabled, level-3 text
        // color otherwise, parsed by PBUtils.parseColor.
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        String color1 = uiBean.highLightTextcolor;
        String color2 = uiBean.textColorLevel3;
        mTvAdd.setTextColor(PBUtils.parseColor(isEnable ? color1 : color2));
    }
}
