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

/**
 * Binds four episode texts of TimerCastFullView by id and sends each one's clicks to onViewClick;
 * unbind reverses it.
 */
public class TimerCastFullView_ViewBinding implements Unbinder {
  private TimerCastFullView target;

  /**
   * Kept only so unbind can clear the listener on this view.
   */
  private View view7f090916;

  private View view7f090917;

  private View view7f090918;

  private View view7f090919;

  @UiThread
  public TimerCastFullView_ViewBinding(final TimerCastFullView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent, and castView throws it if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvSettingEpisode1, "field 'tvSettingEpisode1' and method 'onViewClick'");
    target.tvSettingEpisode1 = Utils.castView(view, R.id.tvSettingEpisode1, "field 'tvSettingEpisode1'", TextView.class);
    view7f090916 = view;
    // Each listener passes the clicked view, so the single onViewClick tells the four episode
    // choices apart by it; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSettingEpisode2, "field 'tvSettingEpisode2' and method 'onViewClick'");
    target.tvSettingEpisode2 = Utils.castView(view, R.id.tvSettingEpisode2, "field 'tvSettingEpisode2'", TextView.class);
    view7f090917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSettingEpisode3, "field 'tvSettingEpisode3' and method 'onViewClick'");
    target.tvSettingEpisode3 = Utils.castView(view, R.id.tvSettingEpisode3, "field 'tvSettingEpisode3'", TextView.class);
    view7f090918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSettingEpisode4, "field 'tvSettingEpisode4' and method 'onViewClick'");
    target.tvSettingEpisode4 = Utils.castView(view, R.id.tvSettingEpisode4, "field 'tvSettingEpisode4'", TextView.class);
    view7f090919 = view;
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
    TimerCastFullView target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the target no longer refers to its children.
    target.tvSettingEpisode1 = null;
    target.tvSettingEpisode2 = null;
    target.tvSettingEpisode3 = null;
    target.tvSettingEpisode4 = null;

    // Listeners are removed so the text views stop holding the target through them.
    view7f090916.setOnClickListener(null);
    view7f090916 = null;
    view7f090917.setOnClickListener(null);
    view7f090917 = null;
    view7f090918.setOnClickListener(null);
    view7f090918 = null;
    view7f090919.setOnClickListener(null);
    view7f090919 = null;
  }
}
