/*
 * Maps page ids to page classes and builds page fragments from them by reflection, tagging each
 * new page with its id.
 */
package org.velreren.android.video.ui.account.base;

import android.app.Activity;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.utils.PassportLog;

import java.util.LinkedHashMap;

public class A_SimpleUIPageFactory {
	
	private LinkedHashMap<Integer, Class<? extends A_UIPage>> mIUiAutoMap = new LinkedHashMap<Integer, Class<? extends A_UIPage>>();
        
    private Activity mActivity = null;
    
    public  A_SimpleUIPageFactory(Activity activity) {
        mActivity = activity;
    }
    
    /**
     * Fragment.instantiate needs a public no-argument constructor. An unregistered id, a failed
     * instantiation, or a class that is not an A_BaseUIPage all yield null; the last two are
     * logged first.
     */
    public A_BaseUIPage generateUIPage(int id) {
    	A_BaseUIPage ret = null;
    	Class clazz = mIUiAutoMap.get(id);
    	if(clazz != null)
    	{    		
    		try{
    			ret = (A_BaseUIPage) Fragment.instantiate(mActivity,
        				clazz.getName());
	    		if(ret != null)
	       			 ret.setPageId(id);
    		}catch (Exception e) {
    			PassportLog.d("error", "generateUIPage e:%s", e.toString());
    		}
    	}
    	return ret;
    }
    
    public void registerUIPage(int id,Class<? extends A_UIPage> clazz) {
    	mIUiAutoMap.put(id, clazz);
    }
    
    public void resetUIPage() {
    	mIUiAutoMap.clear();
    }

}
