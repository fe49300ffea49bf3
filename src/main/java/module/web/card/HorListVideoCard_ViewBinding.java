/*
 * Wires a card's views from an inflated layout. The constructor looks up four required views by
 * id, stores them in the card's fields, and routes clicks on the episode-number text to the card's
 * onClick. unbind clears those fields and detaches the listener, and it may run only once per
 * binding.
 */
package module.web.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class HorListVideoCard_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HorListVideoCard target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after that field
   * has been nulled.
   */
  private View tvEpisodeNumView;

  @UiThread
  public HorListVideoCard_ViewBinding(final HorListVideoCard target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so a layout without any of these ids fails at
    // bind time rather than with a later null.
    view = Utils.findRequiredView(source, R.id.tvEpisodeNum, "field 'tvEpisodeNum' and method 'onClick'");
    target.tvEpisodeNum = Utils.castView(view, R.id.tvEpisodeNum, "field 'tvEpisodeNum'", TextView.class);
    tvEpisodeNumView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the card's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.tvEpisodeTitle, "field 'tvEpisodeTitle'", TextView.class);
    target.rvHorList = Utils.findRequiredViewAsType(source, R.id.rvHorList, "field 'rvHorList'", RecyclerView.class);
    target.lineView = Utils.findRequiredView(source, R.id.rvhorListLineId, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HorListVideoCard target = this.target;
    // A second unbind throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEpisodeNum = null;
    target.tvEpisodeTitle = null;
    target.rvHorList = null;
    target.lineView = null;

    tvEpisodeNumView.setOnClickListener(null);
    tvEpisodeNumView = null;
  }
}
