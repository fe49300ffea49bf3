/*
 * An EditText that styles itself once at construction from two attributes, edit_type and
 * pe_match_big_size, and from the shared PsdkUIBean colors. The lite full-screen types get the
 * lite text color and an IME action of Next or Done that keeps the keyboard out of full-screen
 * mode; all other types get the level-1 text color. Every instance gets the level-3 hint color. On
 * API 26 and up it can also opt out of autofill.
 */
package psdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Keep;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.psdk.base.font.FontUtils;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;

/**
 * 自定义编辑框，继承自EditText，新增了一些方法
 */
@Keep
public class PE extends EditText {
    /**
     * Values of the edit_type attribute; any value other than 1 or 2 is handled like TYPE_DEFAULT.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_LITE_FULLSCREEN_NEXT = 1;
    private static final int TYPE_LITE_FULLSCREEN_DONE = 2;

    public PE(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public PE(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public PE(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PE(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.PE, defStyleAttr, defStyleRes);
        int type = typedArray.getInt(R.styleable.PE_edit_type, 0);
        boolean isMatchBigSize = typedArray.getBoolean(R.styleable.PE_pe_match_big_size, false);
        typedArray.recycle();

        // The larger font is applied only when the attribute asks for it, FontUtils reports a big
        // size is needed, and elder mode is off.
        if (isMatchBigSize && FontUtils.isNeedBigSize() && !FontUtils.isElderModel()) {
            setTextSize();
        }

        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();

        // Both lite types share the lite text color and differ only in the IME action below.
        if (type == TYPE_LITE_FULLSCREEN_DONE || type == TYPE_LITE_FULLSCREEN_NEXT) {
            int textColor = PBUtils.parseColor(bean.liteEditTextColor);
            setTextColor(textColor);

            if (type == TYPE_LITE_FULLSCREEN_NEXT) {
                // IME_FLAG_NO_FULLSCREEN stops the keyboard from replacing the layout with a
                // full-screen extract editor in landscape.
                setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NEXT);
            } else {
                setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
            }
        } else {
            int textColor = PBUtils.parseColor(bean.textColorLevel1);
            setTextColor(textColor);
        }
        int hintColor = PBUtils.parseColor(bean.textColorLevel3);
        setHintTextColor(hintColor);

        // setImportantForAutofill exists only from API 26, so the version check comes before the
        // preference is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PBSpUtil.isCloseAutoFill()) {
            setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
        }
    }

    private void setTextSize() {
        // A size of 0 or below leaves the size from XML or the theme unchanged.
        float btnTextSize = FontUtils.getDpFontSizeByKey("base_font_size_4-2");
        if (btnTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, btnTextSize);
        }
    }
}
