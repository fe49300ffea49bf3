/*
 * A page stack that also indexes pages by id, so hasOne finds a page without scanning, and whose
 * peek returns null on an empty stack instead of throwing.
 */
package org.velreren.android.video.ui.account.base;

import java.util.LinkedHashMap;
import java.util.Stack;

public class A_UIPageStack extends Stack<A_UIPage> {

	private LinkedHashMap<Integer, A_UIPage> mIdMap = new LinkedHashMap<Integer, A_UIPage>();
	
	@Override
	public synchronized A_UIPage pop() {
		A_UIPage ret = super.pop();
		if(ret != null)
			mIdMap.remove(ret.getPageId());
		return ret;
	}

	@Override
	public A_UIPage push(A_UIPage object) {
		if(object != null)
		{
			mIdMap.put(object.getPageId(), object);
		}
		return super.push(object);
	}

	/**
	 * @return 返回最后一个页面，栈为空时，返回null
	 */
	@Override
	public synchronized A_UIPage peek() {
		A_UIPage ui = null;
		try {
			ui = super.peek();
		} catch (Exception e) {
		}
		return ui;
	}
	
	public int hasOne(int pageid) {
		int index = -1;
		if (mIdMap.containsKey(pageid)) {
			index = super.search(mIdMap.get(pageid));
			if (index >= 0) {
				// search counts from the top starting at 1, so this gives a 0-based index from the
				// bottom. With three pages and the match on top, 3 - 1 = 2.
				index = size() - index;
			}
		}
		return index;
	}
	
}
