/*
 * Static helpers that apply Passport UI config to a view tree and time a logo fade-in. apply()
 * walks a view tree depth-first, children before parents, and calls apply() on each IConfigView it
 * finds. A static counter is raised by count() and reset to zero by release(). startLogoAlphaIn
 * fades only while that counter is exactly 1.
 */
package org.velreren.android.video.ui.account.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.utils.PsdkUtils;

public class PViewConfig {
	private static int account_fragment_create_count = 0;

	public static void apply(Activity mActivity){
		// The decor view is the window's root, so the walk covers the whole window's content.
		applyInternal(mActivity.getWindow().getDecorView());
	}
	public static void apply(View itemView){
		applyInternal(itemView);
	}

	private static void applyInternal(View view) {
		// Children are visited before the view's own apply(), so a parent is configured after all
		// its descendants.
		if(view instanceof  ViewGroup){
			ViewGroup vg = (ViewGroup) view;
			int childCount = vg.getChildCount();

			for(int i = 0;i<childCount;i++){
				View childAt = vg.getChildAt(i);
				applyInternal(childAt);
			}
		}
		if (view instanceof IConfigView) {
			IConfigView iv = (IConfigView) view;
			iv.apply();
		}
	}
	public static void startLogoAlphaIn(final View logo){

		// After one count() the counter is 1 and the logo fades. A second count() makes it 2, and
		// later calls leave the logo as it is until release() sets it back to 0.
		if(account_fragment_create_count==1){
			logo.setAlpha(0);

			// The logo stays fully transparent for 333 ms, then fades to opaque over 300 ms.
			logo.postDelayed(new Runnable() {
				@Override
				public void run() {
					logo.animate().setDuration(300).alpha(1);
				}
			},333);
		}
	}

	public static void release() {
		account_fragment_create_count = 0;
	}

	public static void count(){
		account_fragment_create_count = account_fragment_create_count+1;
	}

	public static void applyViewGroupBackgoud(ViewGroup viewGroup){
		Drawable background = viewGroup.getBackground();
		String pageBackgroudColor = Passport.uiconfig().getPageBackgroudColor();
		String topbarBackgroudColor = Passport.uiconfig().getTopbarBackgroudColor();
		// Only plain colour backgrounds are checked; other drawables and a null background are
		// left alone.
		if(background!=null&&background instanceof ColorDrawable){
			ColorDrawable cd = (ColorDrawable) background;
			int pc = cd.getColor();


			if(pc==Color.WHITE){
				if (!PsdkUtils.isEmpty(pageBackgroudColor)) {
					viewGroup.setBackgroundColor(Color.parseColor(pageBackgroudColor));
				}
			}else if(pc == Color.parseColor("#F2191919")||pc==Color.parseColor("#191919")){
				if (!PsdkUtils.isEmpty(topbarBackgroudColor)) {
					viewGroup.setBackgroundColor(Color.parseColor(topbarBackgroudColor));
				}
			}
		}
	}
}
