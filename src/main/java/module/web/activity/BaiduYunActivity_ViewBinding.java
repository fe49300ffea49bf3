// Generated code from Butter Knife. Do not modify!
package module.web.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import common.view.NestedTitleBarView;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

/**
 * Finds eight views of BaiduYunActivity's layout and stores them in its fields. Taps on
 * btnPushPic, ivClose and ivMore go to the activity's onClickView, with the tapped view as
 * argument. Each of those three views is also kept in a view7f... field so that unbind can take
 * its listener off again. unbind may run only once and leaves the activity's view fields null.
 */
public class BaiduYunActivity_ViewBinding implements Unbinder {
  private BaiduYunActivity target;

  private View view7f0900ef;

  private View view7f090273;

  private View view7f0903e4;

  @UiThread
  public BaiduYunActivity_ViewBinding(BaiduYunActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaiduYunActivity_ViewBinding(final BaiduYunActivity target, View source) {
    this.target = target;

    View view;
    // A clickable view is found untyped first, so the same instance can be cast into the field,
    // kept for unbind and given the listener. The quoted text only names the field and method in
    // the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.btnPushPic, "field 'btnPushPic' and method 'onClickView'");
    target.btnPushPic = Utils.castView(view, R.id.btnPushPic, "field 'btnPushPic'", ImageView.class);
    view7f0900ef = view;
    // The debouncing listener drops taps that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClickView'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view7f090273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMore, "field 'ivMore' and method 'onClickView'");
    target.ivMore = Utils.castView(view, R.id.ivMore, "field 'ivMore'", ImageView.class);
    view7f0903e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.titleProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.tvWebTitle = Utils.findRequiredViewAsType(source, R.id.tvWebTitle, "field 'tvWebTitle'", TextView.class);
    target.tvWebUrl = Utils.findRequiredViewAsType(source, R.id.tvWebUrl, "field 'tvWebUrl'", TextView.class);
    // vVerLine is only used as a plain View, so it needs no type check.
    target.vVerLine = Utils.findRequiredView(source, R.id.vVerLine, "field 'vVerLine'");
    target.nvTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.nvTitleBarLayout, "field 'nvTitleBarLayout'", NestedTitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduYunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPushPic = null;
    target.ivClose = null;
    target.ivMore = null;
    target.mProgressBar = null;
    target.tvWebTitle = null;
    target.tvWebUrl = null;
    target.vVerLine = null;
    target.nvTitleBarLayout = null;

    // Taking the listeners off stops the three views from still reaching the activity after
    // unbind.
    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
  }
}
