/*
 * Shows search results as a list in which each entry is a JSONArray, and picks one of eight card
 * builders for each entry from the shape of that entry's data. getItemViewType decides the card
 * type by checking, in order, for cluster_list, for an array longer than one element, and for the
 * albumDocInfo fields videoDocType, album_type and series. getView then creates or reuses the
 * matching manager, fills it with the entry and the current search key, and returns the manager's
 * root view as the row. The manager is stored as that view's tag so a recycled row can be
 * refilled. When no card view comes out, a plain text row is inflated instead.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telledex.tvguophoneapp.netcard.ConsciousViewManager;
import com.telledex.tvguophoneapp.netcard.FilmViewManager;
import com.telledex.tvguophoneapp.netcard.LiveViewManager;
import com.telledex.tvguophoneapp.netcard.RelativeViewManager;
import com.telledex.tvguophoneapp.netcard.SingleVideoViewManager;
import com.telledex.tvguophoneapp.netcard.StarVideoManager;
import com.telledex.tvguophoneapp.netcard.TelePlayViewManager;
import com.telledex.tvguophoneapp.netcard.VarietyViewManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class ListContainerAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	/**
	 * Each element is one row. Every card type reads only index 0 of its array, except type 3,
	 * which receives the whole array.
	 */
	private List<JSONArray> jsonArrayAdapterList = new ArrayList<JSONArray>();
	/**
	 * Holds the type computed by the most recent getView call and is overwritten for every row
	 * drawn.
	 */
	private int currentType = 0;
	/**
	 * Passed to every card manager when it is built, and passed again each time a recycled card is
	 * refilled.
	 */
	private String strSearch;
	
	/**
	 * Each manager field keeps whichever manager of its type was last created or reused in
	 * getView, so it points at the most recently bound row of that type rather than at a fixed
	 * row.
	 */
	private FilmViewManager filmViewManager;
	private TelePlayViewManager telePlayViewManager;
	private VarietyViewManager varietyViewManager;
	private ConsciousViewManager consciousViewManager;
	private SingleVideoViewManager singleVideoViewManager;
	private StarVideoManager starVideoManager;
	private RelativeViewManager relativeViewManager;
	/**
	 * Handed to relative cards both when they are created and when they are rebound, so a newly
	 * set listener reaches existing rows the next time they are drawn.
	 */
	private RelativeViewManager.IRelativeOptListener iRelativeOptListener;	
	private LiveViewManager liveViewManager;		
	
	
	private Context context;
	
	static public Gson gsonTool = new GsonBuilder().create();
	
	public ListContainerAdapter(Context context, List<JSONArray> jsonArrayList, String searchKey) {
		this.mInflater = LayoutInflater.from(context);
		this.jsonArrayAdapterList = jsonArrayList;		
		this.context = context;
		this.strSearch = searchKey;
	}
	
	public void setRelativeClickListener(RelativeViewManager.IRelativeOptListener iRelativeOptListener) {
		this.iRelativeOptListener = iRelativeOptListener;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return jsonArrayAdapterList == null ? 0 : jsonArrayAdapterList.size();
	}

	@Override
	public Object getItem(int position) {
		return jsonArrayAdapterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns an empty string when the key is absent, when its value is JSON null, or when reading
	 * it throws.
	 */
	private String getStrValue(JSONObject object, String tag) {
		String str = "";
		try {
			str = object.isNull(tag) ? "" : object.getString(tag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Returns -1 for an absent, null or non-integer value. No videoDocType branch in
	 * getItemViewType tests for -1, so such entries fall through.
	 */
	private int getIntValue(JSONObject object, String tag) {
		int value = -1;
		try {
			value = object.isNull(tag) ? -1 : object.getInt(tag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

    /**
     * Returns false for an absent, null or non-boolean value.
     */
    private boolean getBoolValue(JSONObject jsonObject, String key) {
        boolean value = false;
        try {
            if (!jsonObject.isNull(key)) {
                value = jsonObject.getBoolean(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
	
	/**
	 * Returns true only when the entry's first object has a non-null cluster_list. An out-of-range
	 * position returns false early, and an empty array or a non-object first element also yields
	 * false because the exception is caught.
	 */
	private boolean shouldShowRelativeCard(int position) {
		boolean flag = false;
		try {
			if(jsonArrayAdapterList.size() <= position) {
				return flag;
			}
			JSONArray jsonArray =  jsonArrayAdapterList.get(position);
			if(!jsonArray.getJSONObject(0).isNull("cluster_list")) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Returns true when albumDocInfo.prevues is present and not null, and false if any lookup
	 * fails. The list access sits outside the try, so a bad position still throws.
	 */
	private boolean isPrevues(int position) {
		boolean flag = false;
		JSONArray jsonArray =  jsonArrayAdapterList.get(position);
		try {
			
			if(!jsonArray.getJSONObject(0).getJSONObject("albumDocInfo").isNull("prevues")) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	
	/**
	 * The order of checks decides the type: a cluster_list gives 6 even for a multi-element array.
	 * Example: {videoDocType:1, album_type:0, series:true} gives 1. With album_type missing (-1)
	 * and series true, neither the teleplay nor the film test matches, so the result is -1.
	 */
	@Override
	public int getItemViewType(int position) {
		
		if(shouldShowRelativeCard(position)) {
			return 6;
		}

		JSONArray jsonArray =  jsonArrayAdapterList.get(position);
		if(jsonArray.length() > 1) {
			return 3;
		}
		
		try {
			JSONObject jsonObjectOfAlbum = jsonArray.getJSONObject(0).getJSONObject("albumDocInfo");
			if(getIntValue(jsonObjectOfAlbum, "videoDocType") == 3) {
				return 4;
			} else if(getIntValue(jsonObjectOfAlbum, "videoDocType") == 2){
				return 5;
			} else if(getIntValue(jsonObjectOfAlbum, "videoDocType") == 11){
				return 7;
			}
			
			int videoType = getIntValue(jsonObjectOfAlbum, "videoDocType");
			int isVarietyType = getIntValue(jsonObjectOfAlbum, "album_type");

			// album_type 1 is checked before series, so a variety entry whose series is true still
			// gets type 2.
			if (videoType == 6 || (videoType == 1 && isVarietyType == 1)) {    //综艺
				return 2;
			}
			
			boolean isTeleplay = getBoolValue(jsonObjectOfAlbum,"series");
			if(isTeleplay && videoType == 1 && isVarietyType == 0){
				return 1;
			}
			// album_type is not checked here, so an entry with videoDocType 1, series false and
			// any album_type other than 1 becomes a film card.
			if(videoType == 1 && !isTeleplay){
				return 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached for unmatched values, and also when the first object or its albumDocInfo cannot
		// be read, because that exception is caught above.
		return -1;
	}

	@Override
	public int getViewTypeCount() {
		// Eight types, numbered 0 to 7, one for each card case in getView.
		return 8;
	}	
	
	/**
	 * Stores the given list reference and the new key without triggering a redraw. Recycled cards
	 * pick up the new key when they are next rebound.
	 */
	public void updateJsonListInfo(List<JSONArray> jsonArray, String strSearchkey) {
		this.strSearch = strSearchkey;
		this.jsonArrayAdapterList = jsonArray;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// This type chooses both which manager to build and which class the recycled row's tag is
		// cast to.
		currentType = getItemViewType(position);
		// Rows built by the text fallback at the end carry no tag. For type 4, such a recycled row
		// is dropped so a real star card is built instead of refilling a view that has no manager.
		if (convertView != null && currentType == 4 && convertView.getTag() == null) {
			convertView = null;
		}
        // For a fresh row, each case builds a manager, fills it from the entry, takes its view as
        // the row, and tags the view with the manager for later reuse.
        if (convertView == null) {
			switch (currentType) {
			case 0:
				filmViewManager = new FilmViewManager(context, strSearch);
				JSONArray jsonArray =  jsonArrayAdapterList.get(position);
				try {		
					filmViewManager.initData(jsonArray.getJSONObject(0), strSearch);
				} catch (Exception e) {
					e.printStackTrace();
				}
				convertView = filmViewManager.getCustomTabView();
				convertView.setTag(filmViewManager);
				break;
			
			case 1:	 
				telePlayViewManager = new TelePlayViewManager(context, strSearch);
				JSONArray jsonArrayTeleplayArray =  jsonArrayAdapterList.get(position);
				try {
					telePlayViewManager.initData(jsonArrayTeleplayArray.getJSONObject(0), strSearch);
				} catch (Exception e) {
					e.printStackTrace();
				}
				convertView = telePlayViewManager.getCustomTabView();
				convertView.setTag(telePlayViewManager);
				break;
			
			case 2:
				varietyViewManager = new VarietyViewManager(context, strSearch);
				JSONArray jsonArrayVarietyArray =  jsonArrayAdapterList.get(position);
				try {
					varietyViewManager.setData(jsonArrayVarietyArray.getJSONObject(0), strSearch);
				} catch (Exception e) {
					e.printStackTrace();
				}
				convertView = varietyViewManager.getVarietyView();
				convertView.setTag(varietyViewManager);
				break;
			
			case 3:
				consciousViewManager = new ConsciousViewManager(context, strSearch);
				JSONArray jsonOpenCard =  jsonArrayAdapterList.get(position);			
				consciousViewManager.setData(jsonOpenCard, strSearch);
				convertView = consciousViewManager.getConsciousView();
				convertView.setTag(consciousViewManager);
				break;
			
			case 4:
				starVideoManager = new StarVideoManager(context, strSearch);
				JSONArray jsonArrayStarArray =  jsonArrayAdapterList.get(position);
				try {
					// All three arrays (starinfos, recommendation and videoinfos) must exist. If
					// any lookup throws, convertView stays null and the text fallback row is
					// returned.
					JSONArray jsonArrayStars = jsonArrayStarArray.getJSONObject(0).getJSONObject("albumDocInfo").getJSONArray("starinfos");
					JSONArray jsonArrayStarRecommends = jsonArrayStarArray.getJSONObject(0).getJSONObject("albumDocInfo").getJSONArray("recommendation");
					JSONArray jsonArrayStarVideos = jsonArrayStarArray.getJSONObject(0).getJSONObject("albumDocInfo").getJSONArray("videoinfos");
					starVideoManager.setData(jsonArrayStars, jsonArrayStarRecommends, jsonArrayStarVideos, jsonArrayStarArray.getJSONObject(0));
					convertView = starVideoManager.getStartVideo();
					convertView.setTag(starVideoManager);
				} catch (Exception e) {
					e.printStackTrace();
				}                        
				break;
			
			case 5:
				singleVideoViewManager = new SingleVideoViewManager(context, strSearch);
				JSONArray singleVideoManager =  jsonArrayAdapterList.get(position);
				try {
					singleVideoViewManager.initData(singleVideoManager.getJSONObject(0), strSearch);
				} catch (Exception e) {
					e.printStackTrace();
				}
				convertView = singleVideoViewManager.getCustomTabView();
				convertView.setTag(singleVideoViewManager);
				break;
			
			case 6:
				relativeViewManager = new RelativeViewManager(context, strSearch);
				JSONArray relativeVideoManager =  jsonArrayAdapterList.get(position);
				try {
					relativeViewManager.initData(relativeVideoManager.getJSONObject(0));
				} catch (Exception e) {
					e.printStackTrace();
				}
				relativeViewManager.setRelativeClickListener(iRelativeOptListener);
				convertView = relativeViewManager.getCustomView();
				convertView.setTag(relativeViewManager);
				break;
			case 7:
				liveViewManager = new LiveViewManager(context, strSearch);
				JSONArray liveVideoManager =  jsonArrayAdapterList.get(position);
				try {
					liveViewManager.initData(liveVideoManager.getJSONObject(0), strSearch);
				} catch (Exception e) {
					e.printStackTrace();
				}
				convertView = liveViewManager.getCustomView();
				convertView.setTag(liveViewManager);
				break;
			// A type of -1 leaves convertView null, which leads to the text fallback row.
			default:
				break;
			}
		} else {
				// The list recycles views per item type, so the tag here is the manager created
				// for this same type. It is refilled with the new entry instead of being rebuilt.
				switch (currentType) {
				case 0:
					filmViewManager = (FilmViewManager) convertView.getTag();
					JSONArray jsonArray =  jsonArrayAdapterList.get(position);
					try {
						filmViewManager.initData(jsonArray.getJSONObject(0), strSearch);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				
				case 1:
					telePlayViewManager = (TelePlayViewManager) convertView.getTag();
					JSONArray jsonArrayTeleplayArray =  jsonArrayAdapterList.get(position);
					try {
						telePlayViewManager.initData(jsonArrayTeleplayArray.getJSONObject(0), strSearch);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				
				case 2:
					varietyViewManager = (VarietyViewManager) convertView.getTag();
					JSONArray jsonArrayVarietyArray =  jsonArrayAdapterList.get(position);
					try {
						varietyViewManager.setData(jsonArrayVarietyArray.getJSONObject(0), strSearch);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				
				case 3:
					consciousViewManager = (ConsciousViewManager) convertView.getTag();
					JSONArray jsonOpenCard =  jsonArrayAdapterList.get(position);
					consciousViewManager.setData(jsonOpenCard, strSearch);
					break;
				
				case 4:
					starVideoManager = (StarVideoManager) convertView.getTag();
					JSONArray jsonArrayStarArray =  jsonArrayAdapterList.get(position);
					try {
						JSONArray jsonArrayStars = jsonArrayStarArray.getJSONObject(0).getJSONObject("albumDocInfo").getJSONArray("starinfos");
						JSONArray jsonArrayStarRecommends = jsonArrayStarArray.getJSONObject(0).getJSONObject("albumDocInfo").getJSONArray("recommendation");
						JSONArray jsonArrayStarVideos = jsonArrayStarArray.getJSONObject(0).getJSONObject("albumDocInfo").getJSONArray("videoinfos");
						starVideoManager.setData(jsonArrayStars, jsonArrayStarRecommends, jsonArrayStarVideos, jsonArrayStarArray.getJSONObject(0));                           
					} catch (Exception e) {
						e.printStackTrace();
					}                       
					break;
				
				case 5:
					singleVideoViewManager = (SingleVideoViewManager) convertView.getTag();
					JSONArray singleVideoManager =  jsonArrayAdapterList.get(position);
					try {
						singleVideoViewManager.initData(singleVideoManager.getJSONObject(0), strSearch);
					} catch (Exception e) {
						e.printStackTrace();
					}	
					break;
				
				case 6:
					relativeViewManager = (RelativeViewManager) convertView.getTag();
					JSONArray relativeVideoManager =  jsonArrayAdapterList.get(position);
					try {
						relativeViewManager.initData(relativeVideoManager.getJSONObject(0));
					} catch (Exception e) {
						e.printStackTrace();
					}
					relativeViewManager.setRelativeClickListener(iRelativeOptListener);
					break;
				
				case 7:
					liveViewManager = (LiveViewManager) convertView.getTag();
					JSONArray liveVideoManager =  jsonArrayAdapterList.get(position);
					try {
						liveViewManager.initData(liveVideoManager.getJSONObject(0), strSearch);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}		
			}

		// Runs when no card view was produced, either for type -1 or for a star card whose data
		// failed to load. The holder is not set as the tag, which is why the type-4 check above
		// looks for a missing tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.view_item_hot_query_text, null);
			holder.textView = (TextView) convertView.findViewById(R.id.list_text);
			holder.textView.setText("no matches found");
 		}
		return convertView;
	}
	
	/**
	 * Only textView is assigned, and only for the fallback row.
	 */
	public class ViewHolder {
		TextView textView;
		ImageView imageView;
	}

}
