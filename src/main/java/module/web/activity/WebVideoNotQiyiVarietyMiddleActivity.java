/*
 * Builds a detail page for one video from Intent extras, fetches its episode list over HTTP, and
 * starts player or episode-list screens from taps. handleData reads the extras and may start a
 * worker thread that downloads the episode JSON. initialVideoInfo then formats the star, type,
 * description and source labels and loads the background image. The worker thread never touches
 * views: it stores the parsed JSON in middleEpisodesData and posts message codes to handler.
 * handler runs on the main thread, where it drives the loading animation and fills the list
 * through initialEpisodesInfo.
 */
package module.web.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.base.activity.BaseActivity;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.view.MyListView;

import java.net.URL;
import java.util.List;

import module.web.control.VarietyNotIqiyiListAdapter;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

/* 非爱奇艺 综艺剧集 类中间页面 */

public class WebVideoNotQiyiVarietyMiddleActivity extends BaseActivity implements View.OnClickListener
{
	private final static String TAG = WebVideoNotQiyiVarietyMiddleActivity.class.getSimpleName();
	
	private ImageView ivBack,ivPlayBtn,ivExpand,ivLoading;
	private SimpleDraweeView ivBackground;
	private TextView tvTitle,tvVideoType,tvStar,tvVideoDetails,tvSource,tvUpdateContent;//tvUpdateContent本界面暂时没有这个控件
	private MyListView lvVarietyList;
	private LinearLayout layoutOfMore;
	
	/**
	 * Message codes the worker thread posts to handler; each is matched by one case in
	 * handleMessage.
	 */
	private final int INITIAL_VIDEO_INFO = 1;
	private final int INITIAL_EPISODES_INFO = 2;
	private final int ANIMATION_START = 3;
	private final int ANIMATION_FINISH = 4;
	private final int TOTAL_GRID_NUM = 15;
	
	private AnimationDrawable animationDrawable;
	private Thread threadEpisodes;
	private HttpClient httpEpisodeClient;
	
	private JSONObject middlePageData;
	private JSONObject metaData;
	/**
	 * Written on the worker thread before INITIAL_EPISODES_INFO is posted, then read on the main
	 * thread by initialEpisodesInfo.
	 */
	private JSONObject middleEpisodesData;
	
	/**
	 * Full episode array, which the "more" screen receives whole; listJsonArr holds only the first
	 * entries shown in the list here.
	 */
	private JSONArray totalVideoInfos;//从综艺剧集中间页接口"video_info"中获得
	private JSONArray listJsonArr = new JSONArray();
	
	private String playUrl;//从接口"play_url"中获取，用于点击播放进入播放界面
	private String videoName;
	
	private VarietyNotIqiyiListAdapter varietyListAdapter;
	
	private boolean isSomeViewsHide = true;
	
	private int curListIndex = 0;
	
	/*是否显示那些控件(主演、剧情、剧源),true:显示,false:不显示*/
	private boolean shouldStarVisible = true;
	/**
	 * Set by initialVideoInfo so that showSomeViews reveals only fields that actually had content.
	 */
	private boolean shouldDescriptionVisible = true;
	private boolean shouldSourceVisible = true;


	private String strStar;               //主演
	private String strVideoDetails;     //剧情
	private String strSource;            //剧源
	private String strTitle;               //名称
	private String strImageUrl;		 //背景图的URL
	private String channel;
	private String entityId;
	private String strVideoType;		 //类型

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate");
		setContentView(R.layout.middle_page_not_iqiyi_of_variety);
		
		//通过intent取到从前一个页面接收过来的值
		Intent intent = getIntent();
		// handleData can start the download thread before the views are looked up. Its UI work
		// arrives as handler messages, and the main thread handles those only after onCreate
		// returns, so the views and adapter exist by then.
		handleData(intent);

