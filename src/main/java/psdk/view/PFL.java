/*
 * A FrameLayout with no inflation-time styling; its background is set only when
 * IConfigView.apply() delegates to PViewConfig.applyViewGroupBackgoud.
 */
package psdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.velreren.android.video.ui.account.view.IConfigView;
import org.velreren.android.video.ui.account.view.PViewConfig;

@Keep
public class PFL extends FrameLayout implements IConfigView {
    public PFL(@NonNull Context context) {
        super(context);
    }

    public PFL(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PFL(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void apply() {
        PViewConfig.applyViewGroupBackgoud(this);
    }
}
