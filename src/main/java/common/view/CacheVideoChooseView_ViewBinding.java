/*
 * ButterKnife binding for CacheVideoChooseView, which ButterKnife.bind finds by class name. It
 * assigns the container field from the inflated view and clears it again on unbind.
 */
package common.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class CacheVideoChooseView_ViewBinding implements Unbinder {
    private CacheVideoChooseView target;

    @UiThread
    public CacheVideoChooseView_ViewBinding(CacheVideoChooseView target, View source) {
        this.target = target;

        // Throws if the layout lacks the id or the view is not a LinearLayout.
        target.llCacheChooseLayout = Utils.findRequiredViewAsType(source, R.id.llCacheChooseLayout, "field 'llCacheChooseLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CacheVideoChooseView target = this.target;
        // Clearing target first means a second unbind call throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llCacheChooseLayout = null;
    }
}
