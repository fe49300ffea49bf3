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
 * Binds three views (title, back and next) into the activity and releases them in unbind.
 */
public class Config4gThirdActivity_ViewBinding implements Unbinder {
  private Config4gThirdActivity target;

  @UiThread
  public Config4gThirdActivity_ViewBinding(Config4gThirdActivity target) {
    // Searching from the decor view needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Config4gThirdActivity_ViewBinding(Config4gThirdActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // A missing ID, or a view that is not a Button, makes the lookup throw IllegalStateException
    // naming btnNext.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Config4gThirdActivity target = this.target;
    // target is nulled before the fields, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields frees the activity's hold on its views.
    target.tvTitle = null;
    target.ivBack = null;
    target.btnNext = null;
  }
}
