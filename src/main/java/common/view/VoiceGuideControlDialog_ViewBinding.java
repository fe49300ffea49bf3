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
 * Binds two texts of VoiceGuideControlDialog and routes the close icon's clicks to onViewClick.
 */
public class VoiceGuideControlDialog_ViewBinding implements Unbinder {
  private VoiceGuideControlDialog target;

  private View view7f090273;

  @UiThread
  public VoiceGuideControlDialog_ViewBinding(VoiceGuideControlDialog target) {
    // Looks up ids under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceGuideControlDialog_ViewBinding(final VoiceGuideControlDialog target, View source) {
    this.target = target;

    View view;
    target.tvPop = Utils.findRequiredViewAsType(source, R.id.tvPop, "field 'tvPop'", TextView.class);
    target.tvGuideVoice = Utils.findRequiredViewAsType(source, R.id.tvGuideVoice, "field 'tvGuideVoice'", TextView.class);
    // The close icon is needed only for its click, so it fills no field and is kept only in
    // view7f090273 for unbind.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClick'");
    view7f090273 = view;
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
    VoiceGuideControlDialog target = this.target;
    // Throws when the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPop = null;
    target.tvGuideVoice = null;

    // Removing the listener frees the icon's reference to the dialog.
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
  }
}
