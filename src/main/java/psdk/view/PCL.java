/*
 * A ConstraintLayout whose background is chosen at inflation from the show_cl_type attribute
 * through PBUIHelper.showBgByType. When apply() from IConfigView is called, it sets a background
 * again through PViewConfig.applyViewGroupBackgoud.
 */
package psdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.baseui.R;
import org.velreren.android.video.ui.account.view.IConfigView;
import org.velreren.android.video.ui.account.view.PViewConfig;

@Keep
public class PCL extends ConstraintLayout implements IConfigView {
    public PCL(Context context) {
        this(context, null);
    }

    public PCL(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PCL(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PCL, defStyleAttr, 0);
        // Defaults to 0 when the attribute is absent. The value is read before recycle, because a
        // recycled TypedArray must not be accessed.
        int showType = typedArray.getInt(R.styleable.PCL_show_cl_type, 0);

        PBUIHelper.showBgByType(this, showType);

        typedArray.recycle();
    }
    @Override
    public void apply() {
        // Delegates to the same helper that PFL and PLL use for their view-group background.
        PViewConfig.applyViewGroupBackgoud(this);
    }
}
