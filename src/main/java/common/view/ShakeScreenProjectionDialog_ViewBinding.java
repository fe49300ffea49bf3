/*
 * Wires ShakeScreenProjectionDialog's three views into its fields and routes footer taps to
 * onViewClicked. unbind undoes both the field assignments and the click listener.
 */
package common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class ShakeScreenProjectionDialog_ViewBinding implements Unbinder {
  private ShakeScreenProjectionDialog target;

  /**
   * Kept here so unbind can still detach the click listener after the dialog's own field has been
   * nulled.
   */
  private View viewIvFooterImg;

  @UiThread
  public ShakeScreenProjectionDialog_ViewBinding(ShakeScreenProjectionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShakeScreenProjectionDialog_ViewBinding(final ShakeScreenProjectionDialog target,
      View source) {
    this.target = target;

    View view;
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The footer is found untyped first because the same view serves as both field and click
    // source. castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.ivFooterImg, "field 'ivFooterImg' and method 'onViewClicked'");
    target.ivFooterImg = Utils.castView(view, R.id.ivFooterImg, "field 'ivFooterImg'", ImageView.class);
    viewIvFooterImg = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShakeScreenProjectionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg = null;
    target.tvTitle = null;
    target.ivFooterImg = null;

    // Detaching the listener stops later footer taps from calling into the unbound dialog.
    viewIvFooterImg.setOnClickListener(null);
    viewIvFooterImg = null;
  }
}
