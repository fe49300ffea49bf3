// Generated code from Butter Knife. Do not modify!
package module.history.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import common.view.NoScrollViewPager;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

/**
 * Connects CastHistoryActivity's view fields to the views of its layout and sends clicks on eight
 * of those views to the activity's one onViewClicked method. The constructor looks up each view by
 * id and casts it to its field's type. For each clickable view it also keeps the view in a private
 * field and attaches a listener. unbind must run once after binding: it clears the activity's
 * fields and removes those listeners.
 */
public class CastHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared, so a second unbind throws.
   */
  private CastHistoryActivity target;

  /**
   * This and the seven similar fields below each hold one view that got a click listener, so
   * unbind can detach it; they stay set from construction until unbind.
   */
  private View view7f090354;

  private View view7f0907ce;

  private View view7f090809;

  private View view7f09090e;

  private View view7f0901fd;

  private View view7f09006c;

  private View view7f0904a5;

  private View view7f090355;

  @UiThread
  public CastHistoryActivity_ViewBinding(CastHistoryActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set, for
    // example after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CastHistoryActivity_ViewBinding(final CastHistoryActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, between its lookup and its listener setup.
    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is not under
    // source, so a layout that lacks any of these views fails at binding instead of leaving a null
    // field.
    target.layoutOfNoHistory = Utils.findRequiredView(source, R.id.layoutOfNoHistory, "field 'layoutOfNoHistory'");
    target.tvGoon = Utils.findRequiredViewAsType(source, R.id.tvgoon, "field 'tvGoon'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    // A clickable view is first found as a plain View and then cast, so the same instance is both
    // stored in the target field and given a listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    // castView throws IllegalStateException when the view is not an ImageView.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f090354 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the clicked view, which the activity uses
        // to tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    view7f0907ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    view7f090809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelectAll, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tvSelectAll, "field 'tvSelectAll'", TextView.class);
    view7f09090e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType fails at binding with IllegalStateException if the layout element is
    // not a NoScrollViewPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.layoutOfBottom = Utils.findRequiredViewAsType(source, R.id.layoutOfBottom, "field 'layoutOfBottom'", ViewGroup.class);
    // The field name differs from the id (tvNoHistory); renaming the id in the layout means
    // changing it here.
    target.tvNoHistoryTextView = Utils.findRequiredViewAsType(source, R.id.tvNoHistory, "field 'tvNoHistoryTextView'", TextView.class);
    // reTopTitleView is bound to the id layoutOfTop, not to an id of its own name.
    target.reTopTitleView = Utils.findRequiredViewAsType(source, R.id.layoutOfTop, "field 'reTopTitleView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.goonayoutId, "field 'goonayoutId' and method 'onViewClicked'");
    target.goonayoutId = Utils.castView(view, R.id.goonayoutId, "field 'goonayoutId'", RelativeLayout.class);
    view7f0901fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.allLayoutId, "field 'allLayoutId' and method 'onViewClicked'");
    target.allLayoutId = Utils.castView(view, R.id.allLayoutId, "field 'allLayoutId'", RelativeLayout.class);
    view7f09006c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginImgId, "field 'loginImgId' and method 'onViewClicked'");
    target.loginImgId = Utils.castView(view, R.id.loginImgId, "field 'loginImgId'", Button.class);
    view7f0904a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.castLoginId = Utils.findRequiredViewAsType(source, R.id.castLoginId, "field 'castLoginId'", LinearLayout.class);
    // loginBottomPadding and loginLoadView come from the ids loginBottomPaddId and pbLoadId; they
    // are bound as plain Views with no type check.
    target.loginBottomPadding = Utils.findRequiredView(source, R.id.loginBottomPaddId, "field 'loginBottomPadding'");
    target.loginLoadView = Utils.findRequiredView(source, R.id.pbLoadId, "field 'loginLoadView'");
    target.goonLineId = Utils.findRequiredView(source, R.id.goonLineId, "field 'goonLineId'");
    target.allLineId = Utils.findRequiredView(source, R.id.allLineId, "field 'allLineId'");
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivToTop, "field 'ivToTop' and method 'onViewClicked'");
    target.ivToTop = Utils.castView(view, R.id.ivToTop, "field 'ivToTop'", ImageView.class);
    view7f090355 = view;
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
    CastHistoryActivity target = this.target;
    // Because this.target is nulled just below, a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields read null, so any later access from the activity must expect that.
    target.layoutOfNoHistory = null;
    target.tvGoon = null;
    target.tvAll = null;
    target.ivBack = null;
    target.tvCancel = null;
    target.tvDelete = null;
    target.tvSelectAll = null;
    target.viewpager = null;
    target.layoutOfBottom = null;
    target.tvNoHistoryTextView = null;
    target.reTopTitleView = null;
    target.goonayoutId = null;
    target.allLayoutId = null;
    target.loginImgId = null;
    target.castLoginId = null;
    target.loginBottomPadding = null;
    target.loginLoadView = null;
    target.goonLineId = null;
    target.allLineId = null;
    target.rlContainer = null;
    target.ivToTop = null;

    // Each held view drops its listener, and with it the listener's reference to target, before
    // the field itself is nulled.
    view7f090354.setOnClickListener(null);
    view7f090354 = null;
    view7f0907ce.setOnClickListener(null);
    view7f0907ce = null;
    view7f090809.setOnClickListener(null);
    view7f090809 = null;
    view7f09090e.setOnClickListener(null);
    view7f09090e = null;
    view7f0901fd.setOnClickListener(null);
    view7f0901fd = null;
    view7f09006c.setOnClickListener(null);
    view7f09006c = null;
    view7f0904a5.setOnClickListener(null);
    view7f0904a5 = null;
    view7f090355.setOnClickListener(null);
    view7f090355 = null;
  }
}
