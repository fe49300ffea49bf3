// Generated code from Butter Knife. Do not modify!
package common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

public class CastFullMoreView_ViewBinding implements Unbinder {
  private CastFullMoreView target;

  private View view7f09032d;

  @UiThread
  public CastFullMoreView_ViewBinding(final CastFullMoreView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivSkipSwitch, "field 'ivSkipSwitch' and method 'onViewClick'");
    target.ivSkipSwitch = Utils.castView(view, R.id.ivSkipSwitch, "field 'ivSkipSwitch'", ImageView.class);
    view7f09032d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlSkipLayout = Utils.findRequiredViewAsType(source, R.id.rlSkipLayout, "field 'rlSkipLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CastFullMoreView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSkipSwitch = null;
    target.rlSkipLayout = null;

    view7f09032d.setOnClickListener(null);
    view7f09032d = null;
  }
}
