/*
 * Holds one page's layout in a public field and hands it back unchanged from its getter.
 */
package module.ai;

import android.view.ViewGroup;

public class PageFragmentBase {

    public ViewGroup itemPageLayout;

    public ViewGroup getItemPageLayout() {
        return itemPageLayout;
    }

}
