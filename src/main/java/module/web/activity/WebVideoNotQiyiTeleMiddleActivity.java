/*
 * Detail page for a TV series whose video source comes from outside the site. onCreate reads the
 * entity id from the Intent and starts a background download of the entity JSON. When that
 * succeeds, handler fills the header views on the main thread and starts a second download of the
 * episode list keyed by play_source_id. The episodes are split into groups of TOTAL_GRID_NUM:
 * labels go into horizonListData, arrays go into mapGridData, and listIndex links the horizontal
 * list selection to the grid contents. Tapping an episode or the play button opens
 * WebVideoPlayActivity with a play_url.
 */
package module.web.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

/**
 * 电视剧中间页Activity（非站内视频源）
 */
public class WebVideoNotQiyiTeleMiddleActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = WebVideoNotQiyiTeleMiddleActivity.class.getSimpleName();
	/**
	 * Codes for the messages that the download threads send to handler; the switch in
	 * handleMessage only needs them to be distinct.
	 */
	private final int INITIAL_VIDEO_INFO = 0x01;
	private final int INITIAL_EPISODES_INFO = 0x02;
	private final int ANIMATION_START = 0x03;
	private final int ANIMATION_FINISH = 0x04;
	/**
	 * Size of one episode group; for example, 32 episodes become the groups "1-15", "16-30" and
	 * "31-32".
	 */
	private final int TOTAL_GRID_NUM = 15;
	private ImageView ivBack;//后退
	private TextView tvTitle;//标题
	private TextView tvUpdate;//更新集数
	private TextView tvStar;//主演
	private TextView tvVideoDetails;//视频介绍
	private TextView tvSource;//资源来源
	private TextView tvUpdateContent;//更新内容
	private SimpleDraweeView ivBackground;//海报图片
	private ImageView ivExpand;
	private HttpClient httpClient;//http连接
	private HttpClient httpEpisodeClient;//http连接获取剧集信息
	private Thread threadInfo;//后台线程 获取视频详情
	private Thread threadEpisodes;//后台线程 获取剧集信息
	private JSONObject middlePageData;//获取到的Json
	private JSONObject middleEpisodesData;//获取到的剧集信息
	private String videoName;//视频名称
	private ImageView ivPlayBtn;
	private MyGridView gvEpisode;
	private HorizontalListView lvHorizontalList;
	private String playUrl;//播放url
	private String channel;//频道
	private String entityId;//实体id
	private String lastEpisode = "";//最近一集
	private String strTitle;//标题
	private String strUpdate;//更新集数
	private String strStar;//主演
	private String strVideoDetails;//影视详情
	private String strSource;//影视来源
	private String strUpdateContent;//更新内容
	private String strImageUrl;//图片url地址
	private ImageView ivLoading;//加载动画
	/**
	 * Index into horizonListData of the selected group; the grid click handler uses it to decide
	 * which group's array a grid position refers to.
	 */
	private int listIndex = 0;
	//数据
	private LinkedHashMap<String, JSONArray> mapGridData = new LinkedHashMap<>();//剧集信息数据源
	private List<String> horizonListData = new ArrayList<>();//listview数据源
	private MiddlePageTeleGridAdapter middlePageTeleGridAdapter;//剧集适配器
	private MiddlePageTeleListAdapter middlePageTeleListAdapter;//listview适配器
	private JSONObject metaData;//视频详情对应的metadata
	private AnimationDrawable animationDrawable;//动画资源文件
	/**
	 * True while star, description and source are collapsed; onClick toggles it, and it is passed
	 * to Utils.highlightText when the star line is built.
	 */
	private boolean isSomeViewsHide = true;
	/**
	 * These three flags record whether each row has content, so showSomeViews does not reveal a
	 * row that initialVideoInfo hid for being empty.
	 */
	private boolean isStarVisible = true;
	private boolean isDescriptionVisible = true;
	private boolean isSourceVisible = true;

	/**
	 * Created on the main thread during activity construction, so messages from threadInfo and
	 * threadEpisodes run here on the UI thread, where touching views is allowed.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what){
				case INITIAL_VIDEO_INFO://初始化视频详情
					initialVideoInfo();
					break;
				case INITIAL_EPISODES_INFO://初始化剧集信息
					initialEpisodesInfo();
					break;
				case ANIMATION_START://开始动画帧
					// ivLoading and animationDrawable are assigned later in onCreate; a message
					// sent by the thread started in handleData is only handled after onCreate
					// returns, so they are set by then.
					if(ivLoading.getVisibility() == View.GONE) {
						ivLoading.setVisibility(View.VISIBLE);
					}
					animationDrawable.start();
					break;
				case ANIMATION_FINISH://动画帧结束
					animationDrawable.stop();
					ivLoading.setVisibility(View.GONE);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(TAG, "onCreate");
		setContentView(R.layout.middle_page_of_teleplay);
		Intent intent = getIntent();
		gvEpisode = findViewById(R.id.gvEpisodes);
		lvHorizontalList = findViewById(R.id.lvHorizontal);
		gvEpisode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is relative to the currently selected group: with listIndex 1, position
				// 0 is the 16th episode.
				JSONArray PlayerUrlList = mapGridData.get(horizonListData.get(listIndex));
				if(PlayerUrlList != null) {
					try {
						// Passing the clicked position makes the adapter highlight the chosen
						// episode within the current group.
						middlePageTeleGridAdapter.updateGriddata(mapGridData.get(horizonListData.get(listIndex)), listIndex,position);
						middlePageTeleGridAdapter.notifyDataSetChanged();
						Intent intent = new Intent(WebVideoNotQiyiTeleMiddleActivity.this, WebVideoPlayActivity.class);
						String playUrl = Utils.getStrValue(PlayerUrlList.getJSONObject(position),"play_url");
						intent.putExtra("URL", playUrl);
						intent.putExtra("VideoName",Utils.getStrValue(PlayerUrlList.getJSONObject(position),"title"));
						// REORDER_TO_FRONT reuses an existing player activity in the task instead
						// of stacking a new one.
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startMyActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		lvHorizontalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selecting a group highlights it in the list and reloads the grid with that
				// group's array; -1 means no episode is highlighted.
				listIndex = position;
				middlePageTeleListAdapter.updateHorizonList(horizonListData, position);
				middlePageTeleListAdapter.notifyDataSetChanged();
				middlePageTeleGridAdapter.updateGriddata(mapGridData.get(horizonListData.get(listIndex)),listIndex,-1);
				middlePageTeleGridAdapter.notifyDataSetChanged();
			}
		});
		// Both adapters start with no data; initialEpisodesInfo fills them once the episode JSON
		// arrives.
		middlePageTeleGridAdapter = new MiddlePageTeleGridAdapter(this, null);
		middlePageTeleListAdapter = new MiddlePageTeleListAdapter(this, null);
		gvEpisode.setAdapter(middlePageTeleGridAdapter);
		lvHorizontalList.setAdapter(middlePageTeleListAdapter);
		// The download starts before the detail views are looked up. This is fine only because
		// results come back through handler after onCreate has finished.
		handleData(intent);
		ivBack = findViewById(R.id.ivBack);
		ivPlayBtn = findViewById(R.id.ivPlayBtn);
		ivBackground = findViewById(R.id.ivBackground);
		ivExpand = findViewById(R.id.ivExpand);
		tvTitle = findViewById(R.id.tvTitle);
		tvUpdate = findViewById(R.id.tvUpdate);
		tvStar = findViewById(R.id.tvStar);
		tvVideoDetails = findViewById(R.id.tvVideoDetails);
		tvSource = findViewById(R.id.tvSource);
		tvUpdateContent = findViewById(R.id.tvContentOfUpdate);
		ivLoading = findViewById(R.id.ivLoading);
		animationDrawable = (AnimationDrawable)getResources().getDrawable(R.drawable.push_web_video_loading);
		ivLoading.setBackgroundDrawable(animationDrawable);
		//点击事件
		ivBack.setOnClickListener(this);
		ivPlayBtn.setOnClickListener(this);
		ivExpand.setOnClickListener(this);
		// Collapsed by default; ivExpand rotates to 180 and calls showSomeViews to reveal the
		// rows.
		hideSomeViews();
	}

	/**
	 * 隐藏主演、简介和来源，点击扩展按钮可展开
	 */
	private void hideSomeViews() {
		tvStar.setVisibility(View.GONE);
		tvVideoDetails.setVisibility(View.GONE);
		tvSource.setVisibility(View.GONE);
	}

	private void showSomeViews() {
		if(isStarVisible) {
			tvStar.setVisibility(View.VISIBLE);
		}

		if(isDescriptionVisible) {
			tvVideoDetails.setVisibility(View.VISIBLE);
		}

		if(isSourceVisible) {
			tvSource.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 处理传入的Intent，将中间页的几个关键字段填充到类中，并开始下载视频详情
	 */
	private void handleData(Intent intent) {
		// All three extras may be null; a null EntityId still builds a request URL, which then
		// fails or returns non-200, so no details are shown.
		videoName = intent.getStringExtra("VideoName");
		entityId = intent.getStringExtra("EntityId");
		channel = intent.getStringExtra("Channel");
		downloadVideoInfoJson();
	}

	/**
	 * 填充中间页所需要的一些数据，比如主演，标题，更新至xx集，影视详情，影视来源，更新内容等
	 */
	private void initialVideoInfo() {
		// Stays null when the request failed or returned a status other than 200.
		if(middlePageData == null) {
			return;
		}
		// Channels whose value contains "4" label the contributor row with R.string.dub instead of
		// R.string.leading_role.
		if(channel != null && channel.contains("4")) {
			strStar = getResources().getString(R.string.dub);
		} else {
			strStar = getResources().getString(R.string.leading_role);
		}
		try{
			String playSourceId = Utils.getStrValue(middlePageData,"play_source_id");
			// The episode download is chained here, so it happens only after the entity JSON has
			// loaded and only when it names a play source.
			if(playSourceId != null && !playSourceId.equals("")) {
				downloadEpisodesInfoJson(playSourceId);
			}
			// A missing metadata object is replaced with an empty one, so the lookups below see
			// absent keys rather than a null object.
			if(!middlePageData.isNull("metadata")) {
				metaData = middlePageData.getJSONObject("metadata");
			} else {
				metaData = new JSONObject();
			}
			if(!metaData.isNull("contributor") && !metaData.getJSONObject("contributor").isNull("description_of_contributor")) {
				JSONArray arrayStars = metaData.getJSONObject("contributor").getJSONArray("description_of_contributor");
				for(int index = 0;index < arrayStars.length(); index++) {
					String strStarTemp = getStrValue(arrayStars.getJSONObject(index),"name_of_contributor");
					if(strStarTemp != null && !strStarTemp.equals("")) {
						strStar += " " + strStarTemp;
					}
				}
				Utils.highlightText(tvStar,strStar,3,strStar.length(), isSomeViewsHide);
				isStarVisible = true;
				// An empty contributor array still produces the label text, but the row is then
				// hidden and marked as not visible.
				if(arrayStars.length() < 1) {
					tvStar.setVisibility(View.GONE);
					isStarVisible = false;
				}
			} else {
				tvStar.setVisibility(View.GONE);
				isStarVisible = false;
			}
			strTitle = Utils.getStrValue(metaData,"title");
			if(strTitle != null && !strTitle.equals("")) {
				tvTitle.setText(strTitle);
			} else {
				//若标题为空，则隐藏
				tvTitle.setVisibility(View.GONE);
			}
			// feed[0] supplies both last_episode and source_provider; a missing or empty feed
			// throws here, and the catch skips every field below, including the poster.
			JSONArray feedArray = middlePageData.getJSONArray("feed");
			lastEpisode = Utils.getStrValue(feedArray.getJSONObject(0),"last_episode");
			strUpdate = getResources().getString(R.string.last_episode) + lastEpisode + getResources().getString(com.velreren.qyreact.R.string.episode);
			if(lastEpisode != null && !lastEpisode.equals("")) {
				tvUpdate.setText(strUpdate);
			} else {
				tvUpdate.setVisibility(View.GONE);
			}
			// Unlike tvUpdate, this row is always filled, even when lastEpisode is empty.
			String updateContent = getResources().getString(R.string.update_content) + lastEpisode + getResources().getString(com.velreren.qyreact.R.string.episode);
			tvUpdateContent.setText(updateContent);
			String description = Utils.getStrValue(metaData,"description");
			if(description != null && !description.equals("")) {
				// Newlines are removed by concatenation without any separator, so "a\nb" becomes
				// "ab".
				if(description.contains("\n")) {
					String descTemp = "";
					for(String subDesc : description.split("\n")) {
						descTemp += subDesc;
					}
					description = descTemp;
				}
				strVideoDetails = getResources().getString(R.string.story) + " " + description;
				tvVideoDetails.setText(strVideoDetails);
				isDescriptionVisible = true;
			} else {
				tvVideoDetails.setVisibility(View.GONE);
				isDescriptionVisible = false;
			}
			String source = "";
			if(!middlePageData.isNull("feed")) {
				source = Utils.getStrValue(middlePageData.getJSONArray("feed").getJSONObject(0), "source_provider");
			}
			if(!source.equals("")) {
				// When a site icon is known, it is drawn to the right of the source label instead
				// of printing the provider name.
				if(Utils.getDrawableSiteIcon(source) != null) {
					tvSource.setText(getResources().getString(R.string.source));
					Drawable drawable = Utils.getDrawableSiteIcon(source);
					drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
					tvSource.setCompoundDrawables(null, null, drawable, null);
				} else {
					strSource = getResources().getString(R.string.source) + " " + source;
					tvSource.setText(strSource);
				}
				isSourceVisible = true;
			} else {
				tvSource.setVisibility(View.GONE);
				isSourceVisible = false;
			}
			// getStrValue returns "" for a missing key, so the length check below skips URLs
			// shorter than 4 characters.
			strImageUrl = getStrValue(middlePageData.getJSONObject("poster"), "image_url");
			if(strImageUrl.length() >= 4) {
				// Inserts a size suffix before the last four characters, for example "p/x.jpg"
				// becomes "p/x_180_101.jpg"; this assumes a four-character extension such as
				// ".jpg".
				String strPostUrl = strImageUrl.substring(0, strImageUrl.length()-4) + "_180_101" + strImageUrl.substring(strImageUrl.length()-4);
				strImageUrl = strPostUrl;
				FrescoUtils.loadImage(ivBackground,strPostUrl,0,0);//加载图片到ivBackground控件
			}
			LogUtil.d(TAG, "star textview visibility" + tvStar.getVisibility());
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化剧集信息，先填充listview，然后从listview中挑选中第一个，填充gridview，设置高亮
	 */
	private void initialEpisodesInfo() {
		if(middleEpisodesData == null) return;
		try {
			JSONArray video_info = middleEpisodesData.getJSONArray("video_info");
			int numOfMovies = video_info.length();
			// The group count comes from lastEpisode when it is present, for example "32" gives
			// gridNumSize 2 and yuSize 2. A non-numeric value throws, and the catch leaves both
			// the groups and playUrl unset.
			if(!Utils.isEmptyOrNull(lastEpisode)) {
				numOfMovies = Integer.parseInt(lastEpisode);
			}
			// The play button always starts the first entry of video_info.
			playUrl = Utils.getStrValue(video_info.getJSONObject(0),"play_url");
			//处理gridItem数据
			fillGridMapData(video_info,numOfMovies/TOTAL_GRID_NUM,numOfMovies%TOTAL_GRID_NUM);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//没有剧集分组时不刷新列表
		if(horizonListData.isEmpty()) {
			return;
		}
		//处理HorizonListData和GridItemData,尤其是HorizonListData
		middlePageTeleListAdapter.updateHorizonList(horizonListData,0);//更新listview和高亮位置
		// The first group is selected by default with no episode highlighted, which matches
		// listIndex's initial value of 0.
		middlePageTeleGridAdapter.updateGriddata(mapGridData.get(horizonListData.get(0)),0,-1);
		middlePageTeleGridAdapter.notifyDataSetChanged();
		middlePageTeleListAdapter.notifyDataSetChanged();
	}

	/**
	 * listview 的item值
	 * @param index 下标
	 * @param gridNumSize 能分成多少个grid
	 * @param yuSize 余数
	 * @return 填充值
	 */
	private String initListItem(int index,int gridNumSize,int yuSize) {
		String tempHorizonItem = "";
		// An index above gridNumSize marks the trailing partial group. With gridNumSize 2, yuSize
		// 2 gives "31-32", and yuSize 1 gives a single "31".
		if(index > gridNumSize) {
			if(yuSize > 1) {
				tempHorizonItem = (gridNumSize*TOTAL_GRID_NUM + 1) + "-" + (gridNumSize*TOTAL_GRID_NUM + yuSize);
				horizonListData.add(tempHorizonItem);
			} else {
				tempHorizonItem = (gridNumSize*TOTAL_GRID_NUM + yuSize) + "";
				horizonListData.add(tempHorizonItem);
			}
		} else {
			// A full group, for example index 1 gives "16-30".
			tempHorizonItem = (index)*TOTAL_GRID_NUM + 1 + "-" + (index + 1)*TOTAL_GRID_NUM;
			horizonListData.add(tempHorizonItem);
		}		
		return tempHorizonItem;
	}

	/**
	 * 填充listview的items
	 * @param temp :jsonarray
	 * @param index :循环的下标
	 * @param gridNumSize :可以分成的gridview个数
	 * @param yuSize :余数
	 * @return :返回值
	 */
	private String fillHorizonListData(JSONArray temp,int index,int gridNumSize,int yuSize) {
		String tempHorizon = "";
		// Adds a label to horizonListData only when there is an episode array to go with it;
		// otherwise it returns null and the caller stores nothing.
		if(temp != null) {
			tempHorizon = initListItem(index,gridNumSize,yuSize);
			return tempHorizon;
		}
		return null;
	}
	
	/**
	 * 根据剧集信息填充listview与gridview
	 */
	private void fillGridMapData(JSONArray video_info,int gridNumSize,int yuSize) {
		JSONArray temp = null;
		int index = 0;
		int last_play_order = 0;
		try{
				// Episodes are assumed to be sorted by play_order. Whenever an episode's
				// play_order passes the current group's upper bound (15 × (index + 1)), the
				// collected array is closed and stored, and index moves on.
				for(int i = 0;i < video_info.length();i++) {
					if(temp == null) {
						temp = new JSONArray();
					}
					while(Utils.getIntValue(video_info.getJSONObject(i),"play_order") > TOTAL_GRID_NUM*(index+1)) {
						Utils.getIntValue(video_info.getJSONObject(i),"play_order");
						index++;

						//分组标题由上一集的play_order决定
						String temp_key = fillHorizonListData(temp,(last_play_order-1)/TOTAL_GRID_NUM,gridNumSize,yuSize);
						// The label index comes from the previous episode's play_order, for
						// example (15 − 1) / 15 = 0 gives "1-15". The gap loop can advance index
						// several times while only the first pass stores a group.
						if(!Utils.isEmptyOrNull(temp_key)) {
							mapGridData.put(temp_key, temp);
							temp = null;
						}
					}
					// Remembered so the next group boundary can label the group it closes.
					last_play_order = Utils.getIntValue(video_info.getJSONObject(i),"play_order");
					if(temp == null) {
						temp = new JSONArray();
					}
					temp.put(video_info.getJSONObject(i));
				}
				
			// A partial last group gets an index past gridNumSize, so it is labelled with its own
			// range; a full last group keeps its index.
			if(yuSize > 0) {
				index++;
			}
			// Closes the final group. For 32 episodes, index goes from 2 to 3, which exceeds
			// gridNumSize and gives the label "31-32". For 30 episodes, index stays at 1 and gives
			// "16-30".
			String temp_key = fillHorizonListData(temp,index,gridNumSize,yuSize);
			if(temp != null && temp.length() > 0) {
				mapGridData.put(temp_key, temp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 进行视频详情Json下载
	 */
	private void downloadVideoInfoJson() {
		threadInfo = new Thread(new Runnable() {
			public void run() {
				HttpGet httpGet;
				try{
					// The loading animation is started before the request and stopped on every
					// path, including non-200 responses and exceptions.
					handler.sendEmptyMessage(ANIMATION_START);
					String strUri = "http://catalog.example/int/entity/" + entityId +".json";
					URL url = new URL(strUri);
					httpGet = new HttpGet(url.toURI());
					HttpParams httpParams = new BasicHttpParams();
					// Connection and socket read each time out after 5000 ms; a timeout lands in
					// the catch and leaves middlePageData null.
					httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
					httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
					httpClient = new DefaultHttpClient(httpParams);
					HttpResponse response = httpClient.execute(httpGet);
					LogUtil.d("HttpResponse",response.getEntity().toString());
					int nHttpStatus = response.getStatusLine().getStatusCode();
					// Only a 200 response is parsed. Invalid JSON throws before INITIAL_VIDEO_INFO
					// is sent, so the page stays unfilled.
					if(nHttpStatus == HttpStatus.SC_OK) {
						HttpEntity entity = response.getEntity();
						String jsonResult = EntityUtils.toString(entity,"UTF-8");
						middlePageData = new JSONObject(jsonResult);
						handler.sendEmptyMessage(INITIAL_VIDEO_INFO);
					}
					handler.sendEmptyMessage(ANIMATION_FINISH);
				} catch (Exception e) {
					handler.sendEmptyMessage(ANIMATION_FINISH);
					e.printStackTrace();
				} finally {
					// Shuts down the connection manager so its connections are released whether
					// the request succeeded or not.
					if(httpClient != null) {
						httpClient.getConnectionManager().shutdown();
					}
				}
			}
		});
		threadInfo.start();
	}
	
	/**
	 * 下载电视剧集数所对应的Json
	 * @param playSourceId :
	 */
	private void downloadEpisodesInfoJson(String playSourceId) {
		threadEpisodes = new Thread(new Runnable() {
			public void run() {
				HttpGet httpGet;
				try{
					// Checked again inside the thread, so an empty id returns before the animation
					// starts.
					if(playSourceId == null || playSourceId.equals("")) {
						return;
					}
					handler.sendEmptyMessage(ANIMATION_START);
					String strUri = "http://videosearch.example/m?if=video_library&video_library_type=play_source&platform=1&key=" + playSourceId;
					URL url = new URL(strUri);
					httpGet = new HttpGet(url.toURI());
					HttpParams httpParams = new BasicHttpParams();
					httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
					httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
					httpEpisodeClient = new DefaultHttpClient(httpParams);
					HttpResponse response = httpEpisodeClient.execute(httpGet);
					LogUtil.d("HttpResponse",response.getEntity().toString());
					int nHttpStatus = response.getStatusLine().getStatusCode();
					if(nHttpStatus == HttpStatus.SC_OK) {
						HttpEntity entity = response.getEntity();
						String jsonResult = EntityUtils.toString(entity,"UTF-8");
						// On success, initialEpisodesInfo builds the groups from video_info on the
						// main thread.
						middleEpisodesData = new JSONObject(jsonResult);
						handler.sendEmptyMessage(INITIAL_EPISODES_INFO);
					}
					handler.sendEmptyMessage(ANIMATION_FINISH);
				} catch (Exception e) {
					handler.sendEmptyMessage(ANIMATION_FINISH);
					e.printStackTrace();
				} finally {
					if(httpEpisodeClient != null) {
						httpEpisodeClient.getConnectionManager().shutdown();
					}
				}
			}
		});
		threadEpisodes.start();
	}
	
	private String getStrValue(JSONObject jsonObject,String key) {
		// Returns "" when the key is absent, JSON null or not readable as a string. A null
		// jsonObject is not handled here and is left to the caller's catch.
		String strVal = "";
		try {
			if(!jsonObject.isNull(key)) {
				strVal = jsonObject.getString(key);
			}
		} catch (JSONException e) {
			strVal = "";
			e.printStackTrace();
		}
		return strVal;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ivBack:
				finishPage();
				break;
			case R.id.ivPlayBtn:
				Intent intent = new Intent(WebVideoNotQiyiTeleMiddleActivity.this, WebVideoPlayActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("VideoName", strTitle);
				intent.putExtra("URL",playUrl);
				// Does nothing until initialEpisodesInfo has set playUrl from the first episode.
				if(playUrl != null && !Utils.isEmptyOrNull(playUrl)) {
					startMyActivity(intent);
				}
				break;
			case R.id.ivExpand:
				// Each tap flips the arrow and the row visibility; showSomeViews only reveals rows
				// whose flags are still true.
				if(isSomeViewsHide) {
					this.ivExpand.setRotation(180);
					showSomeViews();
					isSomeViewsHide = false;
				} else {
					this.ivExpand.setRotation(0);
					hideSomeViews();
					isSomeViewsHide = true;
				}
				break;
		}
	}
}
