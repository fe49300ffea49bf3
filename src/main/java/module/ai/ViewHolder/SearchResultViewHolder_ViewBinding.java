/*
 * Connects SearchResultViewHolder's three view fields to views found by id in the item view, each
 * lookup throwing when the id is missing or the view has another type, and clears them again in
 * unbind.
 */
package module.ai.ViewHolder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.landerel.androidphone.R;

public class SearchResultViewHolder_ViewBinding implements Unbinder {
  private SearchResultViewHolder target;

  @UiThread
  public SearchResultViewHolder_ViewBinding(SearchResultViewHolder target, View source) {
    this.target = target;

    target.rlSearchLayout = Utils.findRequiredViewAsType(source, R.id.rlSearchLayout, "field 'rlSearchLayout'", RelativeLayout.class);
    target.glHistoryGrid = Utils.findRequiredViewAsType(source, R.id.glHistoryGrid, "field 'glHistoryGrid'", RecyclerView.class);
    target.tvAIHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tvAiHistoryTitle, "field 'tvAIHistoryTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultViewHolder target = this.target;
    // A second unbind throws instead of doing nothing; target is set to null before the fields, so
    // this check catches the repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearchLayout = null;
    target.glHistoryGrid = null;
    target.tvAIHistoryTitle = null;
  }
}
