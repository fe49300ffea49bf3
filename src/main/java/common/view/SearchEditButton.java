/*
 * A search bar view that inflates its own layout: an edit field, a clear icon, a voice icon and a
 * cancel label. It listens to its own children and forwards text edits, submitted queries and
 * cancel taps to the EventHub the host sets. The clear icon follows whether the field has text. A
 * submit with an empty field falls back to the hint, which starts as the saved hot query.
 * setEditTextSearchDisable silences only the next afterTextChanged forward. onClick and
 * onEditorAction call mEventHub without a null check, so setEventHub must come before the user can
 * tap or submit.
 */
package common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import module.ai.activity.ValroViaActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;

import tv.landerel.androidphone.R;

public class SearchEditButton extends RelativeLayout implements View.OnFocusChangeListener, TextWatcher, View.OnClickListener,
		TextView.OnEditorActionListener {
	private static final String TAG = SearchEditButton.class.getSimpleName();
	private EventHub mEventHub;

	private Context mContext;
	/**
	 * When true, the next afterTextChanged is not forwarded to the hub. It is reset to false after
	 * every text change, so it silences exactly one change.
	 */
	private boolean mIsEditedBySelect = false;
	private RelativeLayout etSearchLayout;
	public EditText etSearch;
	public TextView tvCancel;
	private ImageView ivDelete;
	private ImageView ivVoice;
	/**
	 * Shown as the field's hint. It is also sent as the query, with needResetOldQuery true, when a
	 * search is submitted with an empty field.
	 */
	private String editTextHint = "";

	public SearchEditButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogUtil.d(TAG, "SearchEditButton create");
		mContext = context;
		// The hint is read before initView so that initView can apply it to the freshly inflated
		// field.
		editTextHint = PreferenceUtil.getmInstance().getHotQueryResultStr();
		initView(context);
		initAction();
	}

	protected void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_top_bar_04, this, true);
		etSearchLayout = (RelativeLayout) findViewById(R.id.etSearchLayout);
		etSearch = (EditText) findViewById(R.id.etSearch);
		tvCancel = (TextView) findViewById(R.id.tvCancel);
		ivDelete = (ImageView) findViewById(R.id.ivDelete);
		ivVoice = (ImageView) findViewById(R.id.ivVoice);
		etSearch.setHint(editTextHint);
	}

	protected void initAction() {
		// This view is the listener for its own children. It must run after initView, because it
		// uses the views found there.
		etSearch.addTextChangedListener(this);
		etSearch.setOnFocusChangeListener(this);
		etSearch.setOnEditorActionListener(this);
		ivDelete.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		ivVoice.setOnClickListener(this);
	}

	public void setVoiceIcon(boolean show) {

	}

	/**
	 * Page tag passed to the voice activity and to its pingback and track events. It stays null
	 * until setVoiceIconVisibility is called.
	 */
	private String aiPage; // landerel AI语音识别统计代码

	public void setVoiceIconVisibility(boolean show, String fromPage) {
		aiPage = fromPage;
		ivVoice.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setEventHub(EventHub hub) {
		this.mEventHub = hub;
	}

	public interface EventHub {
		public void onTextChange(String s);

		public void afterTextChanged(String query);

		public void onClick(String query);

		/**
		 * needResetOldQuery is true only when the query is the hint rather than typed text.
		 */
		public void onSearchClick(String query, boolean needResetOldQuery);
	}

	public void setEditTextHint(String hint) {
		editTextHint = hint;
		if (etSearch != null) {
			etSearch.setHint(editTextHint);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		LogUtil.d(TAG, "beforeTextChanged");
	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		LogUtil.d(TAG, "onTextChanged " + s + "  lenght:" + s.length());
		// The clear icon is shown exactly when the field is non-empty.
		boolean isVisibility = s.length() > 0 ? true : false;
		setClearIconVisible(isVisibility);
	}

	/**
	 * 设置光标的位置
	 */
	public void setFocusEnd() {
		// Moves the caret after the last character; for example, text "abc" gives selection 3.
		Editable etable = etSearch.getText();
		etSearch.setSelection(etable.length());
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		LogUtil.d(TAG, "afterTextChanged " + s + "  lenght:" + s.length());
		// Text is forwarded unless a selection set it. The flag is cleared unconditionally
		// afterwards, so the following edit is forwarded again.
		if (mEventHub != null && !mIsEditedBySelect) {
			mEventHub.afterTextChanged(s.toString());
		}
		mIsEditedBySelect = false;
	}

	@Override
	public void onFocusChange(View v, boolean flag) {
		LogUtil.d(TAG, "onFocusChange " + v.getId() + " " + flag + "editId=" + etSearch.getId() + " popid=" + "");
		// Focus changes re-sync the clear icon. Losing focus also hides the soft keyboard for this
		// field's window.
		boolean isVisibility = etSearch.getText().length() > 0 ? true : false;
		setClearIconVisible(isVisibility);
		if (!flag) {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		if (visible) {
			ivDelete.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so the field does not shift as
			// text appears and disappears.
			ivDelete.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that Utils.isFastClick reports as too rapid are dropped entirely.
		if (!Utils.isFastClick()) {
			switch (v.getId()) {
				case R.id.etSearchLayout:
					LogUtil.d(TAG, "onClick search");
					// With text "tv" this sends ("tv", false). With an empty field and hint "abc"
					// it sends ("abc", true). With both empty nothing is sent.
					if (etSearch.getText().length() > 0) {
						mEventHub.onSearchClick(etSearch.getText().toString(), false);
					} else {
						if (!Utils.isEmpty(editTextHint)) {
							mEventHub.onSearchClick(editTextHint, true);
						}
					}
					break;
				case R.id.ivDelete:
					LogUtil.d(TAG, "onClick delete");
					// Clearing goes through the text watcher, so the hub's afterTextChanged
					// receives "" unless suppressed.
					setText("");
					break;
				case R.id.ivVoice: // landerel AI语音识别统计代码
					// Opens the voice screen first, then records a behaviour pingback and a track
					// event tagged with aiPage.
					ValroViaActivity.launchMe(mContext, aiPage);
					BehaviorPingBackInfo info = new BehaviorPingBackInfo();
					info.setAI_page(aiPage);
					PingBackManager.getInstance().sendUserBehaviorPingBackInfo("AI_voiceclick", info);
					LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.SRCHRESULT,
							LanderelTrackContants.Block.SRCHBOX, "ai_voice", "", "", "")
							.put("action", "click").build());
					break;
				case R.id.tvCancel:
					LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.SRCHRESULT,
							LanderelTrackContants.Block.SRCHBOX, "cancel", "", "", "")
							.put("action", "click").build());
					LogUtil.d(TAG, "onClick cancel");
					// Cancel is reported through onClick with an empty query.
					mEventHub.onClick("");
					break;
				default:
					break;
			}
		}
	}

	public void setText(String str) {
		etSearch.setText(str);
		boolean isVisibility = str.length() > 0 ? true : false;
		setClearIconVisible(isVisibility);
	}

	public String getText() {
		// Returns "" instead of failing when the field has no Editable.
		if (etSearch.getText() != null) {
			return etSearch.getText().toString();
		}
		return "";
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent k) {
		LogUtil.d(TAG, "onEditorAction k:  actionId:" + actionId);
		// Accepts the IME search action or a hardware Enter key-down. It returns true to consume
		// these, and false for everything else, including the Enter key-up. The query choice
		// matches the search-box tap above.
		if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((k != null) && (k.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (k.getAction() == KeyEvent.ACTION_DOWN))) {
			LogUtil.d(TAG, "on Search");
			if (etSearch.getText().length() > 0) {
				mEventHub.onSearchClick(etSearch.getText().toString(), false);
			} else {
				if (!Utils.isEmpty(editTextHint)) {
					mEventHub.onSearchClick(editTextHint, true);
				}
			}
			return true;
		}
		return false;
	}

	public void setEditTextSearchDisable() {
		// Despite its name, this only suppresses hub notification for the next text change, for
		// example before a programmatic setText of a chosen suggestion.
		mIsEditedBySelect = true;
	}
}
