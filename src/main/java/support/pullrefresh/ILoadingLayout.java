/*
 * Declares setters that a pull-to-refresh loading view offers for its pull, release, refreshing
 * and last-updated labels, its typeface and its loading drawable.
 */
package support.pullrefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

  void setPullLabel(CharSequence pullLabel);

  void setRefreshingLabel(CharSequence refreshingLabel);

  void setReleaseLabel(CharSequence releaseLabel);

  void setTextTypeface(Typeface tf);

  void setLoadingDrawable(Drawable drawable);

  void setLastUpdatedLabel(CharSequence label);
}
