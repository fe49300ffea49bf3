/*
 * Sets the six view fields of SafetyChooseView from the inflated layout and clears them again, as
 * the ButterKnife.bind(this) call in its onCreate requires. Each lookup checks that the id exists
 * and has the declared type, and otherwise fails with the quoted field name in its message.
 */
package common.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class SafetyChooseView_ViewBinding implements Unbinder {
    private SafetyChooseView target;

    @UiThread
    public SafetyChooseView_ViewBinding(SafetyChooseView target) {
        // The one-argument form searches the dialog window's decor view, so it must run after the
        // content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SafetyChooseView_ViewBinding(SafetyChooseView target, View source) {
        this.target = target;

        target.ivSelectOpen = Utils.findRequiredViewAsType(source, R.id.ivSelectOpen, "field 'ivSelectOpen'", ImageView.class);
        target.llOpen = Utils.findRequiredViewAsType(source, R.id.llOpen, "field 'llOpen'", LinearLayout.class);
        target.ivSelectWPA = Utils.findRequiredViewAsType(source, R.id.ivSelectWPA, "field 'ivSelectWPA'", ImageView.class);
        target.llWpa = Utils.findRequiredViewAsType(source, R.id.llWpa, "field 'llWpa'", LinearLayout.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SafetyChooseView target = this.target;
        // unbind works only once: a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the dialog's views be garbage collected once the dialog goes
        // away.
        target.ivSelectOpen = null;
        target.llOpen = null;
        target.ivSelectWPA = null;
        target.llWpa = null;
        target.btnCancel = null;
        target.rootView = null;
    }
}
