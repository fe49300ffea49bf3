/*
 * Shows a list of entries parsed from the "VideoInfos" intent extra as a JSON array, with the
 * first entry selected at start. A tap passes the tapped position to the adapter, then opens
 * WebVideoPlayActivity with the entry's link and title. The close icon finishes the page.
 */
package module.web.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import common.base.activity.BaseActivity;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.view.MyListView;

import module.web.control.VarietyNotIqiyiListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class WebVideoNotQiyiVarietySubActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = WebVideoNotQiyiVarietySubActivity.class.getSimpleName();
	private MyListView lvContainer;
	private VarietyNotIqiyiListAdapter varietyNotIqiyiListAdapter;
	/**
	 * Parsed entry list, read later by the click listener; it stays null if the extra is missing
	 * or is not a JSON array.
	 */
	JSONArray jsonArrayData;
	private ImageView ivClose;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate");
        setContentView(R.layout.middle_page_not_iqiyi_of_variety_sub);
        lvContainer = (MyListView)findViewById(R.id.lvVarietyList);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        lvContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
				// The adapter gets the tapped position before the bounds check and the lookups, so
				// this runs even when the entry yields no link.
				varietyNotIqiyiListAdapter.updateListData(jsonArrayData, position);
				varietyNotIqiyiListAdapter.notifyDataSetChanged();
				// Guards against a null array and against positions past the last entry, e.g.
				// position 3 with a length of 3.
				if((null != jsonArrayData) && ((jsonArrayData.length()-1) >= position)){
					try {
						JSONObject jsonObj = jsonArrayData.getJSONObject(position);
						String playUrl = "";
						// "itemLink" wins over "play_url", and "itemTitle" wins over "title"; when
						// neither key is present the value stays empty.
						if(! jsonObj.isNull("itemLink")){
							playUrl = Utils.getStrValue(jsonObj, "itemLink");
						}else if(! jsonObj.isNull("play_url")) {
	                        playUrl = Utils.getStrValue(jsonObj, "play_url");
						}

						String title = "";
						if(! jsonObj.isNull("itemTitle")){
							title = Utils.getStrValue(jsonObj, "itemTitle");
						}else if(! jsonObj.isNull("title")){
							title = Utils.getStrValue(jsonObj, "title");
						}
						// An empty link means nothing is launched, while an empty title is still
						// passed on.
						if(! Utils.isEmptyOrNull(playUrl)){
							Intent intent = new Intent(WebVideoNotQiyiVarietySubActivity.this,WebVideoPlayActivity.class);
			                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			                intent.putExtra("URL", playUrl);
			                intent.putExtra("VideoName", title);
			                startMyActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
        
        varietyNotIqiyiListAdapter = new VarietyNotIqiyiListAdapter(this,null);
        lvContainer.setAdapter(varietyNotIqiyiListAdapter);
        ivClose.setOnClickListener(this);
        Intent intent = getIntent();
        try {
        	String strValue = intent.getStringExtra("VideoInfos");
        	jsonArrayData = new JSONArray(strValue);
        	// Position 0 is passed as the selection; an empty array leaves the adapter with the
        	// null data it was built with.
        	if(jsonArrayData.length() > 0){
        		varietyNotIqiyiListAdapter.updateListData(jsonArrayData, 0);
        		varietyNotIqiyiListAdapter.notifyDataSetChanged();
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivClose:
			finishPage();
			break;

		default:
			break;
		}
	}
}
