// Generated code from Butter Knife. Do not modify!
package common.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

public class DeviceListChooseView_ViewBinding implements Unbinder {
  private DeviceListChooseView target;

  private View view7f0904cc;

  private View view7f09090c;

  private View view7f0900c2;

  private View view7f0903cd;

  private View view7f0903cc;

  private View view7f0906d3;

  private View view7f090307;

  @UiThread
  public DeviceListChooseView_ViewBinding(DeviceListChooseView target) {
    // Searches the whole window content of target for the views, so target must already have a
    // window and its content set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceListChooseView_ViewBinding(final DeviceListChooseView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from the
    // description string, when the id is missing from source. A layout without any of these ids
    // therefore fails here rather than later.
    view = Utils.findRequiredView(source, R.id.lvTvgDevices, "field 'lvTvgDevices' and method 'onViewItemClick'");
    target.lvTvgDevices = Utils.castView(view, R.id.lvTvgDevices, "field 'lvTvgDevices'", ListView.class);
    view7f0904cc = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onViewItemClick(p0, p1, p2, p3);
      }
    });
    target.tvAddTvg = Utils.findRequiredViewAsType(source, R.id.tvAddTvg, "field 'tvAddTvg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClick'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    view7f09090c = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, then calls doClick. Every clickable view here shares onViewClick, which has to tell
    // them apart by p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llNoTvg = Utils.findRequiredViewAsType(source, R.id.llNoTvg, "field 'llNoTvg'", LinearLayout.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tvWifiName, "field 'tvWifiName'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    view7f0900c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddTvg2, "field 'llAddTvg2' and method 'onViewClick'");
    target.llAddTvg2 = Utils.castView(view, R.id.llAddTvg2, "field 'llAddTvg2'", LinearLayout.class);
    view7f0903cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddTvg, "field 'llAddTvg' and method 'onViewClick'");
    target.llAddTvg = Utils.castView(view, R.id.llAddTvg, "field 'llAddTvg'", LinearLayout.class);
    view7f0903cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvAddTvg2 = Utils.findRequiredViewAsType(source, R.id.tvAddTvg2, "field 'tvAddTvg2'", TextView.class);
    // The root view also reports clicks to onViewClick, so a tap on the root area reaches the same
    // handler.
    view = Utils.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'onViewClick'");
    target.rootView = Utils.castView(view, R.id.rootView, "field 'rootView'", LinearLayout.class);
    view7f0906d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // ivQuestion is looked up only for its click, and no field of target is set for it.
    view = Utils.findRequiredView(source, R.id.ivQuestion, "method 'onViewClick'");
    view7f090307 = view;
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
    DeviceListChooseView target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners are cleared through this object's own view references, which are why the
    // view7f fields exist; they remain usable after target's fields are nulled.
    target.lvTvgDevices = null;
    target.tvAddTvg = null;
    target.tvSearch = null;
    target.llNoTvg = null;
    target.tvWifiName = null;
    target.ivLoading = null;
    target.btnCancel = null;
    target.llAddTvg2 = null;
    target.llAddTvg = null;
    target.tvAddTvg2 = null;
    target.rootView = null;

    ((AdapterView<?>) view7f0904cc).setOnItemClickListener(null);
    view7f0904cc = null;
    view7f09090c.setOnClickListener(null);
    view7f09090c = null;
    view7f0900c2.setOnClickListener(null);
    view7f0900c2 = null;
    view7f0903cd.setOnClickListener(null);
    view7f0903cd = null;
    view7f0903cc.setOnClickListener(null);
    view7f0903cc = null;
    view7f0906d3.setOnClickListener(null);
    view7f0906d3 = null;
    view7f090307.setOnClickListener(null);
    view7f090307 = null;
  }
}
