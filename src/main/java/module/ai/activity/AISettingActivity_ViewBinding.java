// Generated code from Butter Knife. Do not modify!
package module.ai.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * Ties the views of an AISettingActivity to its fields by id and sends clicks on four of them to
 * onViewClick; unbind clears the fields and those listeners.
 */
public class AISettingActivity_ViewBinding implements Unbinder {
  private AISettingActivity target;

  private View view7f090354;

  private View view7f09023b;

  private View view7f090856;

  private View view7f09023e;

  @UiThread
  public AISettingActivity_ViewBinding(AISettingActivity target) {
    // An activity is bound against its window's decor view, so its whole content is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AISettingActivity_ViewBinding(final AISettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the layout lacks the id; every
    // view below is required in the same way.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Each clickable view is kept in its own field so that unbind can remove its listener after
    // the target's fields are nulled.
    view7f090354 = view;
    // The four click listeners all call the same onViewClick, which tells the views apart by the
    // view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAIOpenSwitch, "field 'ivAIOpenSwitch' and method 'onViewClick'");
    target.ivAIOpenSwitch = Utils.castView(view, R.id.ivAIOpenSwitch, "field 'ivAIOpenSwitch'", ImageView.class);
    view7f09023b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views without click handling are found and cast in one call; a view of the wrong type fails
    // the cast.
    target.rlSettingSwitch = Utils.findRequiredViewAsType(source, R.id.rlSettingSwitch, "field 'rlSettingSwitch'", RelativeLayout.class);
    target.rlAiOpenSwitch = Utils.findRequiredViewAsType(source, R.id.rlAiOpenSwitch, "field 'rlAiOpenSwitch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvHelpDetail, "field 'tvHelpDetail' and method 'onViewClick'");
    target.tvHelpDetail = Utils.castView(view, R.id.tvHelpDetail, "field 'tvHelpDetail'", TextView.class);
    view7f090856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAISpeakSwitch, "field 'ivAISpeakSwitch' and method 'onViewClick'");
    target.ivAISpeakSwitch = Utils.castView(view, R.id.ivAISpeakSwitch, "field 'ivAISpeakSwitch'", ImageView.class);
    view7f09023e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The WebView is bound last, like the others, and is not given a listener here.
    target.wvAiSkill = Utils.findRequiredViewAsType(source, R.id.wvAiSkill, "field 'wvAiSkill'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AISettingActivity target = this.target;
    // Unbinding twice finds target null and throws, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views after unbinding.
    target.ivBack = null;
    target.ivAIOpenSwitch = null;
    target.rlSettingSwitch = null;
    target.rlAiOpenSwitch = null;
    target.tvHelpDetail = null;
    target.ivAISpeakSwitch = null;
    target.tvTitle = null;
    target.wvAiSkill = null;

    // The listeners are removed from the kept views, because those views still refer to the target
    // through onViewClick.
    view7f090354.setOnClickListener(null);
    view7f090354 = null;
    view7f09023b.setOnClickListener(null);
    view7f09023b = null;
    view7f090856.setOnClickListener(null);
    view7f090856 = null;
    view7f09023e.setOnClickListener(null);
    view7f09023e = null;
  }
}
