/*
 * Shows a downloaded list of episodes in pages of 50, with a horizontal strip of range labels such
 * as "1-50" above a grid of the episodes in the chosen range. A worker thread fetches the list for
 * the DocId extra and posts message codes to the main-thread handler. The handler runs the loading
 * animation and, once data arrives, calls updateAdaterData, which sorts the entries by play_order
 * into buckets in mapGridData and range labels in horizonListData. A strip position maps to a
 * label in horizonListData, and that label keys its bucket in mapGridData, so both collections
 * must be filled in the same order. Tapping a grid cell opens WebVideoPlayActivity with that
 * entry's play_url.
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

import com.telledex.tvguophoneapp.adapter.MiddlePageTeleGridAdapter;
import com.telledex.tvguophoneapp.adapter.MiddlePageTeleListAdapter;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.HorizontalListView;
import com.telledex.tvguophoneapp.view.MyGridView;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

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

public class WebVideoQiyiTeleMiddleActivity extends BaseActivity implements View.OnClickListener  {
	
	private static final String TAG = WebVideoQiyiTeleMiddleActivity.class.getSimpleName();
	/**
	 * Assigned on the worker thread before UPDATE_ADAPTER_DATA is posted, and read only by the
	 * handler on the main thread.
	 */
	private JSONArray videoInfos;/*数据存储 用接口返回json串的video_info数组作为videoInfos的值 其他数据先不存*/
	
	private MyGridView gvEpisode;/*显示电视剧选集*/
	private HorizontalListView horizontalListView; /*用GridView 或者 HorizontalListView展示*/
	private ImageView ivBack;/*返回按钮*/
	private TextView tvTitle;/*电视剧标题*/
	private ImageView ivLoading;
	private AnimationDrawable animationDrawable;
	
	/*更新数据以及动画开始和消失常量*/
	private final int UPDATE_ADAPTER_DATA =  1;
	private final int ANIMATION_START = 2;
	private final int ANIMATION_FINISH = 3;
	/**
	 * Page size: each label in the horizontal strip covers up to 50 play_order values, and the
	 * grid shows that many entries.
	 */
	private final int TOTAL_GRID_NUM= 50;
	
	private Thread thread;
	
	/**
	 * Maps each range label to the entries in that range; insertion order matches horizonListData,
	 * so strip position i finds its bucket through horizonListData.get(i).
	 */
	private LinkedHashMap<String, JSONArray> mapGridData = new LinkedHashMap<String, JSONArray>();
	private List<String> horizonListData = new ArrayList<String>() ;
	
	private MiddlePageTeleListAdapter middlePageTeleListAdapter;/*电视剧每集基本信息适配器*/
	private MiddlePageTeleGridAdapter middlePageTeleGridAdapter;/*电视剧每集基本信息适配器*/
	private JSONArray episodeJsonArr;
	private String entityId; /*电影ID*/
	private String docId; /*doc id 用来获取电影每集基本信息近而获得播放地址*/
	
	/**
	 * Selected strip position; starts at 0, which updateAdaterData also selects after loading.
	 */
	private int listIndex;
	private String videoName; /*视频名称*/
	
	private HttpClient httpClient;
	
	
	/**
	 * Created on the main thread while the activity is constructed, so its messages run there; the
	 * worker thread only posts message codes and never touches views.
	 */
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UPDATE_ADAPTER_DATA:
				updateAdaterData();
				break;

			case ANIMATION_START:
				// Shows the loading image again if an earlier ANIMATION_FINISH hid it.
				if(ivLoading.getVisibility() == View.GONE)
				{
					ivLoading.setVisibility(View.VISIBLE);
				}
				animationDrawable.start();
				break;
			
			case ANIMATION_FINISH:
				animationDrawable.stop();
				ivLoading.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG,  "onCreate");
		setContentView(R.layout.web_video_middle_page);
		Intent intent = getIntent();

		// Starts the download before the views are looked up; this works because the handler only
		// handles the posted messages after onCreate returns, by which time ivLoading,
		// animationDrawable and both adapters are assigned.
		handleData(intent);
		
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivLoading = (ImageView) findViewById(R.id.ivLoading);
		horizontalListView = (HorizontalListView) findViewById(R.id.lvHorizontal);
		animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.push_web_video_loading);
		ivLoading.setBackgroundDrawable(animationDrawable);
		tvTitle.setText(videoName);
		
		gvEpisode = (MyGridView) findViewById(R.id.gbEpisodes);
		
		ivBack.setOnClickListener(this);
		
		gvEpisode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				String videoUrl = "";
				Intent intent = new Intent(WebVideoQiyiTeleMiddleActivity.this, WebVideoPlayActivity.class);
				// Marks the tapped cell as selected in the current range's bucket before reading
				// the entry at that position.
				middlePageTeleGridAdapter.updateGriddata(mapGridData.get(horizonListData.get(listIndex)),listIndex ,position);
				middlePageTeleGridAdapter.notifyDataSetChanged();

				try{
					JSONObject videoInfo = mapGridData.get(horizonListData.get(listIndex)).getJSONObject(position);

					videoUrl = Utils.getStrValue(videoInfo, "play_url");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An entry without play_url, or a lookup that threw, leaves videoUrl empty, and
				// then no activity is started.
				if (!Utils.isEmptyOrNull(videoUrl)) {
					intent.putExtra("URL", videoUrl);
					intent.putExtra("VideoName", videoName);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startMyActivity(intent);
				}
			}
		});
		
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listIndex = position;
				middlePageTeleListAdapter.updateHorizonList(horizonListData , position);
				middlePageTeleListAdapter.notifyDataSetChanged();
				
				// Switching ranges reloads the grid with that range's bucket and passes -1 in
				// place of a selected cell.
				middlePageTeleGridAdapter.updateGriddata(mapGridData.get(horizonListData.get(listIndex)),listIndex, -1);
				middlePageTeleGridAdapter.notifyDataSetChanged();
				
			}
		});
		
		middlePageTeleListAdapter = new MiddlePageTeleListAdapter(this,horizonListData);
		// episodeJsonArr is null at this point; the real buckets reach the grid later through
		// updateGriddata.
		middlePageTeleGridAdapter = new MiddlePageTeleGridAdapter(this, episodeJsonArr);
		
		gvEpisode.setAdapter(middlePageTeleGridAdapter);
		horizontalListView.setAdapter(middlePageTeleListAdapter);
		
		

	}
	
	/**
	 * Reads the name for the title bar and the DocId used as the search key, then starts the
	 * download.
	 */
	private void handleData(Intent intent) {
		videoName = intent.getStringExtra("VideoName");
		docId = intent.getStringExtra("DocId");
		downloadJson(docId);
	}

	/*更新adapter数据并通知list完成信息展现*/
	private void updateAdaterData(){
		
		// With no video_info entries nothing is bucketed and both adapters keep their initial
		// data.
		if(videoInfos != null && videoInfos.length() > 0){
			
		
			
			try {
				int len = videoInfos.length();
				// For 120 entries, num is 2 full pages and mod is 20 left over; initListItem uses
				// these to label the last range "101-120".
				int num = len / TOTAL_GRID_NUM;
				int mod = len % TOTAL_GRID_NUM;

				fillGridMapData(videoInfos,num,mod);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			
			
			// Selects the first range and shows its bucket, with no grid cell marked.
			middlePageTeleListAdapter.updateHorizonList(horizonListData , 0); 
			middlePageTeleGridAdapter.updateGriddata( mapGridData.get(horizonListData.get(0)),0, -1);
			middlePageTeleGridAdapter.notifyDataSetChanged();
			middlePageTeleListAdapter.notifyDataSetChanged();
			
			
			
		}
		
	}
	
	
	/**
	 * Builds one range label for page index cur and appends it to horizonListData. Pages up to num
	 * get full labels, e.g. cur 1 gives "51-100"; a cur above num is the partial tail, giving
	 * "101-120" when num is 2 and mod 20, or a single number such as "101" when mod is 1.
	 */
	private String initListItem(int cur, int num, int mod){
		String strNum = "";
		if (cur > num) {
			if (mod > 1) {
				int tmpNum = num * TOTAL_GRID_NUM + mod;
				strNum = (num * TOTAL_GRID_NUM + 1) + "-" + tmpNum;
				horizonListData.add(strNum);
			} else {
				strNum = "" + (num * TOTAL_GRID_NUM + mod);
				horizonListData.add(strNum);
			}
		} else {
			// 这边进行字符串拼接作为list列表的数据
			strNum = (cur * TOTAL_GRID_NUM + 1) + "-"
					+ ((cur + 1) * TOTAL_GRID_NUM);
			horizonListData.add(strNum);
		}
		return strNum;
	}
	
	/**
	 * Returns null without adding a label when there is no pending bucket, which the caller treats
	 * as nothing to store.
	 */
	private String fillHorizonListData(JSONArray jsonArray,int cur, int num, int mod){
		if (jsonArray != null){
			return initListItem(cur,num, mod);
		}
		return null;
	}
	
	/*填充list列表对应的grid视频数据 按play_order每满TOTAL_GRID_NUM个放到list列表对应的map里面*/
	private void fillGridMapData(JSONArray jsonArrEpisodes, int num, int mod){
		// Expects entries in ascending play_order. curOrder is the 1-based page being filled; when
		// an entry's order passes curOrder*50, the pending bucket is stored under a label computed
		// from preOrder, the last order it received.
		try {

			int extend = 0;
			int preOrder = 0;
			int curOrder = extend + 1;
			JSONArray jsonArray = null;
			for(int i=0; i<jsonArrEpisodes.length();i++){
				if(jsonArray == null)
					jsonArray = new JSONArray();
				// Loops rather than testing once, so a jump in play_order skips several pages:
				// after the first flush jsonArray is null, fillHorizonListData returns null, and
				// the skipped pages get no label. Example: orders 1..50 then 160 flush "1-50"
				// once, then advance curOrder to 4 before 160 is stored.
				while(Utils.getIntValue(jsonArrEpisodes.getJSONObject(i), "play_order") > curOrder * TOTAL_GRID_NUM){
					int curOrderItem = Utils.getIntValue(jsonArrEpisodes.getJSONObject(i), "play_order"); 
					// Page index of the bucket being closed; preOrder 50 gives (50-1)/50 = 0 and
					// the label "1-50".
					int cur = (preOrder - 1)/TOTAL_GRID_NUM;
					String item = fillHorizonListData(jsonArray,cur , num, mod);
					if(!Utils.isEmptyOrNull(item)){
						mapGridData.put(item, jsonArray);
						jsonArray = null;
					}
					extend++;
					curOrder = extend + 1;
				}
				
				preOrder = Utils.getIntValue(jsonArrEpisodes.getJSONObject(i), "play_order"); 
				if(jsonArray == null)
					jsonArray = new JSONArray();
				jsonArray.put(jsonArrEpisodes.getJSONObject(i));

			}


			// The tail bucket uses cur = extend + 1 when mod is non-zero, else extend. For example,
			// orders 1..120 flush twice, so extend is 2 and cur 3 > num 2 gives "101-120". The
			// bucket goes into the map when it holds at least one episode.
			String item = fillHorizonListData(jsonArray, mod > 0 ? extend + 1 : extend, num, mod);
			if(jsonArray != null && jsonArray.length() > 0) mapGridData.put(item, jsonArray);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		
	}
	
	
	/**
	 * Runs the request on a new thread that reports back only through handler messages.
	 */
	private void downloadJson(final String docId){
		
		thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {

					// Sent before the request is built, so the loading image shows for the whole
					// fetch.
					handler.sendEmptyMessage(ANIMATION_START);
					String strUrl = "http://search.video.velreren.com/m?if=video_library&video_library_type=play_source&key="
							+ docId + "&platform=5&from=landerel";
					
					URL url = new URL(strUrl);
					
					HttpGet httpGet = new HttpGet(url.toURI());
					
					HttpParams httpParams = new BasicHttpParams();
					
					
					// Connect and read timeouts of 5000 ms each; a timeout throws into the catch
					// below.
					httpParams.setParameter("http.connection.timeout", 5000);
					httpParams.setParameter("http.socket.timeout", 5000);
					httpClient = new DefaultHttpClient(httpParams);
					HttpResponse httpResponse = httpClient.execute(httpGet);
					
					LogUtil.d("HttpResponse", httpResponse.getEntity().toString());
					
					// A non-200 response skips parsing and only stops the animation.
					if(httpResponse.getStatusLine().getStatusCode() == 200){
						String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
						JSONObject jsonObject = new JSONObject(strResult);
												
						// A response without video_info leaves videoInfos null, so no update
						// message is sent.
						if(!jsonObject.isNull("video_info")){
							
							videoInfos = jsonObject.getJSONArray("video_info");
							handler.sendEmptyMessage(UPDATE_ADAPTER_DATA);
							
						}
						
						
					}
					// ANIMATION_FINISH is posted on both the normal path and the exception path,
					// so the animation stops either way.
					handler.sendEmptyMessage(ANIMATION_FINISH);
					
				} catch (Exception e) {
					handler.sendEmptyMessage(ANIMATION_FINISH);
					e.printStackTrace();
				} finally {
					// Shuts down the client's connection manager whether the request succeeded or
					// threw.
					if (httpClient != null) {
						httpClient.getConnectionManager().shutdown();
					}
				}
			}

		});
		
		thread.start();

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
