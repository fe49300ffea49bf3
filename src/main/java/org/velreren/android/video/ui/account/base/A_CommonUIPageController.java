/*
 * Keeps a stack of fragment pages in one container, holding its own page stack (mStack) and the
 * ids of pages pushed on the add path (addUIKeys) in step with the fragment manager. An open or
 * replace request either reuses a page already on the stack by popping down to it, or has the
 * factory build a new page. The page is then pushed by hiding the current page and adding the new
 * one over it, or by a replace. Back presses pop the top page, and the stack and add ids are saved
 * to and rebuilt from a Bundle.
 */
package org.velreren.android.video.ui.account.base;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import java.util.Iterator;
import java.util.List;

public class A_CommonUIPageController extends A_BaseUIPageController {

	public static A_CommonUIPageController newUIPageController(PUIPageActivity uiPageActivity) {
		return new A_CommonUIPageController(uiPageActivity);
	}

	public A_CommonUIPageController(PUIPageActivity uiPageActivity) {
		super(uiPageActivity);
	}

	@Override
	public void clearBackStack() {
        // Only the fragment manager's back-stack entries are popped; mStack and addUIKeys are left
        // as they are, which restoreState relies on after it rebuilds mStack.
        int count = mFragmentManager.getBackStackEntryCount();
        for(int i =0; i < count; i++){
			mFragmentManager.popBackStackImmediate();
        }
	}

	@Override
	public void openUIPage(int pageid) {
		A_UIPage uiPage = mStack.peek();
      
        if(uiPage!=null && uiPage.getPageId() == pageid && uiPage.isAdded()) {
            showUIPageIfHidden(uiPage);
        } else {        
            int index = mStack.hasOne(pageid);
            if(index >= 0) {
                // Pops downward until the wanted page comes off, then pushes that same instance
                // back on the non-add path. Example: with A, B, C from bottom to top, opening A
                // pops C, B and A; the stack is then empty, so A returns by a plain replace.
                while(true){
                    uiPage = popBackStack(true);
                    if(uiPage == null)
                        break;
                    if(uiPage.getPageId() == pageid){
                        pushBackStack(uiPage, false);
                        notifyPageStateChanged(pageid);
                        return;
                    }
                }
            }
            // Reached when the page is not on the stack, or when the loop emptied it without a
            // match; a page below is hidden, not removed, so back can return to it.
            uiPage = mUIPageFactory.generateUIPage(pageid);
            pushBackStack(uiPage, true);
            notifyPageStateChanged(pageid);
        }
	}

	@Override
	public void replaceUIPage(int pageid, boolean clearStack) {
		A_UIPage uiPage = mStack.peek();
        if(uiPage!=null && uiPage.getPageId() == pageid && uiPage.isAdded()) {
        	showUIPageIfHidden(uiPage);
        } else {
            int index = mStack.hasOne(pageid);
            // if the stack already holds the page, pop the pages above it and show it
            if(index >= 0) {
                while(true) {
                    uiPage = mStack.peek();
                    if(uiPage == null)
                        break;
                    if(uiPage.getPageId() == pageid){
                    	showUIPageIfHidden(uiPage);
                        notifyPageStateChanged(pageid);
                        return;
                    }
                    if(popBackStack(true) == null)
                    	break;
                }
            } else {
            	// With clearStack false the pops honour the add check, so popping stops at the
            	// first page in addUIKeys and each later call returns null. With clearStack true
            	// every page is popped and both collections are emptied.
            	int count = mStack.size();
				for (int i = 0; i < count; i++) {
					popBackStack(clearStack);
				}
				if (clearStack) {
					mStack.clear();
					addUIKeys.clear();
				}
            }
        	uiPage = mUIPageFactory.generateUIPage(pageid);
        	pushBackStack(uiPage, false);
            notifyPageStateChanged(pageid);
        }
	}

    /**
     * Removes the top page from mStack and the fragment back stack and drops its add id. Unless
     * ignoreAdded is set, a top page whose id is in addUIKeys stays and null is returned; null
     * also means the stack was empty.
     */
    private A_UIPage popBackStack(boolean ignoreAdded) {
    	A_UIPage result = mStack.peek();
        if((ignoreAdded || result == null || !addUIKeys.contains(result.getPageId()))
        		&& mStack.size() > 0){ 
        	/*如果对堆栈顶部的UIpage不是通过addUIPage加入的，则弹出
        	*/
        	result = mStack.pop();
			mFragmentManager.popBackStack();
			if (result != null) {
				addUIKeys.remove(result.getPageId());
			}
        } else {
        	result = null;
        }
       return result;
    }
    
    /**
     * mStack grows inside executeTransaction, not here. Only the add path puts the id into
     * addUIKeys, and that id later decides whether pops and replaces keep the page.
     */
    private void pushBackStack(A_UIPage uiPage,boolean add) {
		if (add) { // add new page
			if (mStack.size() > 0) {
				executeTransaction(mStack.peek(), HIDE, false);
				executeTransaction(uiPage, ADD, true);
			} else {
				executeTransaction(uiPage, REPLACE, false);
			}
			addUIKeys.add(uiPage.getPageId());
		}else {// replace page
			if(mStack.peek() != null && addUIKeys.contains(mStack.peek().getPageId())){ // 想要替换的页所在当前fragment已经有了，则需要替换
				executeTransaction(mStack.peek(), HIDE, false);
				executeTransaction(uiPage, ADD, true);
			} else {//直接replace 没有替换后也不需要返回
				executeTransaction(uiPage, REPLACE, false);
			}
		}
        showUIPageIfHidden(uiPage);
    }
    
