/*
 * Binds the three views of a PopListAdapter row by id into the holder's fields, each required to
 * exist with the named type, and clears them again on unbind.
 */
package common.control;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class PopListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PopListAdapter.ViewHolder target;

  @UiThread
  public PopListAdapter$ViewHolder_ViewBinding(PopListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopListAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.tvTitle = null;
    target.tvState = null;
  }
}
