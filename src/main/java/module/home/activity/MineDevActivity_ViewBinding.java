/*
 * Connects MineDevActivity to its layout. It assigns nine annotated fields and wires fourteen
 * clickable views to the activity's single devOnClick handler through DebouncingOnClickListener.
 * Each clickable view is also kept in a private field so unbind can remove its listener later.
 * unbind nulls the target and every bound field, clears all fourteen listeners, and throws
 * IllegalStateException if it is called a second time.
 */
package module.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class MineDevActivity_ViewBinding implements Unbinder {
  private MineDevActivity target;

  /**
   * These views are kept only so unbind can detach their click listeners; some of them have no
   * matching field in the activity.
   */
  private View tvWriteLogView;
  private View ivBackView;
  private View llReviewModeView;
  private View netView;
  private View btnClearView;
  private View btGoView;
  private View tvPingIPView;
  private View tvPhoneView;
  private View btQrScanView;
  private View tvDebugControllerView;
  private View tvWebCastView;
  private View tvRnCastView;
  private View tvWoTVView;
  private View tvResourceGroupView;

  @UiThread
  public MineDevActivity_ViewBinding(MineDevActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run, as it
    // does before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDevActivity_ViewBinding(final MineDevActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the current lookup while that view is cast, stored
    // and given a listener.
    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.edtUrl, "field 'editText'", EditText.class);
    // The description names both the field and the method, so a missing view reports both uses in
    // its error.
    view = Utils.findRequiredView(source, R.id.tvWriteLog, "field 'tvWriteLog' and method 'devOnClick'");
    target.tvWriteLog = Utils.castView(view, R.id.tvWriteLog, "field 'tvWriteLog'", TextView.class);
    tvWriteLogView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the view to
    // devOnClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devOnClick(p0);
      }
    });
    // Bound as a plain View, so no type cast or check is made.
    target.vLog = Utils.findRequiredView(source, R.id.vLog, "field 'vLog'");
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'devOnClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devOnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btReviewContent = Utils.findRequiredViewAsType(source, R.id.btReviewContent, "field 'btReviewContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btReviewMode, "field 'llReviewMode' and method 'devOnClick'");
    // Cast to LinearLayout under the btReviewMode id; devOnClick matches the same id to cycle the
    // review mode.
    target.llReviewMode = Utils.castView(view, R.id.btReviewMode, "field 'llReviewMode'", LinearLayout.class);
    llReviewModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devOnClick(p0);
      }
    });
    target.tv_value_net = Utils.findRequiredViewAsType(source, R.id.tv_value_net, "field 'tv_value_net'", TextView.class);
    view = Utils.findRequiredView(source, R.id.net, "field 'net' and method 'devOnClick'");
    target.net = Utils.castView(view, R.id.net, "field 'net'", LinearLayout.class);
    netView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devOnClick(p0);
      }
    });
    // This view only has a click binding, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.btnClear, "method 'devOnClick'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btGo, "method 'devOnClick'");
    btGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPingIP, "method 'devOnClick'");
    tvPingIPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPhone, "method 'devOnClick'");
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btQrScan, "method 'devOnClick'");
    btQrScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDebugController, "method 'devOnClick'");
    tvDebugControllerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWebCast, "method 'devOnClick'");
    tvWebCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRnCast, "method 'devOnClick'");
    tvRnCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWoTV, "method 'devOnClick'");
    tvWoTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvResourceGroup, "method 'devOnClick'");
    tvResourceGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDevActivity target = this.target;
    // Clearing target to null makes a second unbind fail here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity no longer points at views of a destroyed
    // layout.
    target.editText = null;
    target.tvWriteLog = null;
    target.vLog = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.btReviewContent = null;
    target.llReviewMode = null;
    target.tv_value_net = null;
    target.net = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // listeners that call back into the activity.
    tvWriteLogView.setOnClickListener(null);
    tvWriteLogView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llReviewModeView.setOnClickListener(null);
    llReviewModeView = null;
    netView.setOnClickListener(null);
    netView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btGoView.setOnClickListener(null);
    btGoView = null;
    tvPingIPView.setOnClickListener(null);
    tvPingIPView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    btQrScanView.setOnClickListener(null);
    btQrScanView = null;
    tvDebugControllerView.setOnClickListener(null);
    tvDebugControllerView = null;
    tvWebCastView.setOnClickListener(null);
    tvWebCastView = null;
    tvRnCastView.setOnClickListener(null);
    tvRnCastView = null;
    tvWoTVView.setOnClickListener(null);
    tvWoTVView = null;
    tvResourceGroupView.setOnClickListener(null);
    tvResourceGroupView = null;
  }
}
