/*
 * Binds the views of SetSignalActivity to its fields by resource id and clears them again. The
 * one-argument constructor looks the views up in the activity's decor view; each lookup requires a
 * view of the stated type. unbind nulls every field and the target, so a second call throws
 * IllegalStateException.
 */
package module.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class SetSignalActivity_ViewBinding implements Unbinder {
    private SetSignalActivity target;

    @UiThread
    public SetSignalActivity_ViewBinding(SetSignalActivity target) {
        // Uses the whole window as the search root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetSignalActivity_ViewBinding(SetSignalActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type; the quoted field
        // name is used in that error.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivSelectTvg = Utils.findRequiredViewAsType(source, R.id.ivSelectTvg, "field 'ivSelectTvg'", ImageView.class);
        target.llSelectTvg = Utils.findRequiredViewAsType(source, R.id.llSelectTvg, "field 'llSelectTvg'", LinearLayout.class);
        target.ivSelectOther = Utils.findRequiredViewAsType(source, R.id.ivSelectOther, "field 'ivSelectOther'", ImageView.class);
        target.tvSelectOther = Utils.findRequiredViewAsType(source, R.id.tvSelectOther, "field 'tvSelectOther'", TextView.class);
        target.llSelectOther = Utils.findRequiredViewAsType(source, R.id.llSelectOther, "field 'llSelectOther'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetSignalActivity target = this.target;
        // Guards against unbinding twice; the target is cleared first so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivSelectTvg = null;
        target.llSelectTvg = null;
        target.ivSelectOther = null;
        target.tvSelectOther = null;
        target.llSelectOther = null;
    }
}
