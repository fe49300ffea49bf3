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
 * Binds the root layout, the video list and the cancel text of VideoListDialog; clicks on the root
 * and on cancel both go to onViewClick.
 */
public class VideoListDialog_ViewBinding implements Unbinder {
  private VideoListDialog target;

  private View view7f0906d3;

  private View view7f0907ce;

  @UiThread
  public VideoListDialog_ViewBinding(VideoListDialog target) {
    // Searches the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoListDialog_ViewBinding(final VideoListDialog target, View source) {
    this.target = target;

    View view;
    // The layout id rootView fills the field llRootView; a missing id or a view that is not a
    // LinearLayout throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.rootView, "field 'llRootView' and method 'onViewClick'");
    target.llRootView = Utils.castView(view, R.id.rootView, "field 'llRootView'", LinearLayout.class);
    view7f0906d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The list is bound without a listener, so it is not among the views unbind detaches.
    target.rvVideoList = Utils.findRequiredViewAsType(source, R.id.rvVideoList, "field 'rvVideoList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    view7f0907ce = view;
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
    VideoListDialog target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRootView = null;
    target.rvVideoList = null;
    target.tvCancel = null;

    // Detaching the listeners drops the views' references to the dialog.
    view7f0906d3.setOnClickListener(null);
    view7f0906d3 = null;
    view7f0907ce.setOnClickListener(null);
    view7f0907ce = null;
  }
}
