/*
 * Shows a detail page for one TV series and lets the user choose and play its episodes. onCreate
 * starts a worker thread that downloads the series record by EntityId. The handler then fills the
 * header views on the main thread and starts a second download for the episode list. When the
 * episode list arrives, the episodes are split into pages of TOTAL_GRID_NUM, and each page gets a
 * label such as "16-30". The horizontal list shows the labels, the grid shows the chosen page, and
 * any tapped episode's play_url is passed to WebVideoPlayActivity. middlePageData and
 * middleEpisodesData are written by the workers and read only after the handler message they post.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.adapter.MiddlePageTeleGridAdapter;
import com.telledex.tvguophoneapp.adapter.MiddlePageTeleListAdapter;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class WebVideoNotQiyiTeleMiddleActivity extends BaseActivity implements
		View.OnClickListener{
	private static final String TAG = WebVideoNotQiyiTeleMiddleActivity.class.getSimpleName();
	private ImageView ivBack, ivPlayBtn, ivExpand, ivLoading;
	private SimpleDraweeView ivBackground;
	private TextView tvTitle, tvStar, tvVideoDetails, tvSource, tvUpdate, tvUpdateContent;
	
	/**
	 * Maps each page label to that page's episode objects. Insertion order matches the order of
	 * the labels in horizonListData.
	 */
	private LinkedHashMap<String, JSONArray> mapGridData = new LinkedHashMap<String, JSONArray>();
	/**
	 * Page labels in order. A label's index is the page index that listIndex and the adapters use.
	 */
	private List<String> horizonListData = new ArrayList<String>();
	
	private JSONObject middlePageData, middleEpisodesData, metaData;
	private String videoName, entityId;
	private String strTitle, strVideoDetails, strSource, strStar, strUpdate, strUpdateContent, strImageUrl, channel;
	private String playUrl;
	/**
	 * Set from the first feed entry in initialVideoInfo. When it holds a number,
	 * initialEpisodesInfo uses it as the total episode count instead of the array length.
	 */
	private String lastEpisode = "";
	/**
	 * Index into horizonListData of the page currently shown in the grid. It starts at the first
	 * page and is changed only by taps on the horizontal list.
	 */
	private int listIndex = 0;
	private MiddlePageTeleGridAdapter middlePageTeleGridAdapter;
	private MiddlePageTeleListAdapter middlePageTeleListAdapter;
	private HttpClient httpClient, httpEpisodeClient;
	private Thread threadInfo, threadEpisodes;
	private MyGridView gvEpisode;
	private HorizontalListView lvHorizontalList;
	private AnimationDrawable animationDrawable;

	private final int INITIAL_VIDEO_INFO = 1;
	private final int INITIAL_EPISODES_INFO = 2;
	private final int ANIMATION_START = 3;
	private final int ANIMATION_FINISH = 4;
	/**
	 * Number of episodes per grid page, and the step used to build labels such as "1-15" and
	 * "16-30".
	 */
	private final int TOTAL_GRID_NUM = 15;
	
	/**
	 * Record whether the star, description and source rows have content. showSomeViews reveals
	 * only the rows whose flag is true.
	 */
	private boolean isStarVisible = true, isDescriptionVisible = true, isSourceVisible = true;
	/**
	 * True while the optional rows are collapsed. It is toggled by ivExpand and also passed to the
	 * star-text highlighting.
	 */
	private boolean isSomeViewsHide = true;

	/**
	 * Created on the main thread, so it runs every message there. This is how the download threads
	 * hand their results over to view code.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INITIAL_VIDEO_INFO:
				initialVideoInfo();
				break;
			case INITIAL_EPISODES_INFO:
				initialEpisodesInfo();
				break;
			case ANIMATION_START:
				if (ivLoading.getVisibility() == View.GONE)
					ivLoading.setVisibility(View.VISIBLE);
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

	/**
	 * The views are looked up after handleData starts the download, which still works: the handler
	 * can only run a result message after onCreate returns on this same thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		setContentView(R.layout.middle_page_of_teleplay);
		Intent intent = getIntent();
		gvEpisode = (MyGridView) findViewById(R.id.gvEpisodes);
		lvHorizontalList = (HorizontalListView) findViewById(R.id.lvHorizontal);
		// A grid position is an index within the current page's JSONArray, not within the whole
		// series. The selection is passed to the grid adapter before the player is started.
		gvEpisode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				JSONArray jsonArray = mapGridData.get(horizonListData.get(listIndex));
				if(jsonArray != null){
					try {
						middlePageTeleGridAdapter.updateGriddata(mapGridData.get(horizonListData.get(listIndex)), listIndex, position);
						middlePageTeleGridAdapter.notifyDataSetChanged();
						
						Intent intent = new Intent(WebVideoNotQiyiTeleMiddleActivity.this, WebVideoPlayActivity.class);
						intent.putExtra("URL", Utils.getStrValue(jsonArray.getJSONObject(position), "play_url"));
						intent.putExtra("VideoName", Utils.getStrValue(jsonArray.getJSONObject(position), "title"));
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startMyActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
		});
		
		// Switching pages refreshes both adapters. The grid gets -1 instead of a clicked position,
		// so the new page opens without a selected cell.
		lvHorizontalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				listIndex = position;
				
				middlePageTeleListAdapter.updateHorizonList(horizonListData, position);
				middlePageTeleListAdapter.notifyDataSetChanged();
				middlePageTeleGridAdapter.updateGriddata(mapGridData.get(horizonListData.get(listIndex)), listIndex, -1);
				middlePageTeleGridAdapter.notifyDataSetChanged();
			}
		});

		// Both adapters begin with null data and are filled in initialEpisodesInfo once the
		// episode list is parsed.
		middlePageTeleGridAdapter = new MiddlePageTeleGridAdapter(this, null);
		middlePageTeleListAdapter = new MiddlePageTeleListAdapter(this, null);
		gvEpisode.setAdapter(middlePageTeleGridAdapter);
		lvHorizontalList.setAdapter(middlePageTeleListAdapter);

		handleData(intent);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivPlayBtn = (ImageView) findViewById(R.id.ivPlayBtn);
		ivBackground = (SimpleDraweeView) findViewById(R.id.ivBackground);
		ivExpand = (ImageView) findViewById(R.id.ivExpand);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvUpdate = (TextView) findViewById(R.id.tvUpdate);
		tvStar = (TextView) findViewById(R.id.tvStar);
		tvVideoDetails = (TextView) findViewById(R.id.tvVideoDetails);
		tvSource = (TextView) findViewById(R.id.tvSource);
		tvUpdateContent = (TextView) findViewById(R.id.tvContentOfUpdate);
		
		ivLoading = (ImageView) findViewById(R.id.ivLoading);
		animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.push_web_video_loading);
		ivLoading.setBackgroundDrawable(animationDrawable);

		ivBack.setOnClickListener(this);
		ivPlayBtn.setOnClickListener(this);
		ivExpand.setOnClickListener(this);
		
		// The optional rows start collapsed, in line with isSomeViewsHide starting as true.
		hideSomeViews();
	}
	
	private void hideSomeViews(){
		tvStar.setVisibility(View.GONE);
		tvVideoDetails.setVisibility(View.GONE);
		tvSource.setVisibility(View.GONE);
	}
	
	private void showSomeViews(){
		if(isStarVisible){
			tvStar.setVisibility(View.VISIBLE);
		}
		if(isDescriptionVisible){
			tvVideoDetails.setVisibility(View.VISIBLE);
		}
		if(isSourceVisible){
			tvSource.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the extras the opening screen passed in. The series request then needs only entityId,
	 * while channel is read later to choose the cast label.
	 */
	private void handleData(Intent intent) {
		videoName = intent.getStringExtra("VideoName");
		entityId = intent.getStringExtra("EntityId");
		channel = intent.getStringExtra("Channel");

		downloadVideoInfoJson();

	}

	/**
	 * Runs on the main thread when INITIAL_VIDEO_INFO arrives. Any missing required key throws,
	 * and the single catch at the end skips every step after the failing one.
	 */
	private void initialVideoInfo() {
		if (middlePageData != null) {
			// A channel string containing "4" selects the R.string.dub prefix; every other value,
			// including null, selects R.string.leading_role.
			if(channel!= null && channel.contains("4")){
				strStar = getResources().getString(R.string.dub);
			} else {
				strStar = getResources().getString(R.string.leading_role);
			}
			
			try{
				String playSourceId = Utils.getStrValue(middlePageData, "play_source_id");
				// The episode download starts here, before lastEpisode is read below. Its result
				// is still handled afterwards, because INITIAL_EPISODES_INFO can only run once
				// this method has returned.
				if(playSourceId != null && !playSourceId.equals("")){					
					downloadEpisodesInfoJson(playSourceId);	
				}
				
				if(!middlePageData.isNull("metadata")){
					metaData = middlePageData.getJSONObject("metadata");
				} else {
					metaData = new JSONObject();
				}
				// With no contributor list, the star row is hidden for good, and its flag stops
				// ivExpand from showing it again.
				if(metaData.isNull("contributor") || metaData.getJSONObject("contributor").isNull("description_of_contributor")){		
					tvStar.setVisibility(View.GONE);
					isStarVisible = false;
				} else {
					// Appends each non-empty contributor name to the prefix, separated by spaces.
					// For example, the prefix plus "A" and "B" gives "prefix A B".
					JSONArray jsonStars = metaData.getJSONObject("contributor").getJSONArray("description_of_contributor");
					for(int i = 0; i < jsonStars.length(); i ++){
						String strTmp = getStrValue(jsonStars.getJSONObject(i), "name_of_contributor");
						if(strTmp != null && !strTmp.equals("")){
							strStar = strStar + " " + strTmp;
						}
					}
					
					Utils.highlightText(tvStar, strStar, 3, strStar.length(), isSomeViewsHide);
					isStarVisible = true;					
					if(jsonStars.length() < 1){
						tvStar.setVisibility(View.GONE);
						isStarVisible = false;
					}
				}
				
				strTitle = Utils.getStrValue(metaData, "title");
				if(strTitle != null && !strTitle.equals("")){
					tvTitle.setText(strTitle);
				} else{
					tvTitle.setVisibility(View.GONE);
				}
				
				// The feed array and its first entry are required here. If either is missing, the
				// code throws and the description, source and poster steps are skipped.
				JSONArray jsonArrUpdateInfo = middlePageData.getJSONArray("feed");
				lastEpisode = Utils.getStrValue(jsonArrUpdateInfo.getJSONObject(0), "last_episode");
				strUpdate = getResources().getString(R.string.last_episode) + lastEpisode + getResources().getString(R.string.episode);
				if(lastEpisode != null && !lastEpisode.equals("")){
					tvUpdate.setText(strUpdate);
				} else {
					tvUpdate.setVisibility(View.GONE);					
				}
				
				// The update-content line is always set, even when lastEpisode is empty and
				// tvUpdate has been hidden.
				String strUpdateContent = getResources().getString(R.string.update_content) + lastEpisode + getResources().getString(R.string.episode);
				tvUpdateContent.setText(strUpdateContent);
				
				String description = Utils.getStrValue(metaData, "description");
				if(description != null && !description.equals("")){
					// Splitting on newlines and joining with "" removes the line breaks. For
					// example, "ab\ncd" becomes "abcd".
					if(description.contains("\n")){
						String[] strArr = description.split("\n");
						description = "";
						for(String str:strArr){
							description = description + str + "";
						}
					}
					strVideoDetails = getResources().getString(R.string.story) + " " + description;
					tvVideoDetails.setText(strVideoDetails);
					isDescriptionVisible = true;
				}else {
					tvVideoDetails.setVisibility(View.GONE);
					isDescriptionVisible = false;
				}
				
				String strSourceTmp = "";
				if(middlePageData.isNull("feed")){
					
				}else{
					JSONArray jsonArrSourceInfo = middlePageData.getJSONArray("feed");
					strSourceTmp = Utils.getStrValue(jsonArrSourceInfo.getJSONObject(0), "source_provider");
				}
				
				// If a site icon exists for the provider, only the source label is shown, with the
				// icon on its right. Otherwise the provider name is written after the label as
				// text.
				if(!strSourceTmp.equals("")){
					if (Utils.getDrawableSiteIcon(strSourceTmp) != null) {
						tvSource.setText(getResources().getString(R.string.source));
						
						Drawable drawable = Utils.getDrawableSiteIcon(strSourceTmp);
						// 这一步必须要做,否则不会显示.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						// 使用setCompoundDrawables()
						tvSource.setCompoundDrawables(null, null, drawable, null);
					} else {
						strSource = getResources().getString(R.string.source) + " " + strSourceTmp;
						tvSource.setText(strSource);
					}
					
					isSourceVisible = true;
				}else{
					tvSource.setVisibility(View.GONE);
					isSourceVisible = false;
				}		
				
				// The local getStrValue returns "" rather than null, so the length check below
				// always has a string to test.
				JSONObject poster = middlePageData.getJSONObject("poster");
				strImageUrl = getStrValue(poster, "image_url");
				// Insert the size suffix before the four-character file extension
				if (strImageUrl.length() >= 4) {
					// For example, "x/poster.jpg" becomes "x/poster_180_101.jpg". An image URL
					// shorter than four characters loads no background at all.
					strImageUrl = strImageUrl.substring(0,
							strImageUrl.length() - 4)
							+ "_180_101"
							+ strImageUrl.substring(strImageUrl.length() - 4,
									strImageUrl.length());
					FrescoUtils.loadImage(ivBackground, strImageUrl, 0, 0);
				}
				
				LogUtil.d(TAG, "star textview visibility" + tvStar.getVisibility());
			}catch(Exception e){
				e.printStackTrace();
			}

		}
	}

	/**
	 * Runs on the main thread when INITIAL_EPISODES_INFO arrives. It builds the pages and shows
	 * the first one.
	 */
	private void initialEpisodesInfo(){
		if(middleEpisodesData != null){
			try {
				JSONArray jsonArrEpisodes = middleEpisodesData.getJSONArray("video_info");
				int len = jsonArrEpisodes.length();
				// If lastEpisode is not a number, parseInt throws and grouping is skipped. The
				// adapter refresh below still runs, because it sits outside the try.
				if(!Utils.isEmptyOrNull(lastEpisode)){
					len = Integer.parseInt(lastEpisode);
				}

				// The play button plays the first episode's URL, whichever page is selected.
				playUrl = Utils.getStrValue(jsonArrEpisodes.getJSONObject(0), "play_url");

				// For example, with lastEpisode "32" this gives num 2 and mod 2, so the pages are
				// 1-15, 16-30 and 31-32.
				int num = len / TOTAL_GRID_NUM;
				int mod = len % TOTAL_GRID_NUM;
				fillGridMapData(jsonArrEpisodes, num, mod);	

			} catch (Exception e) {
				e.printStackTrace();
			} 

			// The first page is selected only if at least one label was built.
			if(!horizonListData.isEmpty()){
				middlePageTeleListAdapter.updateHorizonList(horizonListData, 0);
				middlePageTeleGridAdapter.updateGriddata(mapGridData.get(horizonListData.get(0)), 0, -1);
			}
			middlePageTeleGridAdapter.notifyDataSetChanged();
			middlePageTeleListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the label for page cur and also appends it to horizonListData, so calls must be made
	 * in page order. With num 2 and mod 2, page 3 gives "31-32". With mod 1 it gives the single
	 * number "31". Pages up to num give full ranges such as "16-30".
	 */
	private String initListItem(int cur, int num, int mod){
		String item = null;
		if(cur > num){
			if(mod > 1){
				int tmpNum = num * TOTAL_GRID_NUM + mod ;
				item = "" + (num * TOTAL_GRID_NUM + 1) + "-" + tmpNum;
				horizonListData.add(item);
			} else {
				item = "" + (num * TOTAL_GRID_NUM + mod);
				horizonListData.add(item);
			}
			
		} else {
			item = "" + (cur * TOTAL_GRID_NUM + 1) + "-" + ((cur + 1) * TOTAL_GRID_NUM);
			horizonListData.add(item);
		}
		return item;
	}

	/**
	 * Produces no label, and adds nothing to horizonListData, when the page array is null.
	 */
	private String fillHorizonListData(JSONArray jsonArray, int cur, int num, int mod){		
		String item = null;
		if(jsonArray != null){
			item = initListItem(cur, num, mod);
		}
		return item;
	}

	// Groups the episodes into pages of TOTAL_GRID_NUM by their play order
	private void fillGridMapData(JSONArray jsonArrEpisodes, int num,
			int mod) {
		// begin is the index of the page being filled, and preOrder is the play_order of the last
		// episode placed in it. Episodes are assumed to arrive in ascending play_order.
		try {

			int begin = 0, preOrder = 0;
			JSONArray jsonArray = null;

			for (int i = 0; i < jsonArrEpisodes.length(); i++) {

				if (jsonArray == null)
					jsonArray = new JSONArray();

				// For example, play_order 15 still fits page 0 (limit 15), while 16 closes that
				// page and moves on to page 1.
				if (Utils.getIntValue(jsonArrEpisodes.getJSONObject(i), "play_order") <= ((begin + 1) * TOTAL_GRID_NUM)) {
					preOrder = Utils.getIntValue(
							jsonArrEpisodes.getJSONObject(i), "play_order");
					if (jsonArray == null) {
						jsonArray = new JSONArray();
					}

					jsonArray.put(jsonArrEpisodes.getJSONObject(i));
				} else {
					// The loop advances begin until the episode fits. Only the first pass has a
					// filled array; later passes find it null, so skipped empty pages add no
					// label.
					while (Utils.getIntValue(jsonArrEpisodes.getJSONObject(i),
							"play_order") > ((begin + 1) * TOTAL_GRID_NUM)) {
						int play_order = 0;
						play_order = Utils.getIntValue(
								jsonArrEpisodes.getJSONObject(i), "play_order");
						// The label comes from the last placed episode's page. For example,
						// preOrder 30 gives (30-1)/15 = 1, so the label is "16-30".
						String item = fillHorizonListData(jsonArray, (preOrder - 1)
								/ TOTAL_GRID_NUM, num, mod);
						if (!Utils.isEmptyOrNull(item)) {
							mapGridData.put(item, jsonArray);
							jsonArray = null;
						}

						begin++;
					}
					preOrder = Utils.getIntValue(jsonArrEpisodes.getJSONObject(i),
							"play_order");
					if (jsonArray == null) {
						jsonArray = new JSONArray();
					}
					jsonArray.put(jsonArrEpisodes.getJSONObject(i));
				}
			}
			
			// A partial last page is labelled with begin+1 as its index, so it goes through the
			// partial-page branch of initListItem once begin has reached num. A full last page
			// keeps begin as its index.
			String item = fillHorizonListData(jsonArray, mod == 0 ? begin : begin + 1, num, mod);
			if(jsonArray != null && jsonArray.length() > 0){
				mapGridData.put(item, jsonArray);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the series record off the main thread. Views are never touched here; every result
	 * and the loading animation go through handler messages.
	 */
	private void downloadVideoInfoJson() {
		threadInfo = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String strUrl = null;

					handler.sendEmptyMessage(ANIMATION_START);

					strUrl = "http://entity.catalog.example/int/entity/" + entityId
							+ ".json";					

					URL url = new URL(strUrl);

					HttpGet httpGet = new HttpGet(url.toURI());

					HttpParams httpParams = new BasicHttpParams();
					// Connecting and reading each wait at most 5000 ms before an exception, which
					// ends the loading animation.
					httpParams
							.setParameter("http.connection.timeout", 5 * 1000);
					httpParams.setParameter("http.socket.timeout", 5 * 1000);
					httpClient = new DefaultHttpClient(httpParams);
					HttpResponse httpResponse = httpClient.execute(httpGet);

					LogUtil.d("HttpResponse", httpResponse.getEntity().toString());

					// Only a 200 response is parsed. Any other status just stops the animation,
					// and the page is left unfilled.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(
								httpResponse.getEntity(), "UTF-8");
						middlePageData = new JSONObject(strResult);

						handler.sendEmptyMessage(INITIAL_VIDEO_INFO);
					}

					handler.sendEmptyMessage(ANIMATION_FINISH);
				} catch (Exception e) {
					handler.sendEmptyMessage(ANIMATION_FINISH);
					e.printStackTrace();
				} finally {
					// Closes the client's connections whether or not the request succeeded.
					if (httpClient != null)
						httpClient.getConnectionManager().shutdown();
				}

			}
		});
		threadInfo.start();
	}

	/**
	 * Fetches the episode list for the play source found in the series record. It follows the same
	 * thread, timeout and message pattern as downloadVideoInfoJson.
	 */
	private void downloadEpisodesInfoJson(String playSourceId) {
		threadEpisodes = new Thread(new Runnable() {
			@Override
			public void run() {
				if(playSourceId == null || playSourceId.equals(""))
					return;
				
				try {
					String strUrl = null;
					
					handler.sendEmptyMessage(ANIMATION_START);

					strUrl = "http://search.catalog.example/m?if=video_library&video_library_type=play_source&platform=1&key=" + playSourceId;

					URL url = new URL(strUrl);

					HttpGet httpGet = new HttpGet(url.toURI());
					HttpParams httpParams = new BasicHttpParams();
					httpParams
							.setParameter("http.connection.timeout", 5 * 1000);
					httpParams.setParameter("http.socket.timeout", 5 * 1000);
					httpEpisodeClient = new DefaultHttpClient(httpParams);
					HttpResponse httpResponse = httpEpisodeClient.execute(httpGet);

					LogUtil.d("HttpResponse", httpResponse.getEntity().toString());

					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(
								httpResponse.getEntity(), "UTF-8");
						middleEpisodesData = new JSONObject(strResult);
						
						handler.sendEmptyMessage(INITIAL_EPISODES_INFO);
					}
					
					handler.sendEmptyMessage(ANIMATION_FINISH);
				} catch (Exception e) {
					handler.sendEmptyMessage(ANIMATION_FINISH);
					e.printStackTrace();
				} finally {
					if (httpEpisodeClient != null)
						httpEpisodeClient.getConnectionManager().shutdown();
				}

			}
		});
		threadEpisodes.start();
	}

	
	/**
	 * Returns "" when the key is missing or JSON null, and also when reading fails. Callers can
	 * therefore compare the result with "" without a null check.
	 */
	private String getStrValue(JSONObject object, String key) {
		String strTmp = "";
		try {

			if (object.isNull(key)) {

			} else {
				strTmp = object.getString(key);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return strTmp;
	}
	
	/**
	 * Dispatches the back, play and expand buttons by view id.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.ivBack:
			finishPage();
			break;

		case R.id.ivPlayBtn:
			Intent intent = new Intent(WebVideoNotQiyiTeleMiddleActivity.this, WebVideoPlayActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			
			intent.putExtra("VideoName", strTitle);
			
			intent.putExtra("URL", playUrl);
			
			// Nothing happens until the episode list has supplied a non-empty playUrl.
			if(playUrl == null || Utils.isEmptyOrNull(playUrl)){
				
			} else {
				startMyActivity(intent);
			}
			break;
		case R.id.ivExpand:
            // Rotating the arrow by 180 degrees marks the expanded state. Collapsing hides all
            // three rows whatever their content flags say.
            if (isSomeViewsHide) {
                ivExpand.setRotation(180);
                showSomeViews();
                isSomeViewsHide = false;
            } else {
                ivExpand.setRotation(0);
                hideSomeViews();
                isSomeViewsHide = true;
            }
            break;
		default:
			break;
		}
	}
}
