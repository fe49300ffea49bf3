/*
 * Fills the three view fields of ConfigHotStartActivity by id from a source view, failing if a
 * view is missing or of the wrong type. unbind releases them again.
 */
package module.config.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class ConfigHotStartActivity_ViewBinding implements Unbinder {
    private ConfigHotStartActivity target;

    @UiThread
    public ConfigHotStartActivity_ViewBinding(ConfigHotStartActivity target) {
        // With no source given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfigHotStartActivity_ViewBinding(ConfigHotStartActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, 2131297108, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, 2131299557, "field 'tvTitle'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfigHotStartActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.btnNext = null;
    }
}
