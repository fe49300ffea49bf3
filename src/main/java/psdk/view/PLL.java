/*
 * A LinearLayout that picks its background at inflation from the show_ll_type attribute through
 * PBUIHelper.showBgByType, the same way as PCL. It can set a background again later when
 * IConfigView.apply() is called.
 */
package psdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.baseui.R;
import org.velreren.android.video.ui.account.view.IConfigView;
import org.velreren.android.video.ui.account.view.PViewConfig;

@Keep
public class PLL extends LinearLayout implements IConfigView {

    public PLL(Context context) {
        this(context, null);
    }

    public PLL(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLL(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PLL, defStyleAttr, 0);

        // Defaults to 0 when the attribute is absent, and is read before the TypedArray is
        // recycled.
        int showType = typedArray.getInt(R.styleable.PLL_show_ll_type, 0);

        PBUIHelper.showBgByType(this, showType);

        typedArray.recycle();
    }

    @Override
    public void apply() {
        // Calling apply() after inflation goes through PViewConfig.applyViewGroupBackgoud,
        // separately from the showBgByType call made in the constructor.
        PViewConfig.applyViewGroupBackgoud(this);
    }
}
