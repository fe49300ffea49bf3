/*
 * Shows a four-box entry dialog for an image verification code. The image is loaded from the
 * passport module, with the request chosen by the parent page's tag. The key listener, text
 * watcher and focus listeners all move one shared index of the current box: typing fills the boxes
 * left to right, delete walks back, and filling the fourth box hands the joined code to the page
 * mapped from the tag, which must implement IVcodeGetter. onVcodeError marks the boxes as wrong
 * and clears them; a delayed or delete-triggered reset then fetches a new image. Clicks on the
 * image, the refresh icon or the retry text reload it and send pingbacks.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import psdk.view.PDV;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * @description : DialogClass of VcodeEnter MyAccount Module
 */
public class VcodeEnterDialog extends DialogFragment implements View.OnClickListener {
    // static
    private static String mPageTag;
    /**
     * Static, so every instance shares it; newInstance sets it, dismiss clears it, and it is sent
     * as the from-page with the cancel and refresh click pingbacks.
     */
    private static String mFromRpage;
    /**
     * Filled lazily by getUiId; maps a page tag to a PhoneAccountActivity UiId ordinal.
     */
    private LinkedHashMap<String, Integer> tagMap;
    /**
     * Read from the arguments in onCreate; it selects both the image request and the page that
     * receives the code.
     */
    private String pageTag;
    // views
    private ViewGroup mLayout;
    /**
     * Stays null when the host activity is not a PhoneAccountActivity.
     */
    private PhoneAccountActivity mActivity;

    private ArrayList<EditText> editTexts;
    private PDV iv_vcode;
    private ArrayList<View> vcode_lines;
    private ImageView iv_refresh;
    private TextView tv_vcode_msg;
    private TextView tv_retry;

    /**
     * Index, 0 to 3, of the box now being typed into; every key, delete, focus and watcher path
     * reads and moves this one value.
     */
    private int currentInput;
    private InputMethodManager imm;

