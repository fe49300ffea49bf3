/*
 * Looks up UnicomListUI's two views in the given source view, assigns them to its fields, and adds
 * a pager listener that forwards only page selections to the target. unbind clears the fields,
 * removes that listener and may run only once.
 */
package support.unicom.control;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

/**
 * Wires UnicomListUI's tab strip and pager from view_unicom_silde_list_layout, and hands page
 * selections to onPageSelected; both views are required.
 */
public class UnicomListUI_ViewBinding implements Unbinder {
  private UnicomListUI target;

  private View pagerView;

  private ViewPager.OnPageChangeListener pageChangeListener;

  @UiThread
  public UnicomListUI_ViewBinding(final UnicomListUI target, View source) {
    this.target = target;

    target.rvHor = Utils.findRequiredViewAsType(source, R.id.rvHorId, "field 'rvHor'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the listener, so the description names both for the
    // error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.vpLayoutId, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.vpLayoutId, "field 'viewPager'", ViewPager.class);
    // Kept so unbind can remove the listener from the same view.
    pagerView = view;
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnicomListUI target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHor = null;
    target.viewPager = null;

    ((ViewPager) pagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    pagerView = null;
  }
}
