package psdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * RelativeLayout of the account pages: rows and panels that are shown, hidden and clicked as a
 * whole.
 */
@Keep
public class PRL extends RelativeLayout {
    public PRL(Context context) {
        super(context);
    }

    public PRL(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PRL(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
