/*
 * Fills MoreSetActivity's three @BindView fields from its window when ButterKnife.bind(this) runs
 * in onCreate, and sets them to null again in unbind.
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

public class MoreSetActivity_ViewBinding implements Unbinder {
  private MoreSetActivity target;

  @UiThread
  public MoreSetActivity_ViewBinding(MoreSetActivity target) {
    // Uses the decor view as the lookup root, so setContentView has to run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSetActivity_ViewBinding(MoreSetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llSystemAndSecure = Utils.findRequiredViewAsType(source, R.id.llSystemAndSecure, "field 'llSystemAndSecure'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSetActivity target = this.target;
    // unbind works once; because the target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llSystemAndSecure = null;
  }
}
