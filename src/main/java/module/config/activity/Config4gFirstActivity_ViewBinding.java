// Generated code from Butter Knife. Do not modify!
package module.config.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

/**
 * Writes the activity's five view fields from its layout and clears them in unbind. The activity
 * must declare these fields with at least package access, since this class assigns them directly.
 */
public class Config4gFirstActivity_ViewBinding implements Unbinder {
  private Config4gFirstActivity target;

  @UiThread
  public Config4gFirstActivity_ViewBinding(Config4gFirstActivity target) {
    // With no explicit root, the lookups search the window's decor view, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Config4gFirstActivity_ViewBinding(Config4gFirstActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the ID is missing or the view
    // is not of the stated class.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Config4gFirstActivity target = this.target;
    // Calling unbind a second time fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected.
    target.tvHint = null;
    target.tvMessage = null;
    target.btnNext = null;
    target.tvTitle = null;
    target.ivBack = null;
  }
}
