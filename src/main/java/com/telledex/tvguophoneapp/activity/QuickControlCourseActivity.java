/*
 * Shows a two-page swipeable guide with two on/off switches and their animated images, plus dot
 * indicators that follow the selected page. Both switch states are read from ControlPointManager
 * when the screen opens. Each tap flips a state, saves it and sends a pingback. Turning the lock
 * switch on is the exception: it first goes through a confirmation dialog, whose DialogListener
 * either saves the new state or rolls it back. onCreate must run initView, then initData, then
 * initAction, because each step uses views found by the step before it.
 */
package com.telledex.tvguophoneapp.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.adapter.LockGuideAdapter;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

/**
 * 快捷操作说明界面
 */
public class QuickControlCourseActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
	private ImageView ivBack;
	private TextView tvTitle;
	private LinearLayout llMainDotView;
	private ViewPager vpMyPages;
	private List<View> views;
	/**
	 * Mirror the stored states; onClick flips them and DialogListener may flip the lock flag back,
	 * so they can briefly differ from what is saved.
	 */
	private boolean isStartNotifyPanel = false,isStartLockController = false;
	private LockGuideAdapter vpAdapter;
	/**
	 * One indicator per page, taken from the existing children of llMainDotView rather than
	 * created here.
	 */
	private ImageView[] dots;
	private ImageView ivLockController,ivNoticeController,ivControlOne,ivControlTwo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_control);
		initView();
		initData();
		initAction();
	}

	
	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		llMainDotView = (LinearLayout) findViewById(R.id.llMainDotView);
		vpMyPages = (ViewPager) findViewById(R.id.viewpager);
	}
	
	private void initData() {
		tvTitle.setText(getResources().getString(R.string.quick_control));
		 // Read before initSwitch runs below, so the switch images match the saved states.
		 isStartNotifyPanel = ControlPointManager.getmInstance().getNotifyPanelState();
		 isStartLockController = ControlPointManager.getmInstance().getLockScreenState();
		 
		LayoutInflater inflater = LayoutInflater.from(this);
		views = new ArrayList<View>();
		// Inflated with no parent; LockGuideAdapter is handed these views and attaches them as
		// pager pages.
		View viewOne = inflater.inflate(R.layout.view_quick_control_one, null);  
		View viewTwo = inflater.inflate(R.layout.view_quick_control_two, null);  

		views.add(viewOne);  
		views.add(viewTwo); 
		
		vpAdapter = new LockGuideAdapter(this, views);
		vpMyPages.setAdapter(vpAdapter);
		vpMyPages.addOnPageChangeListener(this);
		
		// The switches and animation images live inside the inflated pages, so they are looked up
		// there and not through the activity's findViewById.
		ivLockController = (ImageView) viewOne.findViewById(R.id.ivLockController);
		ivNoticeController = (ImageView) viewTwo.findViewById(R.id.ivNoticeController);
		ivControlOne = (ImageView) viewOne.findViewById(R.id.ivControlOne);
		ivControlTwo = (ImageView) viewTwo.findViewById(R.id.ivControlTwo);
		
		initSwitch();
		Utils.loadApng(ivControlOne, 570, 898, "assets://apng/anim_lock_guide.png",0,false);
		Utils.loadApng(ivControlTwo, 570, 910, "assets://apng/anim_notify_guide.png",0,false);
		// Needs views already filled and llMainDotView holding at least one ImageView child per
		// page, otherwise getChildAt returns null.
		initDots();
	}
	

	private void initAction() {
		ivBack.setOnClickListener(this);
		ivLockController.setOnClickListener(this);
		ivNoticeController.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			 finishPage();
			break;
		 case R.id.ivLockController:
			 // Turning on only sets the flag and asks for confirmation; the state is saved in
			 // DialogListener. Turning off is saved at once.
			 isStartLockController = isStartLockController? false:true;
			 if(isStartLockController){
				 showNoteDialog();
			 }else{
				 ControlPointManager.getmInstance().saveLockScreenState(isStartLockController);
				 ivLockController.setImageResource(R.drawable.ic_switch_off);
				 PingBackManager.getInstance().sendUserBehaviorPingBackInfo("lock_off");
				 ivLockController.setImageResource(R.drawable.ic_switch_off);
			 }
			 break;
		 case R.id.ivNoticeController:
			 // Unlike the lock switch, this one is saved immediately in both directions, without
			 // confirmation.
			 isStartNotifyPanel = isStartNotifyPanel? false:true;
			 ControlPointManager.getmInstance().saveNotifyPanelState(isStartNotifyPanel);
			 if(isStartNotifyPanel){
				 ivNoticeController.setImageResource(R.drawable.ic_switch_on);
				 PingBackManager.getInstance().sendUserBehaviorPingBackInfo("notice_set");
			 }else{
				 ivNoticeController.setImageResource(R.drawable.ic_switch_off);
				 PingBackManager.getInstance().sendUserBehaviorPingBackInfo("notice_off");
			 }
			 if(isStartNotifyPanel){
				 ivNoticeController.setImageResource(R.drawable.ic_switch_on);
			 }else{
				 ivNoticeController.setImageResource(R.drawable.ic_switch_off);
			 }
			 break;
		}
	}
	
	private void initSwitch(){
		if(isStartLockController){
			ivLockController.setImageResource(R.drawable.ic_switch_on);
		}else{
			ivLockController.setImageResource(R.drawable.ic_switch_off);
		}
		if(isStartNotifyPanel){
			ivNoticeController.setImageResource(R.drawable.ic_switch_on);
		}else{
			ivNoticeController.setImageResource(R.drawable.ic_switch_off);
		}
	}
	
	private void initDots() {
		// Sized from the page list, so two dots for the two pages.
		dots = new ImageView[views.size()];
		for (int i = 0; i < views.size(); i++) {
			dots[i] = (ImageView) llMainDotView.getChildAt(i);
			dots[i].setEnabled(false);
		}

		//加载第一张时
		dots[0].setEnabled(true);
		setCurrentDot(0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// arg0 is the index of the newly selected page, 0 or 1 here.
		setCurrentDot(arg0);
	}

	private void setCurrentDot(int currentIndex) {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setEnabled(false);
		}
		// Leaves exactly one dot enabled; currentIndex must be below dots.length.
		dots[currentIndex].setEnabled(true);
	}
	
	/**
	 * 显示提示通知
	 */
	private void showNoteDialog(){
		// The answer arrives in DialogListener, with isStartLockController already set to true by
		// onClick.
		CommonDialogManager.getInstance().showNoTitleDialog(this,getString(R.string.notice_thirteen),
				2, getString(R.string.cancel), getString(R.string.ok), new DialogListener());
	}
	
	/**
	 * Cancel flips the flag from true back to false, so nothing is saved and the switch shows off.
	 * OK saves true and sends the pingback. Either way, the final block redraws the image from the
	 * flag.
	 */
	class DialogListener implements DialogOnClickInterface{

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.tvCancel){
				isStartLockController = isStartLockController? false:true;
			}else if(v.getId() == R.id.tvOk){
				ControlPointManager.getmInstance().saveLockScreenState(isStartLockController);
				ivLockController.setImageResource(R.drawable.ic_switch_on);
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("lock_set");
			}
			if(isStartLockController){
				ivLockController.setImageResource(R.drawable.ic_switch_on);
			}else{
				ivLockController.setImageResource(R.drawable.ic_switch_off);
			}
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes any confirmation dialog still open before the switch and animation images are
		// handed to PictureUtils.recycleImage.
		CommonDialogManager.getInstance().dismissNoTitledialog();
		
		PictureUtils.recycleImage(ivControlOne);
		PictureUtils.recycleImage(ivControlTwo);
		
		PictureUtils.recycleImage(ivLockController);
		PictureUtils.recycleImage(ivNoticeController);
		LogUtil.e("recycle_cache", "QuickControlCourseActivity---------------------");
	}
}