		ivBack = (ImageView)findViewById(R.id.ivBack);
		ivPlayBtn = (ImageView)findViewById(R.id.ivPlayBtn);
		ivBackground = (SimpleDraweeView)findViewById(R.id.ivBackground);
		ivExpand = (ImageView)findViewById(R.id.ivExpand);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvVideoType = (TextView)findViewById(R.id.tvUpdate);
		tvStar = (TextView)findViewById(R.id.tvStar);
		tvVideoDetails = (TextView)findViewById(R.id.tvVideoDetails);
		tvSource = (TextView)findViewById(R.id.tvSource);
		layoutOfMore = (LinearLayout)findViewById(R.id.layoutOfMore);
		lvVarietyList = (MyListView)findViewById(R.id.lvVarietyList);
		ivLoading = (ImageView)findViewById(R.id.ivLoading);
		
		animationDrawable = (AnimationDrawable)getResources().getDrawable(R.drawable.push_web_video_loading);
		ivLoading.setBackgroundDrawable(animationDrawable);
		
		lvVarietyList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				//当点击列表选择剧集时，更新列表中选中的剧集
				varietyListAdapter.updateListData(listJsonArr, position);
				varietyListAdapter.notifyDataSetChanged();

				String url = "";
				String videoName = "";
				Intent intent = new Intent(WebVideoNotQiyiVarietyMiddleActivity.this,WebVideoPlayActivity.class);
				try
				{
					JSONObject jsonObject = listJsonArr.getJSONObject(position);
					// If play_url is null, url and videoName stay empty strings and the player is
					// still started with those empty extras.
					if(!(jsonObject.isNull("play_url")))
					{
						url = Utils.getStrValue(jsonObject, "play_url");
						videoName = Utils.getStrValue(jsonObject, "title");
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("URL", url);
				intent.putExtra("VideoName", videoName);
				startMyActivity(intent);
			}
		});
		
		// Starts with no data; initialEpisodesInfo fills it once the download succeeds.
		varietyListAdapter = new VarietyNotIqiyiListAdapter(this, null);
		lvVarietyList.setAdapter(varietyListAdapter);
		ivBack.setOnClickListener(this);
		ivPlayBtn.setOnClickListener(this);
		ivExpand.setOnClickListener(this);
		layoutOfMore.setOnClickListener(this);
		
		//初始化视频信息，默认收起主演、剧情、剧源
		initialVideoInfo();
		// Runs after initialVideoInfo, so all three rows start collapsed whatever that method set.
		hideSomeViews();
	}

	private void hideSomeViews()
	{
		tvStar.setVisibility(View.GONE);
		tvVideoDetails.setVisibility(View.GONE);
		tvSource.setVisibility(View.GONE);
	}

	private void showSomeViews()
	{
		if(shouldStarVisible)
		{
			tvStar.setVisibility(View.VISIBLE);
		}
		if(shouldDescriptionVisible)
		{
			tvVideoDetails.setVisibility(View.VISIBLE);
		}
		if(shouldSourceVisible)
		{
			tvSource.setVisibility(View.VISIBLE);
		}
	}

	private void handleData(Intent intent){

		String docId = intent.getStringExtra("DocId");
		// Without a non-empty DocId nothing is downloaded, so totalVideoInfos and playUrl stay
		// null and the play and "more" taps do nothing.
		if(docId != null && !docId.equals("")) {
			downloadEpisodesInfoJson(docId);
		}
		strTitle = intent.getStringExtra("Title");
		entityId = intent.getStringExtra("EntityId");
		channel = intent.getStringExtra("Channel");
		strVideoType = intent.getStringExtra("VideoType");
		strStar = intent.getStringExtra("Star");
		strVideoDetails = intent.getStringExtra("Description");
		strSource = intent.getStringExtra("SiteId");
		strImageUrl = intent.getStringExtra("image_url");
	}
	
	private void initialVideoInfo()
	{


		//下面这2个变量为了加个固定前缀，并将里面的关键字改变颜色
		List<String> listOfStar;
		// The original text is reduced to its extracted words and rebuilt behind a fixed prefix.
		// For words ["A","B"] the result is prefix + " A B", and the text is highlighted from
		// offset 3 to its end.
		listOfStar = Utils.getChineseWord(strStar);
		strStar = getResources().getString(R.string.chair);
		if(listOfStar != null && listOfStar.size() > 0)
		{
			for(int i = 0; i < listOfStar.size(); i++)
			{
				strStar += (" " + listOfStar.get(i));
			}
			Utils.highlightText(tvStar, strStar, 3, strStar.length(), isSomeViewsHide);
			shouldStarVisible = true;
		}
		else
		{
			tvStar.setVisibility(View.GONE);
			shouldStarVisible = false;
		}

		if(strTitle != null && !(strTitle.equals("")))
		{
			tvTitle.setText(strTitle);
		}
		else
		{
			tvTitle.setVisibility(View.GONE);
		}

		List<String> listOfName;
		listOfName = Utils.getChineseWord(strVideoType);
		strVideoType = getResources().getString(R.string.category);
		if(listOfName != null && listOfName.size() > 0)
		{
			for(int i = 0;i < listOfName.size(); i++)
			{
				strVideoType += (" " + listOfName.get(i));
			}
			Utils.highlightText(tvVideoType, strVideoType, 3, strVideoType.length(), isSomeViewsHide);
		}
		else
		{
			tvVideoType.setVisibility(View.GONE);
		}
		
		if(strVideoDetails != null && !(strVideoDetails.equals("")))
		{
			String data = strVideoDetails;
			// Newlines are removed by splitting and rejoining with no separator, so "ab\ncd"
			// becomes "abcd".
			if(data.contains("\n"))
			{
				String[] products = strVideoDetails.split("\n");
				strVideoDetails = "";
				for(String spit : products)
				{
					strVideoDetails += spit;
				}
			}
			strVideoDetails = getResources().getString(R.string.story) + " " + strVideoDetails;
			tvVideoDetails.setText(strVideoDetails);
			shouldDescriptionVisible = true;
		}
		else
		{
			tvVideoDetails.setVisibility(View.GONE);
			shouldDescriptionVisible = false;
		}
		
		if(strSource != null && !(strSource.equals("")))
		{
			// A known site gets the label plus its icon drawn to the right, sized to the icon's
			// minimum bounds. Any other site id is shown as text after the label.
			if(Utils.getDrawableSiteIcon(strSource) != null)
			{
				tvSource.setText(getResources().getString(R.string.source));
				Drawable drawable = Utils.getDrawableSiteIcon(strSource);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvSource.setCompoundDrawables(null, null, drawable, null);
			}
			else
			{
				strSource = getResources().getString(R.string.source) + " " + strSource;
				tvSource.setCompoundDrawables(null, null, null, null);
				tvSource.setText(strSource);
			}
			shouldSourceVisible = true;
		}
		else
		{
			tvSource.setVisibility(View.GONE);
			shouldSourceVisible = false;
		}
		
		//在背景图URL的扩展名前加入尺寸后缀
		if(strImageUrl.length() >= 4){
			strImageUrl = strImageUrl.substring(0, strImageUrl.length() - 4) + "_180_101" + strImageUrl.substring(strImageUrl.length() - 4, strImageUrl.length());
		}
		FrescoUtils.loadImage(ivBackground, strImageUrl, 0, 0);
		LogUtil.d(TAG, "star textview visibility"+tvStar.getVisibility());
	}
	
	private void initialEpisodesInfo()
	{
		// Shows at most five episodes: 3 entries give len 3, 12 give len 5. An empty array makes
		// getJSONObject(0) throw, which is caught, so playUrl stays unset and the adapter is not
		// refreshed.
		int len = 5;
		if(middleEpisodesData != null)
		{
			try
			{
				totalVideoInfos = middleEpisodesData.getJSONArray("video_info");
				if(totalVideoInfos.length() < 5)
				{
					len = totalVideoInfos.length();
				}
				for(int i = 0; i < len; i++)
				{
					listJsonArr.put((totalVideoInfos.getJSONObject(i)));
				}
				playUrl = Utils.getStrValue(totalVideoInfos.getJSONObject(0), "play_url");
				varietyListAdapter.updateListData(listJsonArr, 0);
				varietyListAdapter.notifyDataSetChanged();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void downloadEpisodesInfoJson(final String docId){
		threadEpisodes = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				if(docId != null && !(docId.equals("")))
				{
					try
					{
						// Every path after this posts ANIMATION_FINISH, whether the status is 200,
						// some other code, or an exception is thrown.
						handler.sendEmptyMessage(ANIMATION_START);
						
						String strUrl = "http://search.video.velreren.com/m?if=video_library&video_library_type=play_source&key="+ docId +"&platform=5&from=landerel";

						URL url = new URL(strUrl);
						HttpGet httpGet = new HttpGet(url.toURI());
						HttpParams httpParams = new BasicHttpParams(); 
						// Connection and socket timeouts are 5000 ms each, so a stalled server
						// ends in the catch block.
						httpParams.setParameter("http.connection.timeout", 5000);
						httpParams.setParameter("http.socket.timeout",5000); 
						httpEpisodeClient = new DefaultHttpClient(httpParams);
						HttpResponse httpResponse = httpEpisodeClient.execute(httpGet);
						
						LogUtil.d("HttpResponse", httpResponse.getEntity().toString());
						
						// A non-200 status leaves middleEpisodesData null and posts no
						// INITIAL_EPISODES_INFO, so the list stays empty.
						if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
						{
							String data = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
							middleEpisodesData = new JSONObject(data);
							handler.sendEmptyMessage(INITIAL_EPISODES_INFO);
						}
						handler.sendEmptyMessage(ANIMATION_FINISH);
					}
					catch(Exception e)
					{
						e.printStackTrace();
						handler.sendEmptyMessage(ANIMATION_FINISH);
					}
					finally
					{
						// Shutting down the connection manager releases the client's connections
						// on both the success and the failure path.
						if(httpEpisodeClient != null)
						{
							httpEpisodeClient.getConnectionManager().shutdown();
						}
					}
				}
			}
		});
		threadEpisodes.start();
	}
	
	/**
	 * 	
	 * 功能：处理不同UI更新任务的handle
	 *
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Runs on the main thread, which is why the worker thread sends codes here instead of
			// touching views itself.
			switch(msg.what)
			{
				case INITIAL_EPISODES_INFO:
					initialEpisodesInfo();
					break;
					
				case ANIMATION_START:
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

			}
		}
	};
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			//前往所有综艺界面
			case R.id.layoutOfMore:
				// Available only after a successful download; the whole episode array is passed as
				// a JSON string.
				if(totalVideoInfos != null)
				{
					Intent intent1 = new Intent(this, WebVideoNotQiyiVarietySubActivity.class);
					intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent1.putExtra("VideoInfos", totalVideoInfos.toString());
					startMyActivity(intent1);
				}
				break;
				
			case R.id.ivBack:
				finishPage();
				break;
				
			case R.id.ivPlayBtn:
				Intent intent = new Intent(this,WebVideoPlayActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("VideoName", strTitle);
				intent.putExtra("URL", playUrl);
				// playUrl comes from the first downloaded episode, so this button starts playback
				// only once the episode data has loaded.
				if(playUrl != null && !(Utils.isEmptyOrNull(playUrl)))
				{
					startMyActivity(intent);
				}
				break;
				
			case R.id.ivExpand:
				// Toggles between expanded (arrow turned 180 degrees, filled rows shown) and
				// collapsed (arrow at 0, all three rows hidden).
				if(isSomeViewsHide)
				{
					ivExpand.setRotation(180);
					showSomeViews();
					isSomeViewsHide = false;
				}
				else
				{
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
