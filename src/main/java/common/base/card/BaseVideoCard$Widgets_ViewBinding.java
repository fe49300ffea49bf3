/*
 * Binds the views of a BaseVideoCard.Widgets holder to a root view and wires its callbacks, then
 * undoes both on unbind. The constructor looks up five required views by resource id, stores them
 * in the holder's fields, forwards page selection on the pager to the holder's onPageSelected, and
 * forwards clicks on the close view to onClick. The pager, close view and listener are kept in
 * fields so unbind can detach exactly what was attached. unbind works once; after that the target
 * reference is null and a second call throws.
 */
package common.base.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class BaseVideoCard$Widgets_ViewBinding implements Unbinder {
  private BaseVideoCard.Widgets target;

  private View pagerView;

  /**
   * The same listener instance must be kept, because removeOnPageChangeListener matches by
   * identity.
   */
  private ViewPager.OnPageChangeListener pageChangeListener;

  private View closeView;

  @UiThread
  public BaseVideoCard$Widgets_ViewBinding(final BaseVideoCard.Widgets target, View source) {
    this.target = target;

    target.epUpTextView = Utils.findRequiredViewAsType(source, R.id.epsiodeContentId, "field 'epUpTextView'", TextView.class);
    target.epTitleView = Utils.findRequiredViewAsType(source, R.id.epsiodeTitleId, "field 'epTitleView'", TextView.class);
    target.horListView = Utils.findRequiredViewAsType(source, R.id.lvHorizontal, "field 'horListView'", RecyclerView.class);
    View view;
    // The description string names both the field and the method, so a missing view reports every
    // binding that depends on it.
    view = Utils.findRequiredView(source, R.id.epsiodeViewPagerId, "field 'vpView' and method 'onPageSelected'");
    target.vpView = Utils.castView(view, R.id.epsiodeViewPagerId, "field 'vpView'", ViewPager.class);
    pagerView = view;
    // Only page selection is forwarded; the scroll callbacks are left empty.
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
    view = Utils.findRequiredView(source, R.id.close, "field 'closeImg' and method 'onClick'");
    target.closeImg = Utils.castView(view, R.id.close, "field 'closeImg'", ImageView.class);
    closeView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseVideoCard.Widgets target = this.target;
    // A null target means unbind already ran, so repeated calls fail fast instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.epUpTextView = null;
    target.epTitleView = null;
    target.horListView = null;
    target.vpView = null;
    target.closeImg = null;

    ((ViewPager) pagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    pagerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
