/*
 * Sends subtitle commands for one device from a control screen. onCreate reads the target device's
 * UUID from the "uuid" intent extra, then binds the views and routes every button to the single
 * onClick switch. Each click either sends a ControlPointManager request tagged with a number from
 * 9000 to 9009, or steps the number in one of the two edit fields without sending anything. Every
 * reply reaches onMsgResult, which passes it to the base class first and parses only the tag-9003
 * reply to getSubtitle.
 */
package com.telledex.tvguophoneapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.landerel.androidphone.R;

public class BaiduYunSubtitleActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * The buttons fall into two groups: send buttons that call ControlPointManager, and plus/minus
	 * buttons that only change the text of mZoomEdit or mAdjustEdit.
	 */
	private Button mPushButton, mOpenButton, mCloseButton, mResetButton, mGetButton, mSwitchButton, mZoomSubtrButton, mZoomAddButton,
					mAdjustSubtrButton, mAdjustAddButton, mZoomUpButton, mZoomDownButton, mAdjustUpButton, mAdjustDownButton;
	private EditText mZoomEdit, mAdjustEdit;
	/**
	 * Null if the intent has no "uuid" extra; it is passed unchanged to every request.
	 */
	private String mCurrentUUID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_subtitle);
		
		mCurrentUUID = getIntent().getStringExtra("uuid");

		// bindView has to run before initEvent, because initEvent calls setOnClickListener on the
		// fields that bindView fills.
		bindView();
		initEvent();
	}
	
	private void bindView() {
		mPushButton = (Button)findViewById(R.id.subtitlePushId);
		mOpenButton = (Button)findViewById(R.id.subtitleOpenId);
		mCloseButton = (Button)findViewById(R.id.subtitleCloseId);
		mResetButton = (Button)findViewById(R.id.subtitleRestId);
		mGetButton = (Button)findViewById(R.id.subtitleGetId);
		mSwitchButton = (Button)findViewById(R.id.subtitleNextId);
		mZoomSubtrButton = (Button)findViewById(R.id.zoomSubtractId);
		mZoomAddButton = (Button)findViewById(R.id.zoomAddId);
		mAdjustSubtrButton = (Button)findViewById(R.id.adjustSubtractId);
		mAdjustAddButton = (Button)findViewById(R.id.adjustAddId);
		mZoomUpButton = (Button)findViewById(R.id.zoomUpId);
		mZoomDownButton = (Button)findViewById(R.id.zoomDonwId);
		mAdjustUpButton = (Button)findViewById(R.id.adjustUpSendId);
		mAdjustDownButton = (Button)findViewById(R.id.adjustDownSendId);
		
		mZoomEdit = (EditText)findViewById(R.id.zoomEditId);
		mAdjustEdit = (EditText)findViewById(R.id.adjustEditId);
		
		TextView mTitleTxt = (TextView) findViewById(R.id.tvTitle);
		mTitleTxt.setText("字幕控制");
	}
	
	private void initEvent() {
		mPushButton.setOnClickListener(this);
		mOpenButton.setOnClickListener(this);
		mCloseButton.setOnClickListener(this);
		mResetButton.setOnClickListener(this);
		mGetButton.setOnClickListener(this);
		mSwitchButton.setOnClickListener(this);
		mZoomSubtrButton.setOnClickListener(this);
		mZoomAddButton.setOnClickListener(this);
		mAdjustSubtrButton.setOnClickListener(this);
		mAdjustAddButton.setOnClickListener(this);
		mZoomDownButton.setOnClickListener(this);
		mZoomUpButton.setOnClickListener(this);
		mAdjustUpButton.setOnClickListener(this);
		mAdjustDownButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		
		case R.id.subtitlePushId:
			// The list holds two fixed download URLs, and the push goes out under tag 9008.
			List<String> lsit = new ArrayList<String>();
			lsit.add("http://203.0.113.107/public.php?service=files&t=SUBTITLE_SHARE_TOKEN_1&download");
			lsit.add("http://203.0.113.107/public.php?service=files&t=SUBTITLE_SHARE_TOKEN_2&download");
			
			ControlPointManager.getmInstance().pushSubtitleList(mCurrentUUID, lsit, 9008);
			break;
			
		case R.id.subtitleOpenId:
			ControlPointManager.getmInstance().switchSubtitle(mCurrentUUID, true, 9000);
			break;
			
		case R.id.subtitleCloseId:
			ControlPointManager.getmInstance().switchSubtitle(mCurrentUUID, false, 9001);
			break;
			
		case R.id.subtitleRestId:
			ControlPointManager.getmInstance().resetSubtitle(mCurrentUUID, 9002);
			break;
			
		case R.id.subtitleGetId:
			ControlPointManager.getmInstance().getSubtitle(mCurrentUUID, 9003);
			break;
			
		case R.id.subtitleNextId:
			ControlPointManager.getmInstance().nextSubtitle(mCurrentUUID, "-1", 9009);
			break;
			
		case R.id.zoomSubtractId:
			// An empty field does nothing. Otherwise the text must be digits, or Integer.valueOf
			// throws NumberFormatException. Minus stops at 0, so 1 becomes 0 and 0 stays 0.
			if(!Utils.isEmptyOrNull(mZoomEdit.getText().toString())) {
				int currenNum = Integer.valueOf(mZoomEdit.getText().toString());
				if(currenNum > 0) {
					currenNum--;
					mZoomEdit.setText(""+currenNum);
				}
			}
			break;
			
		case R.id.zoomAddId:
			if(!Utils.isEmptyOrNull(mZoomEdit.getText().toString())) {
				int currenNum = Integer.valueOf(mZoomEdit.getText().toString());
				// Plus stops at 100, so 99 becomes 100 and 100 stays 100.
				if(currenNum < 100) {
					currenNum++;
					mZoomEdit.setText(""+currenNum);
				}
			}
			break;
			
		case R.id.zoomUpId:
			// The field text is sent as it stands, even when empty. The 0..100 limit is applied
			// only by the plus/minus buttons, never on send.
			ControlPointManager.getmInstance().zoomSubtitle(mCurrentUUID, "zoomin", mZoomEdit.getText().toString(), 9004);
			break;
			
		case R.id.zoomDonwId:
			ControlPointManager.getmInstance().zoomSubtitle(mCurrentUUID, "zoomout", mZoomEdit.getText().toString(), 9005);
			break;
			
		case R.id.adjustSubtractId:
			if(!Utils.isEmptyOrNull(mAdjustEdit.getText().toString())) {
				int currenNum = Integer.valueOf(mAdjustEdit.getText().toString());
				// Steps by 500 and only while the value is above 500, so 1200 becomes 700 and then
				// 200, while 500 stays 500. The stepped value never reaches zero.
				if(currenNum > 500) {
					currenNum -= 500;
					mAdjustEdit.setText(""+currenNum);
				}
			}
			break;
			
		case R.id.adjustAddId:
			if(!Utils.isEmptyOrNull(mAdjustEdit.getText().toString())) {
				int currenNum = Integer.valueOf(mAdjustEdit.getText().toString());
				// The add side has no upper limit.
				currenNum += 500;
				mAdjustEdit.setText(""+currenNum);
			}
			break;
			
		case R.id.adjustUpSendId:
			// Forward and rewind send the same field value; only the direction string differs.
			ControlPointManager.getmInstance().adjustSubtitle(mCurrentUUID, "forward", mAdjustEdit.getText().toString(), 9006);
			break;
			
		case R.id.adjustDownSendId:
			ControlPointManager.getmInstance().adjustSubtitle(mCurrentUUID, "rewind", mAdjustEdit.getText().toString(), 9007);
			break;
		}
	}
	
	@Override
	public void onMsgResult(Device device, final String msg, boolean isSucceed, int tag) {
		// The base class runs first, so its logging, tag-35 handling and drag dot forwarding
		// happen for every reply, including tag 9003.
		super.onMsgResult(device, msg, isSucceed, tag);
		if(isSucceed){
			switch(tag){
			
			case 9003:
				// The reply is expected to be JSON shaped like {"value": {"subtitle_list":
				// [...]}}. A missing or null level at any depth ends the handling silently. The
				// casts are unchecked, so a "value" or "subtitle_list" of another type throws
				// ClassCastException.
				Map<String, Object> result = Utils.jsonStrToMap(msg);
				if(null != result && result.containsKey("value")) {
					final Map<String, Object> value = (Map<String, Object>)result.get("value");
					if(null != value && value.containsKey("subtitle_list")) {
						final List<String> res = (List<String>)value.get("subtitle_list");
						if(null != res) {
							// The toast is posted through a view so that it runs on the UI thread,
							// whichever thread delivered the reply. It shows the list size, for
							// example 2 for a two-entry list.
							mZoomEdit.post(new Runnable() {
								
								@Override
								public void run() {
									Utils.showDefaultToast("字幕个数：" + res.size());
								}
							});
						}
					}
				}
				break;
			}
		}
	}
}
