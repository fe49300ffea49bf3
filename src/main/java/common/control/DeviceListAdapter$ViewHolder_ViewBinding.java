/*
 * Binds the view fields of a DeviceListAdapter.ViewHolder to views inside one item view and loads
 * three colors from resources. unbind then clears the view fields. Each lookup is optional, so a
 * layout that lacks an id leaves that field null instead of failing.
 */
package common.control;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class DeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DeviceListAdapter.ViewHolder target;

    @UiThread
    public DeviceListAdapter$ViewHolder_ViewBinding(DeviceListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvGetVip = Utils.findOptionalViewAsType(source, R.id.tvGetVip, "field 'tvGetVip'", TextView.class);
        target.ivConnect = Utils.findOptionalViewAsType(source, R.id.ivConnect, "field 'ivConnect'", ImageView.class);
        // vLine needs no cast, so plain findViewById is used here, and it also gives null when the
        // id is absent.
        target.vLine = source.findViewById(R.id.vLine);
        target.rootView = Utils.findOptionalViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
        // The colors are resolved from the item view's context each time a holder is bound. They
        // are ints, so unbind leaves them as they are.
        Context context = source.getContext();
        target.normalColor = ContextCompat.getColor(context, R.color.dark_gray);
        target.disableColor = ContextCompat.getColor(context, R.color.light_gray);
        target.lineColor = ContextCompat.getColor(context, R.color.line_two_color);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceListAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTitle = null;
            target.tvGetVip = null;
            target.ivConnect = null;
            target.vLine = null;
            target.rootView = null;
        }
    }
}
