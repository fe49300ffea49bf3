/*
 * Builds a title bar entirely in code. The constructor creates a back-arrow image, a centred
 * single-line title and a right-hand text view, and places each with RelativeLayout rules. Callers
 * fill and wire the three children through the getters.
 */
package psdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * Title bar of the account centre: a back arrow (logoView) on the left, the title in the middle
 * and a text button on the right.
 */
@Keep
public class PSTB extends RelativeLayout {
    private static final int TEXT_COLOR = 0xFF333333;

    private final ImageView logoView;
    private final TextView titleView;
    private final TextView rightTv;

    public PSTB(Context context) {
        this(context, null);
    }

    public PSTB(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PSTB(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp multiplied by the screen density; at density 3 the bar height and the
        // arrow box are both 132 px.
        int side = (int) (44 * density);
        // A minimum height already set from the layout XML is kept; only an unset one becomes 44
        // dp.
        if (getMinimumHeight() == 0) {
            setMinimumHeight(side);
        }

        logoView = new ImageView(context);
        logoView.setImageDrawable(new BackArrowDrawable(TEXT_COLOR, 2 * density));
        // 12 dp of padding on every side leaves the arrow a 20 dp square inside its 44 dp box.
        int padding = (int) (12 * density);
        logoView.setPadding(padding, padding, padding, padding);
        LayoutParams logoParams = new LayoutParams(side, side);
        logoParams.addRule(ALIGN_PARENT_LEFT);
        logoParams.addRule(CENTER_VERTICAL);
        addView(logoView, logoParams);

        titleView = new TextView(context);
        titleView.setTextColor(TEXT_COLOR);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar rather than between the side views, so a long title can run
        // under the arrow or the right text; the ellipsis cuts it only at the bar's own width.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightTv = new TextView(context);
        rightTv.setTextColor(TEXT_COLOR);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTv.setPadding(padding, 0, padding, 0);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right text has no width limit against the title; it is pinned to the right edge and
        // centred vertically.
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightTv, rightParams);
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightTv() {
        return rightTv;
    }
}
