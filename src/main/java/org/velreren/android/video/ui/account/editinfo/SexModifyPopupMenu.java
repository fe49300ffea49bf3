/*
 * A full-screen popup with girl and boy radio buttons and cancel and confirm labels, exposed
 * through public fields and getters so the caller can attach the behaviour. The only listener set
 * here is on root_layout, which closes the popup.
 */
package org.velreren.android.video.ui.account.editinfo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public class SexModifyPopupMenu extends PopupWindow {
	private View root = null;

	public RadioButton girlButton;
	public RadioButton boyButton;
	public TextView tv_cancel;
	public TextView tv_sexy_ok;

	public SexModifyPopupMenu(Activity activity) {
		
		super(activity.getLayoutInflater().inflate(R.layout.psdk_sex_modify_popup_menu, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);	
		// root must be set before findViews runs, because every lookup goes through it.
		root = getContentView();
		findViews();

	}

	private void findViews() {
		girlButton = (RadioButton) root.findViewById(R.id.girl);
		boyButton = (RadioButton) root.findViewById(R.id.boy);
		tv_cancel = (TextView) root.findViewById(R.id.tv_cancel);
		tv_sexy_ok = (TextView) root.findViewById(R.id.tv_sexy_ok);
		root.findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SexModifyPopupMenu.this.dismiss();
			}
		});
	}

	public RadioButton getGirlButton() {
		return girlButton;
	}

	public RadioButton getBoyButton() {
		return boyButton;
	}

	public TextView getTvCancel() {
		return tv_cancel;
	}

	public TextView getTvSexyOk() {
		return tv_sexy_ok;
	}
}
