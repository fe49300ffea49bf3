// Generated code from Butter Knife. Do not modify!
package common.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

/**
 * Finds the dialog's views by id, stores them in its fields and wires three of them to
 * onViewClick; unbind undoes both.
 */
public class PushGuideDialog_ViewBinding implements Unbinder {
  private PushGuideDialog target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View view7f090273;

  private View view7f0900e7;

  private View view7f090857;

  @UiThread
  public PushGuideDialog_ViewBinding(PushGuideDialog target) {
    // The dialog window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushGuideDialog_ViewBinding(final PushGuideDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the id is missing or the view has another
    // type.
    target.dialogView = Utils.findRequiredViewAsType(source, R.id.dialogView, "field 'dialogView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view7f090273 = view;
    // The debouncing listener drops a click that follows another too closely, then passes the
    // clicked view to onViewClick, which can tell the close icon, btnNext and tvHint apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.ivNotice, "field 'ivNotice'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view7f0900e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHint, "field 'tvHint' and method 'onViewClick'");
    target.tvHint = Utils.castView(view, R.id.tvHint, "field 'tvHint'", TextView.class);
    view7f090857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushGuideDialog target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the dialog from holding its views after unbind.
    target.dialogView = null;
    target.ivClose = null;
    target.ivNotice = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.btnNext = null;
    target.tvHint = null;

    // Removing the listeners breaks each view's link back to the dialog, which every listener
    // holds through target.
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
    view7f0900e7.setOnClickListener(null);
    view7f0900e7 = null;
    view7f090857.setOnClickListener(null);
    view7f090857 = null;
  }
}