    // widget
    private boolean isErrorPending = false;
    /**
     * Only posts MSG_CLEAR, so the timed reset from onVcodeError and an early reset from the
     * delete key run the same handler code.
     */
    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearHandler.sendEmptyMessage(MSG_CLEAR);
        }
    };
    private Handler clearHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLEAR:
                    // Removing the runnable first cancels a timed reset that is still pending when
                    // delete triggers the reset early, so the image is fetched only once.
                    removeCallbacks(clearRunnable);
                    for (View v : vcode_lines) {
                        v.setEnabled(true);
                        v.setSelected(false);
                    }
                    isErrorPending = false;
                    // Every reset ends by fetching a new code image.
                    requestVcode();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    public static final int MSG_CLEAR = 0;

    /**
     * @param pageTag   pageTag of VcodeEnterDialog's Parent Page
     * @param fromRpage pingback fromRPage
     * @return VcodeEnterDialog
     */
    public static VcodeEnterDialog newInstance(String pageTag, String fromRpage) {
        // Both values also go into static fields that other instances share; only pageTag is put
        // in the arguments.
        mPageTag = pageTag;
        mFromRpage = fromRpage;
        Bundle args = new Bundle();
        args.putString("pageTag", pageTag);
        VcodeEnterDialog fragment = new VcodeEnterDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The commit allows state loss, so showing after the host has saved its state does not
        // throw; a second call while added does nothing.
        if (!isAdded()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        // Hides the keyboard both through the window's soft-input mode and through the input
        // method manager with the current box's window token, then clears the shared static tags
        // before removing the fragment.
        if (isAdded()) {
            if (getDialog() != null) {
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            imm.hideSoftInputFromWindow(editTexts.get(currentInput).getWindowToken(), 0);
            mPageTag = null;
            mFromRpage = null;
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editTexts = new ArrayList<>();
        vcode_lines = new ArrayList<>();
        currentInput = 0;
        // Without arguments pageTag stays null, which getUiId cannot map.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageTag = bundle.getString("pageTag");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Used by dismiss and by the focus and click handlers to show or hide the keyboard.
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity instanceof PhoneAccountActivity) {
            mActivity = (PhoneAccountActivity) activity;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Returns focus to the box the user had reached, e.g. box 2 after two characters were
        // typed.
        editTexts.get(currentInput).requestFocus();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.psdk_Theme_dialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        mLayout = (ViewGroup) inflater.inflate(R.layout.psdk_vcode_enter_dialog, null);
        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(mLayout);
        dialog.show();
        // findViews must run before requestVcode, which uses the views that findViews looks up.
        findViews();
        requestVcode();
        PassportPingback.show(getRpage());
        return dialog;
    }

    /**
     * Starts the refresh icon spinning, shows the image view with the retry text hidden, and asks
     * the passport module for the image address. The phone, mail and repwd login tags use one
     * request code; every other tag, null included, uses the other.
     */
    private void requestVcode() {
        // set anim
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.psdk_phone_account_vcode_refresh_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        iv_refresh.setAnimation(animation);
        iv_refresh.startAnimation(animation);

        iv_vcode.setVisibility(View.VISIBLE);
        tv_retry.setVisibility(View.GONE);
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean passportExBean;
        if ("LoginByPhoneUI".equals(pageTag) ||
                "LoginByMailUI".equals(pageTag) ||
                "LoginByRepwdUI".equals(pageTag)) {
            passportExBean = PassportExBean.obtain(120);
        } else {
            passportExBean = PassportExBean.obtain(121);
        }
        passportExBean.isStatic = true;
        String vcodeUrl = (String) passportModule.getDataFromModule(passportExBean);
        // Both callbacks check isAdded because the load can finish after the fragment is gone.
        // Success only stops the spin; failure swaps the image for the retry text and logs the
        // throwable.
        this.iv_vcode.setImageURI(Uri.parse(vcodeUrl), new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                if (isAdded()) {
                    iv_refresh.clearAnimation();
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (isAdded()) {
                    iv_vcode.setVisibility(View.GONE);
                    tv_retry.setVisibility(View.VISIBLE);
                    tv_retry.setText(R.string.psdk_phone_my_account_vcode_retry);
                    iv_refresh.clearAnimation();
                    PassportLog.getInstance().addLog(throwable != null ? throwable.toString() : "nul");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending timed reset so it cannot reload the image after the views are gone.
        clearHandler.removeCallbacks(clearRunnable);
    }

    /**
     * Collects the four boxes and their underlines in matching order, so index i in editTexts and
     * in vcode_lines refers to the same position.
     */
    private void findViews() {
        editTexts.add((EditText) mLayout.findViewById(R.id.enter_pwd_block1));
        editTexts.add((EditText) mLayout.findViewById(R.id.enter_pwd_block2));
        editTexts.add((EditText) mLayout.findViewById(R.id.enter_pwd_block3));
        editTexts.add((EditText) mLayout.findViewById(R.id.enter_pwd_block4));
        vcode_lines.add((View) mLayout.findViewById(R.id.vcode_line1));
        vcode_lines.add((View) mLayout.findViewById(R.id.vcode_line2));
        vcode_lines.add((View) mLayout.findViewById(R.id.vcode_line3));
        vcode_lines.add((View) mLayout.findViewById(R.id.vcode_line4));
        for (EditText et : editTexts) {
            et.setInputType(InputType.TYPE_CLASS_TEXT);
            // Each box gets its own watcher, but all of them move the shared currentInput.
            et.addTextChangedListener(new MyTextWatcher());
            et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // always keep focus on the current input box
                        editTexts.get(currentInput).requestFocus();
                        imm.showSoftInput(editTexts.get(currentInput), InputMethodManager.SHOW_FORCED);
                    }
                }
            });
            // Delete is consumed entirely here, and digit keys are appended to the current box on
            // key up.
            et.setKeyListener(new KeyListener() {
                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_TEXT;
                }

                @Override
                public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
                    return false;
                }

                @Override
                public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // While an error is shown, delete runs the reset at once instead of
                        // waiting for the timer.
                        if (isErrorPending) {
                            clearHandler.sendEmptyMessage(MSG_CLEAR);
                        } else if (editTexts.get(currentInput).length() > 0) {
                            // The current (last) box is filled: step past it so the deletion
                            // fired by clearing it moves currentInput back onto that box.
                            currentInput++;
                            editTexts.get(currentInput - 1).setText(null);
                        } else if (currentInput != 0) {
                            // An empty current box means the previous box holds the last
                            // character; clearing it makes the watcher move currentInput back,
                            // e.g. from 2 to 1.
                            editTexts.get(currentInput - 1).setText(null);
                        }
                        return true;
                    }
                    // 7~16 is 0~9's keyCode
                    if (keyCode >= 7 && keyCode <= 16) {
                        // For example, keyCode 9 appends "2"; the watcher then sees one added
                        // character and advances.
                        editTexts.get(currentInput).getText().append("" + (keyCode - 7));
                    }
                    return false;
                }

                @Override
                public boolean onKeyOther(View view, Editable text, KeyEvent event) {
                    return false;
                }

                @Override
                public void clearMetaKeyState(View view, Editable content, int states) {

                }
            });
        }
        iv_vcode = (PDV) mLayout.findViewById(R.id.iv_vcode);
        tv_retry = (TextView) mLayout.findViewById(R.id.tv_retry);
        iv_refresh = (ImageView) mLayout.findViewById(R.id.iv_refresh);
        tv_vcode_msg = (TextView) mLayout.findViewById(R.id.tv_vcode_msg);
        // The cancel view, the box row, the image, the retry text and the refresh icon all route
        // to onClick.
        mLayout.findViewById(R.id.dialog_cancel).setOnClickListener(this);
        mLayout.findViewById(R.id.enter_pwd_edits).setOnClickListener(this);
        iv_vcode.setOnClickListener(this);
        tv_retry.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
    }

    /**
     * call this if need
     *
     * @param msg error message
     */
    public void onVcodeError(String msg) {
        // Marks every underline selected, shows msg and empties the boxes. currentInput is reset
        // to 0 before the clearing, so each deletion the watcher sees leaves it at 0.
        // isErrorPending lets the next delete reset early; otherwise the reset runs after 650 ms.
        if (isAdded()) {
            for (View v : vcode_lines) {
                v.setEnabled(true);
                v.setSelected(true);
            }
            tv_vcode_msg.setText(msg);
            currentInput = 0;
            editTexts.get(currentInput).requestFocus();
            for (TextView view : editTexts) {
                view.setText(null);
            }
            isErrorPending = true;
            clearHandler.postDelayed(clearRunnable, 650);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_cancel) {
            PassportPingback.click("psprt_P00107_3/3", mFromRpage);
            dismiss();
        } else if (id == R.id.enter_pwd_edits) {
            // Tapping the box row refocuses the current box and forces the keyboard up.
            editTexts.get(currentInput).requestFocus();
            imm.showSoftInput(editTexts.get(currentInput), InputMethodManager.SHOW_FORCED);
        } else if (id == R.id.iv_refresh || id == R.id.tv_retry || id == R.id.iv_vcode) {
            PassportPingback.click("vp_refresh", getRpage());
            // The refresh icon is reported as 2 and the retry text or image as 1, e.g.
            // "psprt_P00107_2/3" for the icon.
            PassportPingback.click("psprt_P00107_" + (id == R.id.iv_refresh ? 2 : 1) + "/3", mFromRpage);
            requestVcode();
        }
    }

    private void doAction() {
        // Joins the boxes in order, e.g. "4", "7", "a", "1" give "47a1".
        String vcode = "";
        for (EditText et : editTexts) {
            vcode += et.getText().toString();
        }
        tv_vcode_msg.setText(null);
        // The page is looked up by the UiId mapped from pageTag; with no such page the dialog
        // closes. An exception here, such as from a host that is not a PhoneAccountActivity or
        // from an unmapped tag, reaches the catch in afterTextChanged, which also dismisses.
        IVcodeGetter iVcodeGetter = (IVcodeGetter) mActivity.findUIPage(getUiId());
        if (iVcodeGetter != null) {
            iVcodeGetter.onVcodeGet(vcode);
        } else {
            dismiss();
        }
    }

    private int getUiId() {
        if (tagMap == null) {
            tagMap = new LinkedHashMap<>();
        }
        // The map is built on first use, and the size check refills it if it is empty.
        if (tagMap.size() == 0) {
            registerTagMap();
        }
        // Unboxing the Integer throws for a tag that is not in the map, including a null pageTag.
        return tagMap.get(pageTag);
    }

    /**
     * Thirteen tags, each tied to the ordinal of a PhoneAccountActivity.UiId constant.
     */
    private void registerTagMap() {
        tagMap.put("LoginByPhoneUI", PhoneAccountActivity.UiId.LOGIN_PHONE.ordinal());
        tagMap.put("LoginBySMSUI", PhoneAccountActivity.UiId.LOGIN_SMS.ordinal());
        tagMap.put("LoginByMailUI", PhoneAccountActivity.UiId.LOGIN_MAIL.ordinal());
        tagMap.put("LoginByRepwdUI", PhoneAccountActivity.UiId.LOGIN_REPWD.ordinal());
        tagMap.put("LoginByResmsUI", PhoneAccountActivity.UiId.LOGIN_RESMS.ordinal());
        tagMap.put("PhoneRegisterUI", PhoneAccountActivity.UiId.REGISTER.ordinal());
        tagMap.put("PhoneBindPhoneNumberUI", PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal());
        tagMap.put("PhoneVerifyDeviceUI", PhoneAccountActivity.UiId.VERIFY_DEVICE.ordinal());
        tagMap.put("PhoneVerifyCodeUI", PhoneAccountActivity.UiId.VERIFY_SMS_CODE.ordinal());
        tagMap.put("PhoneNumberChangeUI", PhoneAccountActivity.UiId.CHANGE_PHONE.ordinal());
        tagMap.put("ModifyPwdEntranceUI", PhoneAccountActivity.UiId.MODIFY_PWD_ENTRANCE.ordinal());
        tagMap.put("ModifyPwdPhoneUI", PhoneAccountActivity.UiId.MODIFY_PWD_PHONE.ordinal());
        tagMap.put("VerificationPhoneEntranceUI", PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    /**
     * Fixed page name sent with the show pingback and with the refresh and send clicks.
     */
    private String getRpage() {
        return "ar_vcodepop";
    }

    /**
     * Decides the direction from the character counts captured before a change. One more character
     * than was replaced means input, one fewer means deletion; other edits, such as pasting two
     * characters, are ignored.
     */
    private class MyTextWatcher implements TextWatcher {

        /**
         * afterTextChanged receives no counts, so beforeTextChanged stores them here.
         */
        int after, count;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            this.after = after;
            this.count = count;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Typing one character into an empty box gives count 0 and after 1. The box's
            // underline is disabled, and focus moves to the next box; on box 3 the code is sent
            // instead.
            if (after == count + 1) {
                vcode_lines.get(currentInput).setEnabled(false);
                if (currentInput == 3) {
                    PassportPingback.click("vp_send", getRpage());
                    try {
                        // Any failure while handing over the code closes the dialog.
                        doAction();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismiss();
                    }
                } else {
                    currentInput++;
                    editTexts.get(currentInput).requestFocus();
                }
            } else if (after == count - 1) {
                // Clearing a one-character box gives count 1 and after 0; the index steps back
                // unless it is already at box 0, and that box's underline is re-enabled.
                if (currentInput != 0) {
                    currentInput--;
                }
                vcode_lines.get(currentInput).setEnabled(true);
                editTexts.get(currentInput).requestFocus();
            }
        }
    }

    /**
     * use this when need to get the vcode
     */
    public interface IVcodeGetter {
        /**
         * Called with the joined text of the four boxes once the last box is filled.
         */
        void onVcodeGet(String vcode);
    }
}
