/*
 * Shows an episode list for one title and opens the player for a tapped row. onCreate binds the
 * views, and handleData reads the intent extras and starts a background download keyed by the doc
 * id. The download thread talks to the UI only through the handler, in order: start the loading
 * animation, fill the list (initialEpisodesInfo), stop the animation. The list comes from the
 * downloaded video_info array, or from the albumDocInfo inside the VideoInfos extra when that
 * array is absent. A row tap passes the row's link and title to WebVideoPlayActivity.
 */
package module.web.activity;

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

import common.base.activity.BaseActivity;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.view.MyListView;

import java.net.URL;

import module.web.control.VarietyIqiyiListAdapter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class WebVideoQiyiVarietyMiddleActivity extends BaseActivity implements View.OnClickListener {	
	
	private static final String TAG = "WebVideoQiyiVarietyMiddleActivity";
	
	private String entityId;
	private String channel;
	private String siteId;
	private String docId;
	private String strStar;
	private String strTitle;
	private String strVideoDetails;
	private String strVideoType;
	private String strSource;
	private String strImageUrl;
	private String videoData;
	private String videoName;
	private JSONObject metaData;
	private JSONObject middlePageData;
	private JSONObject middleEpisodesData;
	
	/**
	 * Built during activity construction on the main thread, so every message posted from the
	 * download thread is handled on the UI thread, in send order.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {			
			case INITIAL_EPISODES_INFO:
				initialEpisodesInfo();					
				break;
			case ANIMATION_START:
				// ANIMATION_START may arrive while the spinner is hidden by an earlier
				// ANIMATION_FINISH, so it is shown again before starting.
				if (ivLoading.getVisibility() == View.GONE) {
					ivLoading.setVisibility(View.VISIBLE);
				}
				animationDrawable.start();
				break;				
			case ANIMATION_FINISH:
				animationDrawable.stop();
				ivLoading.setVisibility(View.GONE);
				break;			
			}
		}
	};
	private ImageView ivBack;
	private ImageView ivExpand;
	private ImageView ivLoading;
	private ImageView ivBackground;
	private ImageView ivPlayBtn;
	private TextView tvTitle;
	private TextView tvStar;
	private TextView tvVideoDetails;
	private TextView tvVideoType;
	private TextView tvSource;
	private TextView tvUpdateContent;
	private MyListView lvVarietyList;
	
	private AnimationDrawable animationDrawable;
	
	private Thread threadEpisodes;
	private HttpClient httpEpisodeClient;
	
	private VarietyIqiyiListAdapter varietyIqiyiListAdapter;
	private JSONArray totalVideoInfos;
	
	private final int INITIAL_VIDEO_INFO = 1;
	private final int INITIAL_EPISODES_INFO = 2;
	
	private final int ANIMATION_START = 3;
	private final int ANIMATION_FINISH = 4;
	private final int TOTAL_GRID_NUM = 15;
	
	private JSONArray listJsonArr = new JSONArray();
	private boolean isSomeViewsHide = true;
		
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
		
		// The download starts before the adapter exists, which is safe: the handler runs on this
		// same thread and cannot handle INITIAL_EPISODES_INFO until onCreate has returned and the
		// adapter below is set.
		handleData(intent);
		
		lvVarietyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {				
				// Passes the tapped index as the second argument, where loading passes 0.
				varietyIqiyiListAdapter.updateListData(listJsonArr, position);
				varietyIqiyiListAdapter.notifyDataSetChanged();
				Intent intent = new Intent(WebVideoQiyiVarietyMiddleActivity.this, WebVideoPlayActivity.class);
				String videoName = "";
				JSONObject jsonObject = null;
				String isPlayUrl = "";
				try {    				
    				jsonObject = listJsonArr.getJSONObject(position);
    				// itemLink is checked after play_url, so a row holding both opens itemLink
    				// with itemTitle. A row with neither, or a failed read, still launches the
    				// player with empty URL and name.
    				if (!jsonObject.isNull("play_url")) {
    					isPlayUrl = Utils.getStrValue(jsonObject, "play_url");
    					videoName = Utils.getStrValue(jsonObject, "title");
    				}
    				if (!jsonObject.isNull("itemLink")) {
    					isPlayUrl = Utils.getStrValue(jsonObject, "itemLink");
    					videoName = Utils.getStrValue(jsonObject, "itemTitle");
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    			intent.putExtra("URL", isPlayUrl);
    			intent.putExtra("VideoName", videoName);
    			startMyActivity(intent);				
			}
		});

		varietyIqiyiListAdapter = new VarietyIqiyiListAdapter(this, null);
		lvVarietyList.setAdapter(varietyIqiyiListAdapter);
		
		ivBack.setOnClickListener(this);
		tvTitle.setText(getResources().getString(R.string.choose_episode));
	}

	/**
	 * Only docId and videoData are read again later in this class.
	 */
	private void handleData(Intent intent) {		
		entityId = intent.getStringExtra("EntityId") ;
		channel = intent.getStringExtra("Channel");
		siteId = intent.getStringExtra("SiteId");
		docId = intent.getStringExtra("DocId");
		videoData = intent.getStringExtra("VideoInfos");
		downloadEpisodesInfoJson(docId);		
	}
	
	
	/**
	 * 解析并显示转码json
	 */
	private void initialEpisodesInfo() {	
		// Reached after a 200 response parsed as JSON, or after a failed download with
		// middleEpisodesData unset. When it is unset or lacks video_info, the list falls back to
		// the VideoInfos extra.
		if (null != middleEpisodesData && !middleEpisodesData.isNull("video_info")) {
			// Appends to listJsonArr rather than replacing it; each download sends one fill
			// message, so the list is filled once.
			try {
				totalVideoInfos = middleEpisodesData.getJSONArray("video_info");
				// Walks the array backwards, so a response [e1, e2, e3] is listed as e3, e2, e1;
				// the fallback branch keeps the extra's order.
				for(int i=totalVideoInfos.length()-1; i>=0; i--) {
					listJsonArr.put(totalVideoInfos.getJSONObject(i));
				}
	 			varietyIqiyiListAdapter.updateListData(listJsonArr, 0);
	 			varietyIqiyiListAdapter.notifyDataSetChanged();
	 		} catch (Exception e) {
	 			e.printStackTrace();
	 		}
		} else {
	 		try {		
	    		JSONObject jsonObject = new JSONObject(videoData);
	    		// videoinfos wins over prevues; when albumDocInfo is missing or the extra does not
	    		// parse, the catch skips the adapter update and the list stays empty.
	    		if (!jsonObject.getJSONObject("albumDocInfo").isNull("videoinfos")) {
	    			totalVideoInfos = jsonObject.getJSONObject("albumDocInfo").getJSONArray("videoinfos");
	    			if (null != totalVideoInfos && totalVideoInfos.length() > 0) {
		    			for(int i=0; i<totalVideoInfos.length(); i++)
		    			listJsonArr.put(totalVideoInfos.getJSONObject(i));
	    			}    		
	    		} else if (!jsonObject.getJSONObject("albumDocInfo").isNull("prevues")) {
	    			totalVideoInfos = jsonObject.getJSONObject("albumDocInfo").getJSONArray("prevues");
	    			if (null != totalVideoInfos && totalVideoInfos.length() > 0) {
	    				for(int i=0; i<totalVideoInfos.length(); i++)
	        			listJsonArr.put(totalVideoInfos.getJSONObject(i));
	    			}    		
	    		}
	    		varietyIqiyiListAdapter.updateListData(listJsonArr, 0);
	    		varietyIqiyiListAdapter.notifyDataSetChanged();	
	 		} catch (Exception e) {
	 			e.printStackTrace();
	 		}
		}
	}

	/**
	 * 获取视频转码Json，
	 */
	private void downloadEpisodesInfoJson(final String docId) {
		// With a null or empty doc id the thread sends no message, so no animation runs and
		// nothing fills the list.
		threadEpisodes = new Thread(new Runnable() {   
		    public void run() {   
				if (docId != null && !docId.equals("")) {		
					try {

						handler.sendEmptyMessage(ANIMATION_START);  

						//异步获取数据  
						String docUrl = "http://search.video.velreren.com/m?if=video_library&video_library_type=play_source&key=" + docId + "&platform=5&from=landerel";
			        	// The doc id is appended to the query without encoding.
			        	URL url=new URL(docUrl);   
						// 创建HttpGet对象，指明使用GET方法去发送请求
						HttpGet get = new HttpGet(url.toURI());   				
						HttpParams params = new BasicHttpParams();
						// 设置超时
						params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
						params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
		
						// A new client is built for each download; the finally block shuts down
						// its connection manager whether the request succeeded or threw.
						httpEpisodeClient = new DefaultHttpClient(params);
						// 使用HttpClient发送请求，返回HttpResponse
						HttpResponse response = httpEpisodeClient.execute(get);
						LogUtil.d("HttpResponse",response.getEntity().toString());
						if (response.getStatusLine().getStatusCode() == 200) {
							// HttpEntity中包含服务器返回的数据
							HttpEntity entity = response.getEntity();
							// 将服务器返回的数据转成字符串类型
							String result = EntityUtils.toString(entity, HTTP.UTF_8);
							// Written on this thread and read on the main thread; sending the
							// message after the assignment orders the two. A body that is not JSON
							// throws here, and the catch below sends INITIAL_EPISODES_INFO instead.
							middleEpisodesData = new JSONObject(result);
						} 
						// Also sent for a non-200 answer, which leaves middleEpisodesData unset.
						handler.sendEmptyMessage(INITIAL_EPISODES_INFO);
						// On success the list is filled before the spinner stops; the catch sends
						// the same two messages in the opposite order.
						handler.sendEmptyMessage(ANIMATION_FINISH);  
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(ANIMATION_FINISH); 
						handler.sendEmptyMessage(INITIAL_EPISODES_INFO);
					} finally {
						if (httpEpisodeClient != null) {
							httpEpisodeClient.getConnectionManager().shutdown();
						}
					}
				}
			}
		});
		threadEpisodes.start();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		// Only ivBack registers this listener, so the back arrow is the only click handled.
		switch(view.getId()) {
		case R.id.ivBack:
			finishPage();
			break;
		}
	}

}
