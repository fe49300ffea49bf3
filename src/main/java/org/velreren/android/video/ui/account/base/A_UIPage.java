/*
 * A fragment that carries the integer id pages are looked up by; its key hook returns false, which
 * leaves back presses to the controller.
 */
package org.velreren.android.video.ui.account.base;

import androidx.fragment.app.Fragment;
import android.view.KeyEvent;

public class A_UIPage extends Fragment {

	private int mPageId;

    public void setPageId(int id) {
    	mPageId = id;
    }
    
    public int getPageId() {
        return mPageId;
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	return false;
    }
}
