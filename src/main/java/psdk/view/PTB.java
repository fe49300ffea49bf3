/*
 * Builds a title bar in code from three children: a back arrow at the left, a text view placed
 * just right of the arrow, and a centred single-line title. The title's text comes from the
 * android:text attribute in the layout XML. Getters hand out the three children so pages can fill
 * and wire them.
 */
package psdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * Title bar of the account pages: a back arrow and an optional text on the left, the page title
 * (android:text) in the middle.
 */
@Keep
public class PTB extends RelativeLayout {
    private static final int TEXT_COLOR = 0xFF333333;

    private final ImageView leftBackImgView;
    private final TextView leftTextTv;
    private final TextView centerTv;

    public PTB(Context context) {
        this(context, null);
    }

    public PTB(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTB(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        int side = (int) (44 * density);
        // A minimum height set in the XML is kept; only when none is set does the bar get 44 dp,
        // for example 132 px at density 3.
        if (getMinimumHeight() == 0) {
            setMinimumHeight(side);
        }

        leftBackImgView = new ImageView(context);
        // The generated id is what lets the left text be placed with RIGHT_OF against the arrow;
        // without an id that rule would have nothing to point at.
        leftBackImgView.setId(generateViewId());
        leftBackImgView.setImageDrawable(new BackArrowDrawable(TEXT_COLOR, 2 * density));
        int padding = (int) (12 * density);
        leftBackImgView.setPadding(padding, padding, padding, padding);
        LayoutParams backParams = new LayoutParams(side, side);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(leftBackImgView, backParams);

        leftTextTv = new TextView(context);
        leftTextTv.setTextColor(TEXT_COLOR);
        leftTextTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftTextTv.setGravity(Gravity.CENTER_VERTICAL);
        // MATCH_PARENT height with vertical centring keeps the left text level with the arrow
        // across the whole bar height.
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RIGHT_OF, leftBackImgView.getId());
        addView(leftTextTv, leftParams);

        centerTv = new TextView(context);
        centerTv.setTextColor(TEXT_COLOR);
        centerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerTv.setSingleLine(true);
        centerTv.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams centerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, so a long title can overlap the left text.
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerTv, centerParams);

        // Reads only android:text; with no attrs, as from the code-only constructors, or no text
        // attribute, the title is null and the TextView shows nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        centerTv.setText(title);
    }

    public ImageView getLeftBackImgView() {
        return leftBackImgView;
    }

    public TextView getLeftTextTv() {
        return leftTextTv;
    }

    public TextView getCenterTv() {
        return centerTv;
    }
}
