/*
 * Connects SwitchLanguageActivity's eight bound fields to views found by ID, and sets them back to
 * null on unbind. The one-argument constructor searches the window's decor view. Each lookup fails
 * if the view is missing or has another type, and names the field in its message.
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

public class SwitchLanguageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind, which clears it.
   */
  private SwitchLanguageActivity target;

  @UiThread
  public SwitchLanguageActivity_ViewBinding(SwitchLanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchLanguageActivity_ViewBinding(SwitchLanguageActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);

    target.ivSelectML = Utils.findRequiredViewAsType(source, R.id.ivSelectML, "field 'ivSelectML'", ImageView.class);
    target.llSelectML = Utils.findRequiredViewAsType(source, R.id.llSelectML, "field 'llSelectML'", LinearLayout.class);

    target.ivSelectTW = Utils.findRequiredViewAsType(source, R.id.ivSelectTW, "field 'ivSelectTW'", ImageView.class);
    target.llSelectTW = Utils.findRequiredViewAsType(source, R.id.llSelectTW, "field 'llSelectTW'", LinearLayout.class);

    target.ivSelectEN = Utils.findRequiredViewAsType(source, R.id.ivSelectEN, "field 'ivSelectEN'", ImageView.class);
    target.llSelectEN = Utils.findRequiredViewAsType(source, R.id.llSelectEN, "field 'llSelectEN'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchLanguageActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views.
    target.tvTitle = null;
    target.ivBack = null;

    target.ivSelectML = null;
    target.llSelectML = null;

    target.ivSelectTW = null;
    target.llSelectTW = null;

    target.ivSelectEN = null;
    target.llSelectEN = null;
  }
}
