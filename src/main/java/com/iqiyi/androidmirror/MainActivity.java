/*
 * Runs the mirroring screen: on creation it starts service discovery on a background thread, fills
 * a single-choice list from the services found, and asks the user for screen-capture permission. A
 * list click hands the chosen ServiceInfo to the shared AirplayClientService, and the button asks
 * that service for a mirror, also off the UI thread. Service callbacks arrive through
 * AirPlayClientCallback and are moved onto the UI thread with mUIHandler before they touch views
 * or list data. Once the mirror connects, CaptureService is started with the density and the
 * stored permission result, and the button then stops it.
 */
package com.iqiyi.androidmirror;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import javax.jmdns.ServiceInfo;

public class MainActivity extends Activity implements AirPlayClientCallback {

	private static final String TAG = "xxxx ScreenCaptureActivity";
	private static final int REQUEST_MEDIA_PROJECTION = 1;

	private Intent intent;

	private int mScreenDensity;
	private MediaProjectionManager mMediaProjectionManager;

	/**
	 * Result of the screen-capture permission request, kept until a mirror connects and then
	 * passed to CaptureService.
	 */
	private int mResultCode;
	private Intent mResultData;

	private MediaProjection mMediaProjection;
	private Button mButton;
	private TextView mTexTView;
	/**
	 * Set on the UI thread once the mirror connects; it decides which branch the button takes.
	 */
	private boolean isMirrorConnected = false;

	private Handler mUIHandler = new Handler();

	private AirplayClientService mAirplayClientService;
	private ArrayList<ServiceInfo> mListDataSet;
	private BaseAdapter mListAdapter;
	private ListView mList;
	private ServiceInfo mServiceInfo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mButton = (Button) findViewById(R.id.button);
		mTexTView = (TextView) findViewById(R.id.textView);

		mButton.setText(R.string.ClickToStart);

		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (false == isMirrorConnected) {

					// The request runs off the UI thread; the button and label change only later,
					// when onAirplayMirrorConnected is called.
					Thread mThread = new Thread() {
						public void run() {
							mAirplayClientService.RequestMirror();
						}
					};
					mThread.start();
	            } else {
					// Stopping waits for no reply from the service: the state and labels are reset
					// at once and CaptureService is stopped.
					isMirrorConnected = false;
					mButton.setText(R.string.ClickToStart);
					mTexTView.setText(R.string.hello_AndroidMirror);
					intent = new Intent(MainActivity.this, CaptureService.class);
					stopService(intent);
	            }

			}
		});

		mAirplayClientService = AirplayClientService.getInstance();
		mAirplayClientService.setCallback(this);

		Thread mThread = new Thread() {
			public void run() {
				mAirplayClientService.getAirplyDiscover().startDiscovery();
			}
		};
		mThread.start();

		mListAdapter = new BaseAdapter() {

			@Override
			public int getCount() {
				int count = 0;
				if (mListDataSet != null) {
					count = mListDataSet.size();
				}
				Log.i(TAG, "getCount, " + count);
				return count;
			}

			@Override
			public ServiceInfo getItem(int pos) {
				ServiceInfo info = null;
				if (mListDataSet == null) {
					info = null;
				} else {
					info = mListDataSet.get(pos);
					Log.i(TAG, "getItem, " + info.getName());
				}
				return info;
			}

			@Override
			public long getItemId(int position) {
				// Every row reports id 0; the click handler reads the row's tag rather than this
				// id.
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Log.i(TAG, "getView");
				View view = convertView;
				if (view == null) {
					view = getLayoutInflater().inflate(android.R.layout.simple_list_item_single_choice, parent, false);
				}
				TextView text = (TextView) view.findViewById(android.R.id.text1);
				// Rows are recycled through convertView, so text and tag are reset first; a row
				// with no item shows "null" and carries no ServiceInfo.
				text.setText("null");
				text.setTag(null);
				ServiceInfo info = getItem(position);
				if (info != null) {
					text.setText(info.getName());
					// The tag carries the ServiceInfo that the click listener reads back.
					text.setTag(info);
				}
				return view;
			}
		};

		mList = (ListView) findViewById(R.id.listView);
		mList.setAdapter(mListAdapter);
		mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mServiceInfo = (ServiceInfo) view.getTag();
				Log.i(TAG, "select airplay service: " + mServiceInfo.getName());
				mAirplayClientService.setServiceInfo(mServiceInfo);
			}
		});

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mScreenDensity = metrics.densityDpi;

		mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		// Permission is asked on each creation; the answer arrives in onActivityResult under
		// REQUEST_MEDIA_PROJECTION.
		startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_MEDIA_PROJECTION) {
			// On cancel the earlier code and data stay as they were, and a later mirror start
			// passes those values on.
			if (resultCode != Activity.RESULT_OK) {
				Log.i(TAG, "User cancelled");
				Toast.makeText(this, R.string.user_cancelled, Toast.LENGTH_SHORT).show();
				return;
			}
			Log.i(TAG, "Starting screen capture");
			mResultCode = resultCode;
			mResultData = data;
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}
			return super.onOptionsItemSelected(item);
		}



	@Override
	protected void onDestroy() {
		// Detaches the activity so later service callbacks no longer reach a destroyed screen.
		mAirplayClientService.setCallback(null);
		super.onDestroy();
	}

	public void onAirplayServiceResolved(Map<String, ServiceInfo> mDiscoveryServiceMap) {
		Log.i(TAG, "onAirplayServiceResolved");
		// A fresh copy of the map values is built here; the field is replaced with it and the
		// adapter is notified on the UI thread.
		final ArrayList<ServiceInfo> newDataSet = new ArrayList<ServiceInfo>(mDiscoveryServiceMap.values());
		mUIHandler.post(new Runnable(){

			public void run() {
				// Replaced only on the UI thread, so getCount and getItem read the list on the
				// same thread that draws it.
				mListDataSet = newDataSet;
				mListAdapter.notifyDataSetChanged();
			}
		});
	}

	public void onAirplayMirrorConnected() {

		mUIHandler.post(new Runnable(){

			@Override
			public void run() {
				mButton.setText(R.string.ClickToStop);
				// Names the service last picked in the list, since mServiceInfo is set only by a
				// list click.
				mTexTView.setText("starting mirror to " + mServiceInfo.getName());
				isMirrorConnected = true;

				// The extras pass the density and the stored permission result code and Intent to
				// CaptureService under these keys.
				Intent intent = new Intent(MainActivity.this, CaptureService.class);
				intent.putExtra("ScreenDensity", mScreenDensity);
				intent.putExtra("ResultCode", mResultCode);
				intent.putExtra("ResultData", mResultData);
				startService(intent);

				Toast.makeText(getApplicationContext(), "Mirror to " + mServiceInfo.getName(), Toast.LENGTH_SHORT).show();
			}
		});

    }

}
