/*
 * Connects MoreGuideControlDialog's annotated fields and click method to views, using ButterKnife
 * helpers. The constructor finds tvGuideVoice, tvPop and guideView under the dialog's decor view.
 * It also attaches a debounced click listener that calls onViewClick. unbind reverses this and may
 * run only once.
 */
package common.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class MoreGuideControlDialog_ViewBinding implements Unbinder {
    private MoreGuideControlDialog target;

    private View view2131296961;

    @UiThread
    public MoreGuideControlDialog_ViewBinding(MoreGuideControlDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreGuideControlDialog_ViewBinding(final MoreGuideControlDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or has another type, so a layout
        // mismatch fails at bind time.
        target.tvGuideVoice = Utils.findRequiredViewAsType(source, R.id.tvGuideVoice, "field 'tvGuideVoice'", TextView.class);
        target.tvPop = Utils.findRequiredViewAsType(source, R.id.tvPop, "field 'tvPop'", TextView.class);
        view = Utils.findRequiredView(source, R.id.guideView, "method 'onViewClick'");
        view2131296961 = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps
        // call onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MoreGuideControlDialog target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGuideVoice = null;
        target.tvPop = null;

        // Removing the listener stops guideView from keeping a reference to the dialog.
        view2131296961.setOnClickListener(null);
        view2131296961 = null;
    }
}
