/*
 * Drives a six-box SMS code entry in which each EditText holds one digit and currentInput is the
 * index of the box that takes the next input. A custom KeyListener sends digit keys into the
 * current box and turns delete into clearing a box. MyTextWatcher then moves currentInput forward
 * or back and places pasted digits one per box. The owning ISmsCodeUI is told of every text
 * change, of a complete code and of retry clicks. An error state, set by the owner through
 * isErrorPending, is cleared by the next delete or through clearRunnable and clearHandler.
 */
package org.velreren.android.video.ui.account.lite;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.velreren.android.video.ui.account.R;

public class SmsCodeViewHolder {

    private ISmsCodeUI iSmsCodeUI;
    public ArrayList<EditText> editTexts;
    public TextView tv_sms_phone;
    public TextView tv_verify_code;
    public ArrayList<View> vcode_lines;
    /**
     * Index 0 to 5 of the box that takes the next digit; getFocus depends on it staying in that
     * range.
     */
    public int currentInput;
    /**
     * Pasted digits not yet placed. MyTextWatcher takes one per box and sets the field to null
     * once it is used up.
     */
    public String mPasteCode;
    /**
     * While this is true, delete only clears the error display and leaves the digits as they are.
     */
    public boolean isErrorPending = false;


    public SmsCodeViewHolder(View holder, ISmsCodeUI iSmsCodeUI) {
        this.iSmsCodeUI = iSmsCodeUI;
        editTexts = new ArrayList();
        vcode_lines = new ArrayList<>();
        currentInput = 0;
        // Boxes and lines are added in the same order, so index i in both lists refers to the same
        // position.
        editTexts.add((EditText) holder.findViewById(R.id.enter_pwd_block1));
        editTexts.add((EditText) holder.findViewById(R.id.enter_pwd_block2));
        editTexts.add((EditText) holder.findViewById(R.id.enter_pwd_block3));
        editTexts.add((EditText) holder.findViewById(R.id.enter_pwd_block4));
        editTexts.add((EditText) holder.findViewById(R.id.enter_pwd_block5));
        editTexts.add((EditText) holder.findViewById(R.id.enter_pwd_block6));

        vcode_lines.add(holder.findViewById(R.id.vcode_line1));
        vcode_lines.add(holder.findViewById(R.id.vcode_line2));
        vcode_lines.add(holder.findViewById(R.id.vcode_line3));
        vcode_lines.add(holder.findViewById(R.id.vcode_line4));
        vcode_lines.add(holder.findViewById(R.id.vcode_line5));
        vcode_lines.add(holder.findViewById(R.id.vcode_line6));

        for (EditText editText : editTexts) {
            editText.addTextChangedListener(new MyTextWatcher());
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        // Focus on any box opens the keyboard for the current box from getFocus,
                        // not necessarily the box that was tapped.
                        SmsCodeViewHolder.this.iSmsCodeUI.showKeyboard(getFocus());
                    }
                }
            });

            // Only onKeyUp does any work; onKeyDown and onKeyOther return false and let the event
            // pass.
            editText.setKeyListener(new KeyListener() {
                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER;
                }

                @Override
                public boolean onKeyDown(View view, Editable editable, int i, KeyEvent keyEvent) {
                    return false;
                }

                @Override
                public boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
                    boolean isChange = false;
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if(isErrorPending) {
                            clearHandler.sendEmptyMessage(MSG_CLEAR);
                        }else if (currentInput != 0) {
                            // After n digits, focus sits on the empty box n, so delete clears box
                            // n-1. For example, with 3 digits entered currentInput is 3 and box 2
                            // is cleared.
                            // When all six are entered, box 5 itself holds the last digit.
                            EditText text = getFocus().length() > 0 ? getFocus() : editTexts.get(currentInput - 1);
                            text.setText(null);
                        }
                        // Delete is always reported as handled, even at currentInput 0 where there
                        // is nothing to clear.
                        isChange = true;
                    } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                        // The digit goes into the current box; the filters below still cap it at
                        // one character, and the watcher then moves on.
                        getFocus().getText().append("" + (keyCode - KeyEvent.KEYCODE_0));
                    }
                    return isChange;
                }

                @Override
                public boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
                    return false;
                }

                @Override
                public void clearMetaKeyState(View view, Editable editable, int i) {

                }
            });
            //only one  digital
            editText.setFilters(new InputFilter[]{new InputFilter() {
                // The whole insert is dropped if any character is not a digit, while null keeps
                // the input. LengthFilter(1) then limits each box to a single character.
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    for (int i = start; i < end; i++) {
                        if (!Character.isDigit(source.charAt(i))) {
                            return "";
                        }
                    }
                    return null;
                }
            }, new InputFilter.LengthFilter(1)});
        }

        holder.findViewById(R.id.enter_pwd_edits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the box container also targets the current box.
                SmsCodeViewHolder.this.iSmsCodeUI.showKeyboard(getFocus());
            }
        });

        tv_sms_phone = (TextView) holder.findViewById(R.id.tv_sms_phone);
        tv_verify_code = (TextView) holder.findViewById(R.id.tv_verify_code);
        tv_verify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmsCodeViewHolder.this.iSmsCodeUI.onClickRetry();
            }
        });

    }


    public EditText getFocus() {
        return editTexts.get(currentInput);
    }

    /**
     * code must be non-empty. For example, "123456" starting at box 0 puts '1' there and leaves
     * "23456". Each setText fires the watcher, which moves on and places the next digit. When '6'
     * fills box 5, onSmsCodeFill is called.
     */
    public void onPasteSms(String code) {
        char p = code.charAt(0);
        if (code.length() > 1) {
            mPasteCode = code.substring(1);
        }
        String value = String.valueOf(p);
        getFocus().setText(value);
    }

    /**
     * Runs on the main looper so MSG_CLEAR touches views on the UI thread. It removes any pending
     * clearRunnable so a queued clear does not run after one already done.
     */
    public Handler clearHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CLEAR) {
                removeCallbacks(clearRunnable);
                for (View line : vcode_lines) {
                    line.setEnabled(true);
                    line.setSelected(false);
                }
                isErrorPending = false;
            } else {
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Sends MSG_CLEAR when it runs; it can be posted to clearHandler, which removes it once a
     * clear happens.
     */
    public Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearHandler.sendEmptyMessage(MSG_CLEAR);
        }
    };
    public static final int MSG_CLEAR = 0;

    private class MyTextWatcher implements TextWatcher {
        /**
         * Copied from beforeTextChanged: after is the length of the new text and count is the
         * length of the text it replaces.
         */
        int after;
        int count;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            after = i3;
            count = i2;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            iSmsCodeUI.onTextChange();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // One character was added, for example typing into an empty box gives count 0 and
            // after 1. The line is marked, then box 5 reports a full code, or else focus moves on
            // and takes the next pasted digit.
            if (after == count + 1) {
                vcode_lines.get(currentInput).setEnabled(false);
                if (currentInput == 5) {
                    iSmsCodeUI.onSmsCodeFill();
                } else {
                    currentInput++;
                    getFocus().requestFocus();
                    if (mPasteCode != null && mPasteCode.length() > 0) {
                        char p = mPasteCode.charAt(0);
                        if (mPasteCode.length() > 1) {
                            mPasteCode = mPasteCode.substring(1);
                        } else {
                            mPasteCode = null;
                        }
                        String value = String.valueOf(p);
                        getFocus().setText(value);
                    }
                }
            } else if (after == count - 1) {
                // Steps back only if the previous box is empty, so clearing box 5 while box 4 is
                // filled keeps currentInput at 5.
                if (currentInput != 0 && editTexts.get(currentInput - 1).length() == 0) {
                    currentInput--;
                }
                vcode_lines.get(currentInput).setEnabled(true);
                getFocus().requestFocus();
            }
        }
    }


}
