// Generated code from Butter Knife. Do not modify!
package module.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import tv.landerel.androidphone.R;

/**
 * Looks up each field's view by id and casts it to the field's type; a missing id or a view of
 * another type makes the lookup throw, and the message names the field.
 */
public class VideoFilterActivity_ViewBinding implements Unbinder {
  private VideoFilterActivity target;

  @UiThread
  public VideoFilterActivity_ViewBinding(VideoFilterActivity target) {
    // Searches the window's decor view, so the activity must have set its content view before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoFilterActivity_ViewBinding(VideoFilterActivity target, View source) {
    // The target is kept so that unbind can later clear the same seven fields.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.recyclerViewOne = Utils.findRequiredViewAsType(source, R.id.recyclerViewOne, "field 'recyclerViewOne'", RecyclerView.class);
    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recyclerViewTwo, "field 'recyclerViewTwo'", RecyclerView.class);
    target.tvKeyWords = Utils.findRequiredViewAsType(source, R.id.tvKeyWords, "field 'tvKeyWords'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFilterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds its views; they must not be used after
    // unbinding.
    target.ivBack = null;
    target.recyclerViewOne = null;
    target.recyclerViewTwo = null;
    target.tvKeyWords = null;
    target.tvNoData = null;
    target.ivLoading = null;
    target.tvTitle = null;
  }
}
