/*
 * Lists every episode handed over by the middle page and opens the player for a tapped row.
 * onCreate parses the "VideoInfos" string extra into jsonArrayData and gives it to the adapter
 * with position 0. The item listener reads the link and title from the tapped object, preferring
 * itemLink and itemTitle over play_url and title. The close icon finishes the page.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.telledex.tvguophoneapp.adapter.VarietyNotIqiyiListAdapter;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.MyListView;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class WebVideoNotQiyiVarietySubActivity extends BaseActivity
                                               implements View.OnClickListener{
    private static final String TAG = WebVideoNotQiyiVarietySubActivity.class.getSimpleName();
    private ImageView ivClose;
    /**
     * Parsed episode array; it stays null if the extra could not be parsed.
     */
    JSONArray jsonArrayData;
    private MyListView lvContainer;
    private VarietyNotIqiyiListAdapter varietyNotIqiyiListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.middle_page_not_iqiyi_of_variety_sub);
        lvContainer = (MyListView)findViewById(R.id.lvVarietyList);
        ivClose = (ImageView)findViewById(R.id.ivClose);
        lvContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
                // The tapped position is passed to the adapter with the same array before the rows
                // are redrawn, even when the checks below end up skipping the player.
                varietyNotIqiyiListAdapter.updateListData(jsonArrayData, position);
                varietyNotIqiyiListAdapter.notifyDataSetChanged();
                // Guards against a null array and out-of-range positions, e.g. 5 entries accept
                // positions 0 to 4.
                if(jsonArrayData != null && (jsonArrayData.length()-1 >= position)){
                    try{
                        JSONObject temp = jsonArrayData.getJSONObject(position);
                        String url = "";
                        String videoName = "";
                        if(!temp.isNull("itemLink")){
                            url = Utils.getStrValue(temp,"itemLink");
                        }
                        else if(!temp.isNull("play_url")){
                            url = Utils.getStrValue(temp,"play_url");
                        }
                        if(!temp.isNull("itemTitle")){
                            videoName = Utils.getStrValue(temp,"itemTitle");
                        }
                        else if(!temp.isNull("title")){
                            videoName = Utils.getStrValue(temp,"title");
                        }
                        // Rows with neither link key, or an empty link, open nothing.
                        if(Utils.isEmptyOrNull(url))
                            return;
                        Intent intent = new Intent(WebVideoNotQiyiVarietySubActivity.this, WebVideoPlayActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); //防止跳转到相同的Activity
                        intent.putExtra("URL", url);
                        intent.putExtra("VideoName", videoName);
                        startMyActivity(intent);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }

        });
        varietyNotIqiyiListAdapter = new VarietyNotIqiyiListAdapter(WebVideoNotQiyiVarietySubActivity.this, null);
        lvContainer.setAdapter(varietyNotIqiyiListAdapter);
        ivClose.setOnClickListener(this);

        Intent intent = getIntent();
        String strData;
        // If parsing fails, the exception is caught and the list stays empty; an empty array is
        // also left unshown.
        try{
            strData = intent.getStringExtra("VideoInfos");
            jsonArrayData = new JSONArray(strData);
            if(jsonArrayData.length() >0){
                varietyNotIqiyiListAdapter.updateListData(jsonArrayData, 0);
                varietyNotIqiyiListAdapter.notifyDataSetChanged();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.ivClose:
            finishPage();
            break;
        }
    }

}
