/*
 * Looks up nine views by id in a root view and stores them in WebVideoPlayActivity's fields, then
 * clears those fields again on unbind(). Construct it after the activity's layout is set; unbind()
 * may run only once per instance.
 */
package module.web.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.view.NestedTitleBarView;

import tv.landerel.androidphone.R;

public class WebVideoPlayActivity_ViewBinding implements Unbinder {
  private WebVideoPlayActivity target;

  @UiThread
  public WebVideoPlayActivity_ViewBinding(WebVideoPlayActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebVideoPlayActivity_ViewBinding(WebVideoPlayActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has another type; the quoted
    // field name only labels that error.
    target.tvWebUrlNew = Utils.findRequiredViewAsType(source, R.id.tvWebUrl, "field 'tvWebUrlNew'", TextView.class);
    target.vVerLine = Utils.findRequiredView(source, R.id.vVerLine, "field 'vVerLine'");
    target.tvWebTitleNew = Utils.findRequiredViewAsType(source, R.id.tvWebTitle, "field 'tvWebTitleNew'", TextView.class);
    target.tvWoName = Utils.findRequiredViewAsType(source, R.id.tvWoName, "field 'tvWoName'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.titleProgressBar = Utils.findRequiredViewAsType(source, R.id.titleProgressBar, "field 'titleProgressBar'", ProgressBar.class);
    target.nvTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.nvTitleBarLayout, "field 'nvTitleBarLayout'", NestedTitleBarView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlTitleBar, "field 'rlTitleBar'", RelativeLayout.class);
    target.flScaledWebTitle = Utils.findRequiredViewAsType(source, R.id.flScaledWebTitle, "field 'flScaledWebTitle'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebVideoPlayActivity target = this.target;
    // A second unbind() fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first releases the activity and marks the binding as cleared for the
    // check above.
    this.target = null;

    target.tvWebUrlNew = null;
    target.vVerLine = null;
    target.tvWebTitleNew = null;
    target.tvWoName = null;
    target.ivMore = null;
    target.titleProgressBar = null;
    target.nvTitleBarLayout = null;
    target.rlTitleBar = null;
    target.flScaledWebTitle = null;
  }
}
