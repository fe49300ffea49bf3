/*
 * Connects a TimerCastFullEpisodeView to its inflated views. The constructor looks up the close
 * ImageView and the episode ListView, writes them into the target's fields, and routes close
 * clicks to onViewClick through a debouncing listener. unbind clears those fields and the click
 * listener, and a second call throws IllegalStateException.
 */
package common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class TimerCastFullEpisodeView_ViewBinding implements Unbinder {
    private TimerCastFullEpisodeView target;
    private View ivCastTimerEpisodeCloseView;

    @UiThread
    public TimerCastFullEpisodeView_ViewBinding(TimerCastFullEpisodeView target, View view) {
        this.target = target;
        // findRequiredView throws when the id is absent; the description string names the field
        // and method in that error.
        View view2 = Utils.findRequiredView(view, R.id.ivCastTimerEpisodeClose, "field 'ivCastTimerEpisodeClose' and method 'onViewClick'");
        target.ivCastTimerEpisodeClose = (ImageView) Utils.castView(view2, R.id.ivCastTimerEpisodeClose, "field 'ivCastTimerEpisodeClose'", ImageView.class);
        this.ivCastTimerEpisodeCloseView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.lvEpisodeChoose = Utils.findRequiredViewAsType(view, R.id.lvEpisodeChoose, "field 'lvEpisodeChoose'", ListView.class);
    }

    @CallSuper
    public void unbind() {
        TimerCastFullEpisodeView target = this.target;
        if (target != null) {
            // Nulling target first means any later unbind reaches the exception instead of
            // clearing twice.
            this.target = null;
            target.ivCastTimerEpisodeClose = null;
            target.lvEpisodeChoose = null;
            this.ivCastTimerEpisodeCloseView.setOnClickListener(null);
            this.ivCastTimerEpisodeCloseView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
