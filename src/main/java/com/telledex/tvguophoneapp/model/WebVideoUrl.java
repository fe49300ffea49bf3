/*
 * Holds one web page URL, keyed by an index string, together with the video URLs found on that
 * page and a scan counter. The mutators return this, so calls can be chained. Instances sort by
 * their index, which is read as a number with an optional trailing letter.
 */
package com.telledex.tvguophoneapp.model;

import android.util.Log;

import java.util.ArrayList;

public class WebVideoUrl implements Comparable<WebVideoUrl> {
	private final static String TAG = WebVideoUrl.class.getSimpleName();
	private String _index;
	private String _webUrl;
	private int _counter;
	private ArrayList<String> _videoUrl;
	
	public WebVideoUrl(String index,String webUrl){
		_index = index;
		_webUrl = webUrl;
		_videoUrl = new ArrayList<String>();
		_counter = 0;
	}

	public String getIndex(){
		return _index;
	}
	
	public String getWebUrl(){
		return _webUrl;
	}
	
	/**
	 * Returns the list itself, not a copy, so a caller that adds to it or clears it changes this
	 * object.
	 */
	public ArrayList<String> getVideoUrl(){
		return _videoUrl;
	}
	
	public int getScanCounter(){
		return _counter;
	}
	
	public WebVideoUrl setIndex(String index){
		_index = index;
		return this;
	}
	
	public WebVideoUrl setWebUrl(String webUrl){
		_webUrl = webUrl;
		return this;
	}
	
	public WebVideoUrl increaseScanCounter(){
		_counter++;
		return this;
	}
	
	public WebVideoUrl resetScanCounter(){
		_counter = 0;
		return this;
	}
	
	public WebVideoUrl addVideoUrl(String videoUrl){
		_videoUrl.add(videoUrl);
		return this;
	}
	
	public WebVideoUrl clearVideoUrl(){
		_videoUrl.clear();
		return this;
	}

	/**
	 * A null argument sorts before this object, because the method returns 1. Indexes compare by
	 * number first, then by letter: "12" sorts before "12B", and "12" equals "12A" because both
	 * map to {12, 0}.
	 */
	@Override
	public int compareTo(WebVideoUrl o) {
		int retValue = 1;
		if (o != null){
			int[] map1 = convertString2intArray(this._index);
			int[] map2 = convertString2intArray(o.getIndex());
			if (map1[0] > map2[0]){
				retValue = 1;
			}else if (map1[0] < map2[0]) {
				retValue = -1;
			}else {
				if (map1[1] > map2[1]){
					retValue = 1;
				}else if (map1[1] < map2[1]) {
					retValue = -1;
				}else{
					retValue = 0;
				}
			}
		}
		return retValue;
	}

	public void dump(){
		Log.d(TAG,"WebVideoUrl\tDUMP");
		Log.d(TAG,"index\t\t"+this._index);
		Log.d(TAG,"counter\t\t"+this._counter);
		Log.d(TAG,"WebURL\t\t"+this._webUrl);
		for (int i = 0; i < this._videoUrl.size(); i++){
			Log.d(TAG,"VideoURL\t\t"+i+" "+this._videoUrl.get(i));
		}
	}
	/**
	 * An index containing A or B becomes {number before the last char, last char minus 'A'}, so
	 * "7B" gives {7, 1}. Any other index becomes {number, 0}. An index that is not digits with an
	 * optional final letter makes Integer.parseInt throw NumberFormatException.
	 */
	private int[] convertString2intArray(String str){
		int[] map = new int[2];
		if ((str.contains("A"))||(str.contains("B"))){
			String ns = str.substring(0, str.length()-1);
			map[0] = Integer.parseInt(ns);
			char c = str.charAt(str.length() - 1);
			map[1] = c - 'A';
		}else{
			map[0] = Integer.parseInt(str);
			map[1] = 0;
		}
		return map;
	}
}
