// Generated code from Butter Knife. Do not modify!
package common.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

/**
 * Butter Knife binding that fills the target's view fields from source and wires two click
 * listeners; unbind undoes both.
 */
public class OnlyHeChooseView_ViewBinding implements Unbinder {
  private OnlyHeChooseView target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view7f0907ce;

  private View view7f090940;

  @UiThread
  public OnlyHeChooseView_ViewBinding(final OnlyHeChooseView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type; the quoted text names
    // the field in that error.
    target.llOnlyHeChooseLayout = Utils.findRequiredViewAsType(source, R.id.llOnlyHeChooseLayout, "field 'llOnlyHeChooseLayout'", LinearLayout.class);
    target.rvStarList = Utils.findRequiredViewAsType(source, R.id.rvStarList, "field 'rvStarList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    view7f0907ce = view;
    // DebouncingOnClickListener drops a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onViewClick, which must tell them apart by the view it is
        // passed.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSwitchFullPartVideo, "field 'tvSwitchFullPartVideo' and method 'onViewClick'");
    target.tvSwitchFullPartVideo = Utils.castView(view, R.id.tvSwitchFullPartVideo, "field 'tvSwitchFullPartVideo'", TextView.class);
    view7f090940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlyHeChooseView target = this.target;
    // A second unbind throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOnlyHeChooseLayout = null;
    target.rvStarList = null;
    target.tvCancel = null;
    target.tvSwitchFullPartVideo = null;
    target.vLine = null;

    // Removing the listeners stops the views from keeping a reference to the target.
    view7f0907ce.setOnClickListener(null);
    view7f0907ce = null;
    view7f090940.setOnClickListener(null);
    view7f090940 = null;
  }
}
