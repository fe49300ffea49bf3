/*
 * Builds a search bar from an inflated layout holding a text field, a cancel label and a delete
 * icon, and forwards its events to an EventHub set through setEventHub. The view registers itself
 * as the text, focus, editor-action and click listener of those children, so all input passes
 * through its own callbacks. A stored hint, read from preferences at construction, doubles as the
 * query to search for when the field is empty. The flag mIsEditedBySelect lets
 * setEditTextContentAndStartSearch change the text without the resulting afterTextChanged reaching
 * the hub.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

public class SearchEditButton extends RelativeLayout implements View.OnFocusChangeListener,TextWatcher,View.OnClickListener, TextView.OnEditorActionListener{
	
	private static final String TAG = SearchEditButton.class.getSimpleName();
	public EditText etSearch;
	public TextView tvCancel;
	private Context mContext;
	private EventHub mEventHub;
	private ImageView ivDelete;
	/**
	 * Set true just before a programmatic setText so the afterTextChanged it triggers is not
	 * forwarded, then cleared by that same callback.
	 */
	private boolean mIsEditedBySelect = false;
	/**
	 * Fallback query: starts as "", is replaced by the preference value in the constructor, and is
	 * searched when the field is empty.
	 */
	private String editTextHint = "";

	public SearchEditButton(Context context,  AttributeSet attrs) {
		super(context,  attrs);
		Log.d(TAG,"SearchEditButton create");
		mContext = context;
		// Read before initView so the hint is in place when the inflated field receives it.
		editTextHint = PreferenceUtil.getmInstance().getHotQueryResultStr();
        initView(mContext);
        initAction();
	}
	
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_header_one, this,true);
        etSearch = (EditText) findViewById(R.id.etSearch);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        etSearch.setHint(editTextHint);

    }
    
    /**
     * Must run after initView, since it attaches to the views that initView looks up; every
     * listener is this object.
     */
    protected void initAction() {
    	etSearch.addTextChangedListener(this);
    	etSearch.setOnFocusChangeListener(this);
    	etSearch.setOnEditorActionListener(this);
    	ivDelete.setOnClickListener(this);
    	tvCancel.setOnClickListener(this);
    }
    /**
     * Callbacks raised by this view: cancel sends onClick(""), search sends onSearchClick with the
     * typed text or the hint, and user edits send afterTextChanged.
     */
    public interface EventHub{
		public void onTextChange(String text);
		public void onSearchClick(String text);
		public void onClick(String text);
		public void afterTextChanged(String text);
	}

	public void setEventHub(EventHub hub) {
		mEventHub = hub;
	}
	
	/**
	 * Stores the fallback search term and shows it as the field's hint.
	 */
	public void setEditTextHint(String textHint)
	{
		editTextHint = textHint;
		if (etSearch!=null) {
			etSearch.setHint(textHint);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.d(TAG,"beforeTextChanged");
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.d(TAG,"onTextChanged "+s+"  lenght:"+s.length());
		// The delete icon tracks emptiness: typing "a" shows it, and deleting back to "" hides it.
		setClearIconVisible(s.length()>0);

	}
	
	public void setFocusEnd()
	{
		// Places the cursor after the last character, e.g. at index 4 for "news".
		etSearch.setSelection(etSearch.getText().length());
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.d(TAG,"afterTextChanged "+s+"  lenght:"+s.length());
		// Trace: setEditTextContentAndStartSearch("news") sets the flag, setText fires this
		// callback, the hub is skipped and the flag resets; the search is then started directly.
		if (mEventHub!=null&&!mIsEditedBySelect) {
			mEventHub.afterTextChanged(s.toString());
		}

		mIsEditedBySelect=false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Log.d(TAG,"onFocusChange "+v.getId()+" "+hasFocus+"editId="+etSearch.getId()+" popid=");
        // Refreshes the icon because text may have been set while the field was unfocused.
        setClearIconVisible(etSearch.getText().length() > 0);
        // On focus loss the soft keyboard is hidden.
        if (false==hasFocus) {
        	((InputMethodManager)mContext.getSystemService(mContext.INPUT_METHOD_SERVICE )).hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
		}

	}
	
    protected void setClearIconVisible(boolean visible) {
        if (visible) {
        	ivDelete.setVisibility(View.VISIBLE);
        } else {
        	// INVISIBLE keeps the icon's space in the layout, so the field does not shift when it
        	// appears.
        	ivDelete.setVisibility(View.INVISIBLE);
        }
    }

	@Override
	public void onClick(View v) {
		// A click that Utils.isFastClick reports as too quick is dropped.
		if (Utils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.tvCancel:
			Log.d(TAG,"onClick cancel");
			mEventHub.onClick("");
			break;
		case R.id.et_edit:
			Log.d(TAG,"onClick edit");
			break;
		case R.id.iv_search:
			Log.d(TAG,"onClick search");
			// With an empty field the hint is searched instead; if the hint is empty too, nothing
			// is sent.
			if (etSearch.getText().length()>0) {
				mEventHub.onSearchClick(etSearch.getText().toString());
			}else{
				if (!Utils.isEmpty(editTextHint)) {
					mEventHub.onSearchClick(editTextHint);
				}
				
			}
			
			break;
		case R.id.ivDelete:
				Log.d(TAG,"onClick delete");
				// Clearing goes through setText, so the icon is hidden in the same step.
				setText("");
			break;

		default:
			break;
		}
	}
	
	public void setText(String text)
	{
		etSearch.setText(text);
		// Also updates the icon directly rather than waiting for the text callbacks.
		setClearIconVisible(text.length()>0);
	}
	
	@Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.d(TAG, "onEditorAction k: " + " actionId:" + actionId);
        // Accepts the keyboard's search action or an Enter key-down; returning true consumes it,
        // and any other action returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN)) {
        	Log.d(TAG, "on Search");
        	if (etSearch.getText().length()>0) {
				mEventHub.onSearchClick(etSearch.getText().toString());
			}else
			{
				if (!Utils.isEmpty(editTextHint)) {
					mEventHub.onSearchClick(editTextHint);
				}
			}
        	return true;
        }
        return false;
    }
	
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			
			case MSGID_GOT_PROMPT_WORD:
			{
				
			}
				break;
			default:
				break;
			}
		}

	};

	private static final int MSGID_GOT_PROMPT_WORD = 1000;

	public void setEditTextContentAndStartSearch(String title) {

		// Must be set before setText so the text callback skips the hub.
		mIsEditedBySelect =true;
		etSearch.setText(title);
		if (mEventHub!=null) {
		    // The query is read back from the field, so it matches exactly what was displayed.
		    mEventHub.onSearchClick(etSearch.getText().toString());
		}
	
	}
	
	/**
	 * Relays text changes from a ClearEditText to the hub's onTextChange, when a hub is set.
	 */
	private ClearEditText.TextChangeListener mOnTextChangeListener = new ClearEditText.TextChangeListener(){
		@Override
		public void onTextChange(String txt) {
			if(mEventHub != null) {
				mEventHub.onTextChange(txt);
			}
		}
	};
	
}
