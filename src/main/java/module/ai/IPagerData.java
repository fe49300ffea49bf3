/*
 * Supplies a page count and the layout to show for each page index.
 */
package module.ai;

import android.view.ViewGroup;

public interface IPagerData {
    int getCount();

    ViewGroup getPageLayout(int index);
}