    private static final int REPLACE = 1;
    private static final int ADD = 2;
    private static final int REMOVE = 3;
    private static final int SHOW = 4;
    private static final int HIDE = 5;
    
    /**
     * REPLACE and ADD push onto mStack and REMOVE pops it, while SHOW and HIDE leave it alone.
     * With a null page or container nothing runs, so mStack is unchanged too. Commit failures are
     * only logged.
     */
    private void executeTransaction(A_UIPage uiPage, int action, boolean addToBack) {
		if (uiPage != null && mContainer != null) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			switch (action) {
			case REPLACE:
				ft.replace(mContainer.getId(), uiPage);
				mStack.push(uiPage);
				break;
			case ADD:
				ft.add(mContainer.getId(), uiPage);
				mStack.push(uiPage);
				break;
			case REMOVE:
				ft.remove(uiPage);
				mStack.pop();
				break;
			case SHOW:
				ft.show(uiPage);
				break;
			case HIDE:
				ft.hide(uiPage);
				break;
			}
			if (addToBack) {
				ft.addToBackStack(null);
			}
			try {
				ft.commitAllowingStateLoss();
			} catch (Exception e) {
				Log.v("uipage", "error:" + e.getMessage());
			}
		}
	}
	
	private void showUIPageIfHidden(A_UIPage uipage) {
		if(uipage != null && uipage.isHidden()) {
			executeTransaction(uipage, SHOW, false);
		}
	}

	@Override
	public void saveState(Bundle oldState) {
		// Ids are written bottom to top, since Stack.get(0) is the bottom, so restoreState can
		// push them back in the same order.
		int _size = mStack.size();
        int[] state = new int[_size];
        for(int i = 0; i< mStack.size();i++){
        	A_UIPage uipage = mStack.get(i);
            state[i] = uipage.getPageId();
        }
        oldState.putIntArray("STATE_TAG", state);
        int[] keys = new int[addUIKeys.size()];
        int index = 0;
        Iterator<Integer> iterator = addUIKeys.iterator();
        while(iterator.hasNext()){
        	keys[index] = iterator.next();
        	index ++;
        }
        printState("saveState", state, keys);
        oldState.putIntArray("ADD_KEYS_TAG", keys);
	}

	@Override
	public void restoreState(Bundle savedState) {
        int[] state = savedState.getIntArray("STATE_TAG");
        int[] keys = savedState.getIntArray("ADD_KEYS_TAG");
        printState("restoreState", state, keys);
        if(state == null || state.length == 0)
            return;
        mStack.clear();
        int pageid ;
        A_UIPage uipage;
		for (int i = 0, length = state.length; i < length; i++) {
			pageid = state[i];
			// 先做一层查询，也许，这些pageid所对应的Fragment还在激活状态，就不用再通过 class
			// instantiate的方法再创建一遍了，虽然创建完马上置空，但还是造成了一定的资源浪费，所以还是先查询一遍再说
			uipage = null;
			// Reuses a live fragment with the same id when the manager still holds one; if several
			// match, the last in the list wins.
			List<Fragment> fragments = mFragmentManager.getFragments();
			if (fragments != null && fragments.size() > 0) {
				for (Fragment f:fragments) {
					if (f instanceof A_UIPage && ((A_UIPage) f).getPageId() == pageid) {
						uipage = (A_UIPage) f;
					}
				}
			}
			if(uipage == null){
				uipage = mUIPageFactory.generateUIPage(pageid);
			}
			uipage.setPageId(pageid);
			mStack.push(uipage);
		}
		// Stale back-stack entries from before the restore are dropped, while the rebuilt mStack
		// is kept.
		clearBackStack();
        if(keys != null && keys.length != 0){
        	addUIKeys.clear();
        	 for(int i = 0,length = keys.length; i < length; i++){
        		 addUIKeys.add(keys[i]);
        	 }
        }
	}
	
	@Override
	public boolean dispatchOnKeyDown(int keyCode, KeyEvent event) {
		boolean enable = false;
        A_UIPage temp = mStack.peek();
        if(temp != null){
            enable = temp.onKeyDown(keyCode, event);
            // The top page gets the key first. Only an unconsumed back press with at least two
            // pages pops, so the bottom page is never popped here.
            if(enable == false && event.getKeyCode() == KeyEvent.KEYCODE_BACK && mStack.size() > 1){
                // pop UI page
            	try{
                	popBackStack(true);
                }catch (Exception e) {
                	return enable;
				}
				showUIPageIfHidden(mStack.peek());
				notifyPageStateChanged(mStack.peek().getPageId());
				return true;
            }
        }
        return enable;
	}
	
}
