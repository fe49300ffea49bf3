/*
 * TextView that, when FontUtils reports large text is needed, reads a size_key attribute and sets
 * the text size in dp to FontUtils' value for that key. Every constructor ends in init, either
 * through the chain or directly. When large text is not needed, or no key is given, the size from
 * XML or style stays.
 */
package psdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.iqiyi.psdk.base.font.FontUtils;
import com.iqiyi.psdk.baseui.R;

public class FSTV extends TextView {

    public FSTV(Context context) {
        this(context, null);
    }

    public FSTV(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FSTV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * This four-argument super constructor exists only from API 21; the annotation just marks that
     * requirement.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FSTV(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                      int defStyleRes) {
        if (FontUtils.isNeedBigSize()) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FSTV, defStyleAttr,
                    defStyleRes);
            // -1 marks an absent attribute, and setFontTextSize ignores negative keys, so views
            // without size_key keep their size.
            int key = ta.getInt(R.styleable.FSTV_size_key, -1);
            // Recycled as soon as the one value is read, before the size is applied.
            ta.recycle();
            setFontTextSize(key);
        }
    }

    private void setFontTextSize(int sizeKey) {
        if (sizeKey < 0) {
            return;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDPFontSizeByKeyValue(sizeKey));
    }
}
