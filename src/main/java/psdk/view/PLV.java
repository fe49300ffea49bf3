package psdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * Divider line of the account pages. Without a background of its own it is drawn in the pages'
 * light grey divider colour.
 */
@Keep
public class PLV extends View {
    private static final int DIVIDER_COLOR = 0xFFE3E3E3;

    public PLV(Context context) {
        this(context, null);
    }

    public PLV(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            setBackgroundColor(DIVIDER_COLOR);
        }
    }
}
