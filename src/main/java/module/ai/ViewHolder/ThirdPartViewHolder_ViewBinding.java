/*
 * Binds ThirdPartViewHolder's two text views and routes clicks on the jump view to onViewClick
 * through a debouncing listener. The clicked view is kept in its own field so unbind can still
 * remove the listener after the holder's fields are nulled.
 */
package module.ai.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class ThirdPartViewHolder_ViewBinding implements Unbinder {
  private ThirdPartViewHolder target;

  private View tvJumpCastView;

  @UiThread
  public ThirdPartViewHolder_ViewBinding(final ThirdPartViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvJumpCast, "field 'tvJumpCast' and method 'onViewClick'");
    target.tvJumpCast = Utils.castView(view, R.id.tvJumpCast, "field 'tvJumpCast'", TextView.class);
    tvJumpCastView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // step, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tvJumpCastTitle = Utils.findRequiredViewAsType(source, R.id.tvJumpCastTitle, "field 'tvJumpCastTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdPartViewHolder target = this.target;
    // A second unbind throws; target is cleared before the fields, so a repeat call finds null
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJumpCast = null;
    target.tvJumpCastTitle = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    tvJumpCastView.setOnClickListener(null);
    tvJumpCastView = null;
  }
}
