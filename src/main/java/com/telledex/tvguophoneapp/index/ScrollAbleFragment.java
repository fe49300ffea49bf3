/*
 * Abstract fragment base that also serves as a ScrollableHelper scrollable container.
 */
package com.telledex.tvguophoneapp.index;

import android.support.v4.app.Fragment;
import module.home.control.ScrollableHelper;

public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer{
}
