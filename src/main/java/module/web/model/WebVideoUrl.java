/*
 * Holds one web page URL with an index string, a list of video URLs collected for that page and a
 * scan counter, and every setter returns this so calls can be chained. compareTo sorts by the
 * index, which must be decimal digits, optionally followed by a single trailing letter.
 */
package module.web.model;

import android.util.Log;

import java.util.ArrayList;

public class WebVideoUrl implements Comparable<WebVideoUrl> {

	private static final String TAG = WebVideoUrl.class.getSimpleName();
	
	private String _index;
	private String _webUrl;
	private ArrayList<String> _videoUrl;

	private int _counter;

	public WebVideoUrl(String idx, String url) {
		_index = idx;
		_webUrl = url;

		// Initialize the Video Url list
		_videoUrl = new ArrayList<>();

		_counter = 0;
	}

	public String getIndex() {
		return _index;
	}
	
	public String getWebUrl() {
		return _webUrl;
	}
	
	/**
	 * Returns the internal list itself, so anything the caller adds or removes changes this
	 * object's state.
	 */
	public ArrayList<String> getVideoUrl() {
		return _videoUrl;
	}

	public int getScanCounter() {
		return _counter;
	}
	
	public WebVideoUrl setIndex(String idx) {
		_index = idx;
		return this;
	}
	
	public WebVideoUrl setWebUrl(String url) {
		_webUrl = url;
		return this;
	}
	
	public WebVideoUrl increaseScanCounter() {
		_counter ++;
		return this;
	}

	public WebVideoUrl resetScanCounter() {
		_counter = 0;
		return this;
	}
	
	public WebVideoUrl addVideoUrl(String url) {
		_videoUrl.add(url);
		return this;
	}
	
	public WebVideoUrl clearVideoUrl() {
		_videoUrl.clear();
		return this;
	}

	/*
	 * Orders by the numeric part of the index, then by its 'A'/'B' suffix.
	 */
	@Override
	public int compareTo(WebVideoUrl n) {
		// A null argument sorts before this object.
		if (n == null) return 1;

		// A non-numeric index makes Integer.parseInt throw NumberFormatException, and a null index
		// throws when its length is read.
		int c1[] = convertString2intArray(this._index);
		int c2[] = convertString2intArray(n.getIndex());

		if (c1[0] < c2[0]) {
			return -1;
		} else if (c1[0] > c2[0]) {
			return 1;
		} else { // c1[0] = c2[0]
			if (c1[1] < c2[1]) {
				return -1;
			} else if (c1[1] > c2[1]) {
				return 1;
			} else {
				return 0;
			}
		}
	}
	
	public void dump() {
		Log.d(TAG, "WebVideoUrl\tDUMP");
		Log.d(TAG, "index\t\t" + _index);
		Log.d(TAG, "counter\t\t" + _counter);
		Log.d(TAG, "WebURL\t\t" + _webUrl);
		for (int i = 0; i < _videoUrl.size(); i ++) {
			Log.d(TAG, "VideoURL\t\t" + i + " " + _videoUrl.get(i));
		}
	}

	
	/***************************************************************
	 * Private Method
	 **************************************************************/

	private int[] convertString2intArray(String string) {
		int[] idx = new int[2];

		// Is string exist 'A' or 'B'
		int n = string.length();
		// The letter check looks anywhere in the string, but only the last character is dropped
		// before parsing. "12B" becomes {12, 1} because 'B' minus 65 is 1, and "12A" becomes {12,
		// 0}, which compares equal to plain "12".
		if ( (string.contains("A")) || (string.contains("B")) ) {
			String tmp = string.substring(0, string.length()-1);
			idx[0] = Integer.parseInt(tmp);
			int j = (int)string.charAt(n-1) - 65;
			idx[1] = j;
		} else {
			idx[0] = Integer.parseInt(string);
			idx[1] = 0;
		}

		return idx;
	}

}
