/*
 * Wires ActivityTypeDialog to its layout in ButterKnife style. It looks up three views under the
 * dialog's decor view and stores them in the dialog's package-visible fields. The image and the
 * close icon get debouncing listeners that call onViewClicked. unbind reverses all of this once
 * and refuses a second call.
 */
package module.rewardVideoTask.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public class ActivityTypeDialog_ViewBinding implements Unbinder {
  private ActivityTypeDialog target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after clearing the
   * dialog's fields.
   */
  private View view2131297093;

  private View view2131297150;

  @UiThread
  public ActivityTypeDialog_ViewBinding(ActivityTypeDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTypeDialog_ViewBinding(final ActivityTypeDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if a view is missing or has the wrong type, so a layout
    // change surfaces here at bind time.
    target.llRewardImg = Utils.findRequiredViewAsType(source, R.id.llRewardImg, "field 'llRewardImg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivActivityImg, "field 'ivActivityImg' and method 'onViewClicked'");
    target.ivActivityImg = Utils.castView(view, R.id.ivActivityImg, "field 'ivActivityImg'", SimpleDraweeView.class);
    view2131297093 = view;
    // The debouncing listener collapses rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCloseIcon, "field 'ivCloseIcon' and method 'onViewClicked'");
    target.ivCloseIcon = Utils.castView(view, R.id.ivCloseIcon, "field 'ivCloseIcon'", ImageView.class);
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTypeDialog target = this.target;
    // A null target means unbind already ran; a second call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRewardImg = null;
    target.ivActivityImg = null;
    target.ivCloseIcon = null;

    // Removing the listeners drops the views' references back to the dialog.
    view2131297093.setOnClickListener(null);
    view2131297093 = null;
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
  }
}
