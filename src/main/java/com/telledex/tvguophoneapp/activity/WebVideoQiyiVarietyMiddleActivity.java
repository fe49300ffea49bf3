/*
 * Shows a downloaded list of episodes in a vertical list and opens WebVideoPlayActivity for the
 * tapped entry. onCreate looks up the views, then handleData reads the intent extras and starts a
 * worker thread that fetches episode data for DocId and posts message codes to the main-thread
 * handler. The handler drives the loading animation and calls initialEpisodesInfo. That method
 * fills listJsonArr from the response's video_info in reverse order, or otherwise from the
 * albumDocInfo in the VideoInfos extra. listJsonArr backs the adapter and is also indexed directly
 * on taps, so row positions map straight to its entries.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.adapter.VarietyIqiyiListAdapter;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.MyListView;

import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class WebVideoQiyiVarietyMiddleActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = WebVideoQiyiVarietyMiddleActivity.class.getSimpleName();
	
	private MyListView lvVarietyList;/*显示综艺剧选集*/
	private ImageView ivBack;/*返回按钮*/
	private TextView tvTitle;/*综艺剧标题*/


	/*初始化数据以及动画开始和消失常量*/
	private final int INITIAL_VIDEO_INFO=1;
	private final int INITIAL_EPISODES_INFO = 2;
	private final int ANIMATION_START = 3;
	private final int ANIMATION_FINISH = 4;
	private AnimationDrawable animationDrawable;

	private final int TOTAL_GRID_NUM= 15;
	/**
	 * Backing array for the list, filled by initialEpisodesInfo; tap positions index into it
	 * directly.
	 */
	private JSONArray listJsonArr = new JSONArray();
	private JSONArray totalVideoInfos;

	private VarietyIqiyiListAdapter varietyIqiyiListAdapter;/*综艺节目每集基本信息适配器*/



	private String channel;
	private String siteId;
	private String entityId;
	/**
	 * Raw JSON string from the VideoInfos extra, parsed only when the downloaded response has no
	 * video_info.
	 */
	private String videoData;
	private JSONObject metaData;
	private JSONObject middlePageData;
	private String docId; /*doc id 用来获取每集基本信息近而获得播放地址*/
	private String videoName; /*视频名称*/
	

	
	private String strTitle; /*标题*/
	private String strImageUrl; /*缩略图*/
	private String strStar; /*主演*/
	private String strVideoType; /*类型*/
	private String strSource;
	private String strVideoDetails;/*综艺节目简介*/
	
	/**
	 * Whole JSON response of the episode request, assigned on the worker thread before
	 * INITIAL_EPISODES_INFO is posted.
	 */
	private JSONObject middleEpisodesData;
	private Thread threadEpisodes;
	private HttpClient httpEpisodeClient;
	

	private boolean isSomeViewsHide = true;
	private ImageView ivLoading;
	
	private TextView tvUpdateContent;/*更新内容*/
	private TextView tvStar;
	private TextView tvSource;
	private TextView tvVideoType;
	private TextView tvVideoDetails;
	private ImageView ivExpand;
	private ImageView ivBackground;
	private ImageView ivPlayBtn;
	
	/**
	 * Bound to the main thread, where it runs the animation and list updates that the worker
	 * thread requests by message code.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			
			case INITIAL_EPISODES_INFO:
				initialEpisodesInfo();
				break;

			case ANIMATION_START:
				
				if(ivLoading.getVisibility() == View.GONE){
					
					ivLoading.setVisibility(View.VISIBLE);
				}
				
				animationDrawable.start();
				break;
			case ANIMATION_FINISH:
				animationDrawable.stop();
				ivLoading.setVisibility(View.GONE);
			default:
				break;
			}
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		setContentView(R.layout.middle_page_of_qiyi_variety);
		Intent intent = getIntent();
		
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		lvVarietyList = (MyListView) findViewById(R.id.lvVarietyList);
		ivLoading = (ImageView) findViewById(R.id.ivLoading);
		
		animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.push_web_video_loading);
		ivLoading.setBackgroundDrawable(animationDrawable);
		
		
		
		// Runs after the loading image and animation are set up; the adapter assigned below is
		// also ready in time, because handler messages wait until onCreate returns.
		handleData(intent);
		lvVarietyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Marks the tapped row as selected before reading its entry.
				varietyIqiyiListAdapter.updateListData(listJsonArr, position);
				varietyIqiyiListAdapter.notifyDataSetChanged();

				String videoUrl = "";
				String videoName = "";
				Intent intent = new Intent(WebVideoQiyiVarietyMiddleActivity.this, WebVideoPlayActivity.class);
				
				JSONObject videoInfo;
				try {
					videoInfo = listJsonArr.getJSONObject(position);
					if(!videoInfo.isNull("play_url")){

						videoUrl = Utils.getStrValue(videoInfo, "play_url");
						videoName = Utils.getStrValue(videoInfo, "title");
					}
					
					// Checked after play_url, so when an entry has both keys, itemLink and
					// itemTitle win.
					if(!videoInfo.isNull("itemLink")){
						
						videoUrl = Utils.getStrValue(videoInfo, "itemLink");
						videoName = Utils.getStrValue(videoInfo, "itemTitle");
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			
					
				// The play activity is started even when neither key was present, with empty URL
				// and name extras.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("URL", videoUrl);
				intent.putExtra("VideoName", videoName);
				startMyActivity(intent);
					
			}
		});
		
		// Starts with null data; initialEpisodesInfo supplies listJsonArr later.
		varietyIqiyiListAdapter = new VarietyIqiyiListAdapter(this, null);
		
		lvVarietyList.setAdapter(varietyIqiyiListAdapter);
		
		ivBack.setOnClickListener(this);
		
		// The title bar shows a fixed resource string rather than any intent extra.
		tvTitle.setText(getResources().getString(R.string.choose_episode));

	}

	/**
	 * Reads the extras into fields and starts the episode download keyed by DocId.
	 */
	private void handleData(Intent intent) {
		
		entityId = intent.getStringExtra("EntityId");
		channel = intent.getStringExtra("Channel");
		siteId = intent.getStringExtra("SiteId");
		docId = intent.getStringExtra("DocId");
		videoData = intent.getStringExtra("VideoInfos");

		downloadEpisodesInfoJson(docId);
		
	}
	
	/**
	 * Runs on the main thread after a 200 response. video_info entries are copied in reverse, so
	 * [a, b, c] becomes [c, b, a]; otherwise albumDocInfo from the VideoInfos extra is used,
	 * trying videoinfos first and prevues second, both kept in their given order.
	 */
	private void initialEpisodesInfo(){
		

		
		if(middleEpisodesData != null && !middleEpisodesData.isNull("video_info")){
			
			try {
				
			
				totalVideoInfos = middleEpisodesData.getJSONArray("video_info");

				int len = totalVideoInfos.length();
				for(int i=len - 1; i >= 0; i-- ){
					listJsonArr.put(totalVideoInfos.getJSONObject(i));
				}
				
	

				// Selects row 0 after filling.
				varietyIqiyiListAdapter.updateListData(listJsonArr,0);
				varietyIqiyiListAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			
		}
		else{
			
			try {
				// A malformed VideoInfos string, or one without albumDocInfo, throws here; the
				// catch prints it and the adapter gets no new data.
				JSONObject temp = new JSONObject(videoData);
				
					//第二种方式用albumDocInfo->videoinfos(videoinfos为 数组)数据解析context
					if(!temp.getJSONObject("albumDocInfo").isNull("videoinfos")){
						totalVideoInfos = temp.getJSONObject("albumDocInfo").getJSONArray("videoinfos");
						
				if(totalVideoInfos != null && totalVideoInfos.length() > 0){
							
							for(int i=0; i<totalVideoInfos.length();i++){
								listJsonArr.put(totalVideoInfos.getJSONObject(i));
							}
				}
					}
					
					//第三种方式用albumDocInfo->prevues(prevues为 数组)数据解析context
					else if(!temp.getJSONObject("albumDocInfo").isNull("prevues")){
						totalVideoInfos = temp.getJSONObject("albumDocInfo").getJSONArray("prevues");
						
						
					if(totalVideoInfos != null && totalVideoInfos.length() > 0){
					
							for(int i=0; i<totalVideoInfos.length();i++){
								listJsonArr.put(totalVideoInfos.getJSONObject(i));
							}
					}
					}

					// Reached even when neither array exists, and then refreshes the list with
					// whatever listJsonArr already holds.
					varietyIqiyiListAdapter.updateListData(listJsonArr,0);
					varietyIqiyiListAdapter.notifyDataSetChanged();

			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
		
		
		
		
	}

	/** 
	 * 下载综艺节目选集数据
	 */
	private void downloadEpisodesInfoJson(final String docId) {
		threadEpisodes = new Thread(new Runnable() {

			@Override
			public void run() {
				// With a null or empty DocId nothing is fetched: no animation runs and
				// INITIAL_EPISODES_INFO is never sent, so the VideoInfos fallback is not reached
				// either.
				if (docId != null && !docId.equals("")) {
					try {
						handler.sendEmptyMessage(ANIMATION_START);
						String strUrl = "http://search.video.velreren.com/m?if=video_library&video_library_type=play_source&key="
								+ docId + "&platform=5&from=landerel";
						URL url = new URL(strUrl);
						HttpGet httpGet = new HttpGet(url.toURI());

						HttpParams httpParams = new BasicHttpParams();
						// Connect and read timeouts of 5000 ms each; a timeout throws into the
						// catch below.
						httpParams.setParameter(
								"http.connection.timeout",
								5000);
						httpParams.setParameter(
								"http.socket.timeout",
								5000);
						httpEpisodeClient = new DefaultHttpClient(httpParams);
						HttpResponse httpResponse = httpEpisodeClient.execute(httpGet);
						LogUtil.d("HttpResponse", httpResponse.getEntity().toString());
						
						// Only a 200 response reaches initialEpisodesInfo; the body is parsed
						// here, so invalid JSON goes to the catch and only stops the animation.
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String data = EntityUtils.toString(
									httpResponse.getEntity(), "UTF-8");
							
							middleEpisodesData = new JSONObject(data);
							
							handler.sendEmptyMessage(INITIAL_EPISODES_INFO);
						}
						
						// Sent on both the normal and the exception path, so the loading image is
						// always hidden once a request was attempted.
						handler.sendEmptyMessage(ANIMATION_FINISH);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(ANIMATION_FINISH);
					} finally {
						// Shuts down the connection manager whether the request succeeded or
						// threw.
						if (httpEpisodeClient != null) {
							httpEpisodeClient.getConnectionManager().shutdown();
						}
					} 
				}
			}
		});
		threadEpisodes.start();

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The back button is the only view routed here; finishPage comes from BaseActivity.
		case R.id.ivBack:
			finishPage();
			break;
		}
	}

}
