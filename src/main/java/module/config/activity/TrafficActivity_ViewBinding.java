/*
 * Binds the widgets of a TrafficActivity layout to that activity's fields and later clears them
 * again. The constructor looks up each widget by id in a source view and casts it to the type the
 * field expects. If no source is given, the window's decor view is used, so the activity's content
 * must already be set when the binding is built. unbind() drops every widget reference along with
 * the stored target, and the binding cannot be used after that.
 */
package module.config.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class TrafficActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled in. A null value means unbind() has already run,
   * and the next unbind() call checks for this.
   */
  private TrafficActivity target;

  @UiThread
  public TrafficActivity_ViewBinding(TrafficActivity target) {
    // Searches the whole window, so every id must be present somewhere in the inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficActivity_ViewBinding(TrafficActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in the source and to have the given widget class. The
    // quoted field name only labels the error raised when a lookup fails. Assignments run in this
    // order, so a failure stops binding at that field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.ivRightIcon, "field 'ivRightIcon'", ImageView.class);
    target.tvMonthUse = Utils.findRequiredViewAsType(source, R.id.tvMonthUse, "field 'tvMonthUse'", TextView.class);
    target.tvDayUse = Utils.findRequiredViewAsType(source, R.id.tvDayUse, "field 'tvDayUse'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.ivSwitch, "field 'ivSwitch'", ImageView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
    target.tvDayHint = Utils.findRequiredViewAsType(source, R.id.tvDayHint, "field 'tvDayHint'", TextView.class);
    target.tvDayValue = Utils.findRequiredViewAsType(source, R.id.tvDayValue, "field 'tvDayValue'", TextView.class);
    target.ivDayArrow = Utils.findRequiredViewAsType(source, R.id.ivDayArrow, "field 'ivDayArrow'", ImageView.class);
    target.llDayView = Utils.findRequiredViewAsType(source, R.id.llDayView, "field 'llDayView'", LinearLayout.class);
    target.tvMonthHint = Utils.findRequiredViewAsType(source, R.id.tvMonthHint, "field 'tvMonthHint'", TextView.class);
    target.tvMonthValue = Utils.findRequiredViewAsType(source, R.id.tvMonthValue, "field 'tvMonthValue'", TextView.class);
    target.ivMonthArrow = Utils.findRequiredViewAsType(source, R.id.ivMonthArrow, "field 'ivMonthArrow'", ImageView.class);
    target.llMonthView = Utils.findRequiredViewAsType(source, R.id.llMonthView, "field 'llMonthView'", LinearLayout.class);
    target.tvBottomView = Utils.findRequiredViewAsType(source, R.id.tvBottomView, "field 'tvBottomView'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
    target.tvDayUp = Utils.findRequiredViewAsType(source, R.id.tvDayUp, "field 'tvDayUp'", TextView.class);
    target.tvDayDown = Utils.findRequiredViewAsType(source, R.id.tvDayDown, "field 'tvDayDown'", TextView.class);
    target.tvMonthUp = Utils.findRequiredViewAsType(source, R.id.tvMonthUp, "field 'tvMonthUp'", TextView.class);
    target.tvMonthDown = Utils.findRequiredViewAsType(source, R.id.tvMonthDown, "field 'tvMonthDown'", TextView.class);
    target.llTrafficClear = Utils.findRequiredViewAsType(source, R.id.llTrafficClear, "field 'llTrafficClear'", LinearLayout.class);
    target.tvLastClearDate = Utils.findRequiredViewAsType(source, R.id.tvLastClearDate, "field 'tvLastClearDate'", TextView.class);
    target.tvTrafficRecharge = Utils.findRequiredViewAsType(source, R.id.tvTrafficRecharge, "field 'tvTrafficRecharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and nulls the stored one before clearing fields. A second
    // unbind() call then finds null and throws instead of clearing again.
    TrafficActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views so the activity no longer holds the old layout.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRightIcon = null;
    target.tvMonthUse = null;
    target.tvDayUse = null;
    target.ivSwitch = null;
    target.ivLoading = null;
    target.tvDayHint = null;
    target.tvDayValue = null;
    target.ivDayArrow = null;
    target.llDayView = null;
    target.tvMonthHint = null;
    target.tvMonthValue = null;
    target.ivMonthArrow = null;
    target.llMonthView = null;
    target.tvBottomView = null;
    target.tvHelp = null;
    target.tvDayUp = null;
    target.tvDayDown = null;
    target.tvMonthUp = null;
    target.tvMonthDown = null;
    target.llTrafficClear = null;
    target.tvLastClearDate = null;
    target.tvTrafficRecharge = null;
  }
}
