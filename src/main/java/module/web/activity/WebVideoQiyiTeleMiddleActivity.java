/*
 * Downloads one title's episode list on a background thread and shows it in numbered groups of 50,
 * with group labels in a horizontal list and the selected group's episodes in a grid. downloadJson
 * posts messages to handler on the UI thread. The handler starts and stops the loading animation
 * and runs updateAdaterData, which builds mapGridData and horizonListData through fillGridMapData.
 * The two click listeners share listIndex: picking a label switches the grid's group, and picking
 * an episode opens WebVideoPlayActivity with its play URL.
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
import common.view.HorizontalListView;
import common.view.MyGridView;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import module.web.control.MiddlePageTeleGridAdapter;
import module.web.control.MiddlePageTeleListAdapter;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class WebVideoQiyiTeleMiddleActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = WebVideoQiyiTeleMiddleActivity.class.getSimpleName();
	private ImageView ivBack, ivLoading;
	private TextView tvTitle;
	private MyGridView gvEpisode;
	private HorizontalListView horizontalListView;
	private MiddlePageTeleGridAdapter middlePageTeleGridAdapter;
	private MiddlePageTeleListAdapter middlePageTeleListAdapter;
	private String videoName;
	private String docId;
	private JSONArray videoInfos;
	private HttpClient httpClient;
	private final int UPDATE_ADAPTER_DATA = 1;
	private final int ANIMATION_START = 2;
	private final int ANIMATION_FINISH = 3;
	/**
	 * Episodes per group; each horizontal label covers this many play orders.
	 */
	private final int TOTAL_GRID_NUM = 50;
	private AnimationDrawable animationDrawable;
	private String entityId;
	private Thread thread;
	/**
	 * Index of the selected group label; the grid listener reads the current group through it, and
	 * it starts at 0.
	 */
	private int listIndex;
	/**
	 * Insertion order matches the order labels are appended to horizonListData, so label i and
	 * group i line up.
	 */
	private LinkedHashMap<String, JSONArray> mapGridData = new LinkedHashMap<String,JSONArray>();
	private List<String> horizonListData = new ArrayList<String>();
	private JSONArray episodeJsonArr;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.web_video_middle_page);
        // The download starts before the views are found; this works because the handler's
        // messages are only handled after onCreate returns on the main thread.
        handleData(getIntent());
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
			public void onItemClick(AdapterView<?> adapter, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(WebVideoQiyiTeleMiddleActivity.this,WebVideoPlayActivity.class);
				// Finds the current group by its label, passes group and episode position to the
				// adapter, then reads that episode's "play_url"; a missing or empty URL returns
				// before the player starts.
				middlePageTeleGridAdapter.updateGriddata(mapGridData.get(horizonListData.get(listIndex)),listIndex,position);
				middlePageTeleGridAdapter.notifyDataSetChanged();
				String playUrl = "";
				try {
					playUrl = Utils.getStrValue(mapGridData.get(horizonListData.get(listIndex)).getJSONObject(position), "play_url");;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(Utils.isEmptyOrNull(playUrl)){
					return;
				}
                intent.putExtra("URL", playUrl);
                intent.putExtra("VideoName", videoName);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startMyActivity(intent);
			}
		});
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int position,
					long arg3) {
				listIndex = position;
				middlePageTeleListAdapter.updateHorizonList(horizonListData,position);
				middlePageTeleListAdapter.notifyDataSetChanged();
				// Switching group passes -1 in place of an episode position, the same value used
				// for the first fill.
				middlePageTeleGridAdapter.updateGriddata(mapGridData.get(horizonListData.get(listIndex)),listIndex,-1);
				middlePageTeleGridAdapter.notifyDataSetChanged();
			}
		});
        middlePageTeleListAdapter = new MiddlePageTeleListAdapter(this, horizonListData);
        // episodeJsonArr is still null here, so the grid has no data until the update message
        // arrives.
        middlePageTeleGridAdapter = new MiddlePageTeleGridAdapter(this,episodeJsonArr);
        gvEpisode.setAdapter(middlePageTeleGridAdapter);
        horizontalListView.setAdapter(middlePageTeleListAdapter);
    }
	
	private void handleData(Intent intent) {
		videoName = intent.getStringExtra("VideoName");
		docId = intent.getStringExtra("DocId");
		downloadJson(docId);
	}

	private void updateAdaterData() {
		if(videoInfos == null || videoInfos.length() == 0){
			return;
		}
		
		try {
			int videoNum = videoInfos.length();
			// For 120 videos, groupNum is 2 and lastGroupNum is 20, which gives the labels "1-50",
			// "51-100" and "101-120".
			int groupNum =  videoNum / TOTAL_GRID_NUM;
			int lastGroupNum = videoNum % TOTAL_GRID_NUM;
			fillGridMapData(videoInfos,groupNum,lastGroupNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		middlePageTeleListAdapter.updateHorizonList(horizonListData, 0);
		middlePageTeleGridAdapter.updateGriddata(mapGridData.get(horizonListData.get(0)),0,-1);
		middlePageTeleGridAdapter.notifyDataSetChanged();
		middlePageTeleListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * An index above groupNum marks the partial last group: with groupNum 2, index 3 gives
	 * "101-120" when lastGroupNum is 20 and just "101" when it is 1. Any other index gives a full
	 * range, e.g. index 1 gives "51-100". Each call also appends the label to horizonListData.
	 */
	private String initListItem(int index, int groupNum, int lastGroupNum) {
		String horizonData = "";
		if(index > groupNum){
			if(lastGroupNum > 1){
				horizonData = (groupNum*TOTAL_GRID_NUM+1)+"-"+(groupNum*TOTAL_GRID_NUM + lastGroupNum) ;
				horizonListData.add(horizonData);
			}else{
				horizonData = ""+(groupNum*TOTAL_GRID_NUM + lastGroupNum);
				horizonListData.add(horizonData);
			}
		}else {
			horizonData = (index*TOTAL_GRID_NUM+1)+"-"+(index+1)*TOTAL_GRID_NUM;
			horizonListData.add(horizonData);
		}
		return horizonData;
	}

	/**
	 * Returns null without appending a label when there is no group array.
	 */
	private String fillHorizonListData(JSONArray jsonArray, int index, int groupNum, int lastGroupNum) {
		String horizonData = null;
		if(null != jsonArray){
			horizonData  =  initListItem(index, groupNum, lastGroupNum);
		}
		return horizonData;
	}

	/**
	 * Walks the list in order and closes the current group when an entry's play_order passes
	 * (index+1)*50. The closed group is labelled from the previous entry's play order, and index
	 * jumps to the new entry's group. Example: orders 1..120 close groups at 51 (label index 0)
	 * and 101 (label index 1).
	 */
	private void fillGridMapData(JSONArray videoInfos, int groupNum, int lastGroupNum) {
		String horizonData = "";
		int index = 0;
		int videoOrder = 0;
		JSONArray jsonArray = null;
		try{
			for(int i=0; i<videoInfos.length(); i++){
				
				if(null == jsonArray){
					jsonArray = new JSONArray();
				}
				
				// the label of a finished group comes from the previous item's play order
				int playOrder = Utils.getIntValue(videoInfos.getJSONObject(i), "play_order");
				// The long cast keeps the bound product from overflowing int.
				if(playOrder > (long)(index+1)*TOTAL_GRID_NUM ){
					horizonData = fillHorizonListData(jsonArray, (videoOrder-1)/TOTAL_GRID_NUM, groupNum, lastGroupNum);
					if(! Utils.isEmptyOrNull(horizonData)){
						mapGridData.put(horizonData, jsonArray);
						// Clearing the array makes the current entry start a fresh group below.
						jsonArray = null;
					}
					index = (playOrder - 1) / TOTAL_GRID_NUM;
				}
				
				// Remembered so the next boundary can label the group just finished.
				videoOrder = Utils.getIntValue(videoInfos.getJSONObject(i), "play_order");
				if(null == jsonArray){
					jsonArray = new JSONArray();
				}
				jsonArray.put(videoInfos.getJSONObject(i));
			}
			
			//一下代码处理最后一组数据，避免最后一组数据无法放置到map里面
			// Only a partial last group gets an index past groupNum; a full one keeps its own range.
			if(lastGroupNum > 0){
				// With 120 videos, index is 2 after the loop and becomes 3, which initListItem
				// treats as the partial group "101-120"; with 100 videos it stays 1 and gives
				// "51-100".
				index++;
			}
			horizonData = fillHorizonListData(jsonArray, index, groupNum, lastGroupNum);
			if((null != jsonArray) && (jsonArray.length() > 0)){
				mapGridData.put(horizonData, jsonArray);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Created on the main thread, so every message from the download thread is handled where views
	 * and adapters may be touched.
	 */
	private final Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_ADAPTER_DATA:
				updateAdaterData();
				break;
			case ANIMATION_START:
				if(ivLoading.getVisibility() == View.GONE) ivLoading.setVisibility(View.VISIBLE);
				animationDrawable.start();
				break;
			case ANIMATION_FINISH:
				animationDrawable.stop();
				ivLoading.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};

	private void downloadJson(final String docId) {
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					handler.sendEmptyMessage(ANIMATION_START);
					String strUrl = "http://search.video.velreren.com/m?if=video_library&video_library_type=play_source&key="+docId+"&platform=5&from=landerel";
		            URL url = new URL(strUrl);
		            HttpGet httpGet = new HttpGet(url.toURI());
		            HttpParams params = new BasicHttpParams();
		            // Connect and read each time out after 5000 ms; a timeout lands in the catch,
		            // which still stops the animation.
		            params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		            params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
		            httpClient = new DefaultHttpClient(params);
		            HttpResponse httpResponse = null;
		            httpResponse = httpClient.execute(httpGet);
		            String httpResponseStr = httpResponse.getEntity().toString();
		            LogUtil.d("HttpResponse", httpResponseStr);
		            int responseCode = httpResponse.getStatusLine().getStatusCode();
	                // Only a 200 reply is parsed; the "video_info" list is stored in the field
	                // before the update message is queued.
	                if (responseCode == 200) {
	                	String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
	                	JSONObject jsonObject = new JSONObject(strResult);
	                	if(! jsonObject.isNull("video_info")){
	                		videoInfos = jsonObject.getJSONArray("video_info");
	            			handler.sendEmptyMessage(UPDATE_ADAPTER_DATA);
	                	}
	                }
	            
	                // Reached after a success and after a non-200 reply alike.
	                handler.sendEmptyMessage(ANIMATION_FINISH);
				} catch (Exception e) {
					handler.sendEmptyMessage(ANIMATION_FINISH);
					e.printStackTrace();
				} finally {
					// Shuts down the client's connections whether or not the request succeeded.
					if(httpClient != null){
						httpClient.getConnectionManager().shutdown();
					}
				}
			}
		});
		thread.start();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finishPage();
			break;
		default:
			break;
		}
	}
	
}
