/*
 * Connects each ButterKnife-annotated field of ConfigScanTvgActivity to its view in the layout.
 * Each constructor looks up every view by id under a source view, checks its type and assigns it
 * to the activity field. unbind sets the same fields and its own target reference to null, and a
 * second call throws.
 */
package module.config.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class ConfigScanTvgActivity_ViewBinding implements Unbinder {
    private ConfigScanTvgActivity target;

    @UiThread
    public ConfigScanTvgActivity_ViewBinding(ConfigScanTvgActivity target) {
        // Uses the window's decor view as the source, so it must be called after setContentView or
        // the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfigScanTvgActivity_ViewBinding(ConfigScanTvgActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type; the
        // quoted field text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivTitleBack, "field 'ivBack'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvLanderelTvgList, "field 'recyclerView'", RecyclerView.class);
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.ivScan, "field 'ivScan'", ImageView.class);
        target.reNotice = Utils.findRequiredViewAsType(source, R.id.reNotice, "field 'reNotice'", RelativeLayout.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
        target.tvScan = Utils.findRequiredViewAsType(source, R.id.tvScan, "field 'tvScan'", TextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
        target.llNotice = Utils.findRequiredViewAsType(source, R.id.llNotice, "field 'llNotice'", LinearLayout.class);
        // vLine is a plain View field, so no type check is needed.
        target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfigScanTvgActivity target = this.target;
        // The target is cleared on the first call, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.recyclerView = null;
        target.ivScan = null;
        target.reNotice = null;
        target.tvSearch = null;
        target.tvDescription = null;
        target.tvScan = null;
        target.tvNotice = null;
        target.ivLoading = null;
        target.llNotice = null;
        target.vLine = null;
    }
}
