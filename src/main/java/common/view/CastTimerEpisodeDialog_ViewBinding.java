// Generated code from Butter Knife. Do not modify!
package common.view;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

public class CastTimerEpisodeDialog_ViewBinding implements Unbinder {
  private CastTimerEpisodeDialog target;

  private View view7f090df1;

  private View view7f090cd6;

  private View view7f090cd7;

  private View view7f0905aa;

  @UiThread
  public CastTimerEpisodeDialog_ViewBinding(CastTimerEpisodeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CastTimerEpisodeDialog_ViewBinding(final CastTimerEpisodeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vHalfTransparent, "field 'vHalfTransparent' and method 'onViewClick'");
    target.vHalfTransparent = view;
    view7f090df1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTimerCancel, "field 'tvTimerCancel' and method 'onViewClick'");
    target.tvTimerCancel = Utils.castView(view, R.id.tvTimerCancel, "field 'tvTimerCancel'", TextView.class);
    view7f090cd6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.wvEpisode = Utils.findRequiredViewAsType(source, R.id.wvEpisode, "field 'wvEpisode'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tvTimerOk, "field 'tvTimerOk' and method 'onViewClick'");
    target.tvTimerOk = Utils.castView(view, R.id.tvTimerOk, "field 'tvTimerOk'", TextView.class);
    view7f090cd7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297706, "method 'onViewClick'");
    view7f0905aa = view;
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
    CastTimerEpisodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vHalfTransparent = null;
    target.tvTimerCancel = null;
    target.wvEpisode = null;
    target.tvTimerOk = null;

    view7f090df1.setOnClickListener(null);
    view7f090df1 = null;
    view7f090cd6.setOnClickListener(null);
    view7f090cd6 = null;
    view7f090cd7.setOnClickListener(null);
    view7f090cd7 = null;
    view7f0905aa.setOnClickListener(null);
    view7f0905aa = null;
  }
}
