/*
 * Binds NetworkInfoActivity's annotated view fields to the views in its layout and clears them
 * again. The one-argument constructor searches from the window's decor view. The two-argument
 * constructor looks up each id under source and assigns the field. unbind nulls every field and
 * the stored target, so a second call fails.
 */
package module.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class NetworkInfoActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are bound; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private NetworkInfoActivity target;

  @UiThread
  public NetworkInfoActivity_ViewBinding(NetworkInfoActivity target) {
    // The decor view is the search root, so setContentView must have run first, as onCreate does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkInfoActivity_ViewBinding(NetworkInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id and casts the view to the given class; a missing view
    // or wrong type fails with an exception naming the quoted field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.ivSwitch, "field 'ivSwitch'", ImageView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
    target.reSwitchView = Utils.findRequiredViewAsType(source, R.id.reSwitchView, "field 'reSwitchView'", RelativeLayout.class);
    target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tvOperator, "field 'tvOperator'", TextView.class);
    target.llOperator = Utils.findRequiredViewAsType(source, R.id.llOperator, "field 'llOperator'", LinearLayout.class);
    // The divider fields are declared as plain View, so findRequiredView is enough and no cast is
    // needed.
    target.vLine1 = Utils.findRequiredView(source, R.id.vLine1, "field 'vLine1'");
    target.tvNetType = Utils.findRequiredViewAsType(source, R.id.tvNetType, "field 'tvNetType'", TextView.class);
    target.llNetType = Utils.findRequiredViewAsType(source, R.id.llNetType, "field 'llNetType'", LinearLayout.class);
    target.tvNetSignal = Utils.findRequiredViewAsType(source, R.id.tvNetSignal, "field 'tvNetSignal'", TextView.class);
    target.tvUpRate = Utils.findRequiredViewAsType(source, R.id.tvUpRate, "field 'tvUpRate'", TextView.class);
    target.tvDownRate = Utils.findRequiredViewAsType(source, R.id.tvDownRate, "field 'tvDownRate'", TextView.class);
    target.vLine2 = Utils.findRequiredView(source, R.id.vLine2, "field 'vLine2'");
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tvUseTime, "field 'tvUseTime'", TextView.class);
    target.llUseTime = Utils.findRequiredViewAsType(source, R.id.llUseTime, "field 'llUseTime'", LinearLayout.class);
    target.vLine3 = Utils.findRequiredView(source, R.id.vLine3, "field 'vLine3'");
    target.tvLastUseTime = Utils.findRequiredViewAsType(source, R.id.tvLastUseTime, "field 'tvLastUseTime'", TextView.class);
    target.llLastUseTime = Utils.findRequiredViewAsType(source, R.id.llLastUseTime, "field 'llLastUseTime'", LinearLayout.class);
    target.tvSimNum = Utils.findRequiredViewAsType(source, R.id.tvSimNum, "field 'tvSimNum'", TextView.class);
    target.llSimNum = Utils.findRequiredViewAsType(source, R.id.llSimNum, "field 'llSimNum'", LinearLayout.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", LinearLayout.class);
    target.tvTraffic = Utils.findRequiredViewAsType(source, R.id.tvTraffic, "field 'tvTraffic'", TextView.class);
    target.llTraffic = Utils.findRequiredViewAsType(source, R.id.llTraffic, "field 'llTraffic'", LinearLayout.class);
    target.vLine4 = Utils.findRequiredView(source, R.id.vLine4, "field 'vLine4'");
    target.tvLastTraffic = Utils.findRequiredViewAsType(source, R.id.tvLastTraffic, "field 'tvLastTraffic'", TextView.class);
    target.llLastTraffic = Utils.findRequiredViewAsType(source, R.id.llLastTraffic, "field 'llLastTraffic'", LinearLayout.class);
    target.vLine5 = Utils.findRequiredView(source, R.id.vLine5, "field 'vLine5'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkInfoActivity target = this.target;
    // A null target means the bindings were already released, so a second unbind throws;
    // subclasses overriding unbind must call super because of @CallSuper.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's view references; any later use of them in the
    // activity would hit null.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivSwitch = null;
    target.ivLoading = null;
    target.reSwitchView = null;
    target.tvOperator = null;
    target.llOperator = null;
    target.vLine1 = null;
    target.tvNetType = null;
    target.llNetType = null;
    target.tvNetSignal = null;
    target.tvUpRate = null;
    target.tvDownRate = null;
    target.vLine2 = null;
    target.tvUseTime = null;
    target.llUseTime = null;
    target.vLine3 = null;
    target.tvLastUseTime = null;
    target.llLastUseTime = null;
    target.tvSimNum = null;
    target.llSimNum = null;
    target.llMore = null;
    target.tvTraffic = null;
    target.llTraffic = null;
    target.vLine4 = null;
    target.tvLastTraffic = null;
    target.llLastTraffic = null;
    target.vLine5 = null;
  }
}
