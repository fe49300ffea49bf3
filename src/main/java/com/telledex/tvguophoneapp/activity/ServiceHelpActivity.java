/*
 * Shows the help screen: a header with search, online-service and phone entries, an expandable
 * list of frequently asked questions taken from ConfigJsonInfoManager, and a footer with a forum
 * link and the app version. onCreate finds the views, fills them, then attaches listeners. Group
 * taps are handled by hand so that at most one group is open at a time. A question tap is routed
 * by its url to an in-app screen, a web page or a plain-text detail page.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.adapter.MyExpandableListAdapter;
import com.telledex.tvguophoneapp.manager.ConfigJsonInfoManager;
import com.telledex.tvguophoneapp.model.HelpItemInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.IntentSpan;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.List;

import tv.landerel.androidphone.R;

/**
 * 常见问题
 */
public class ServiceHelpActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private ExpandableListView expandableListView;
    /**
     * Question groups; each element's data list holds the child questions shown under it. The
     * child click handler indexes this list directly, by the same group and child positions the
     * adapter was built from.
     */
    private List<HelpItemInfo> helpItemInfos;
    /**
     * Header and footer rows inflated in initData; the search, online, phone, forum and version
     * views are looked up inside them rather than in the activity layout.
     */
    private View headView, footView;
    private LayoutInflater inflater;
    private ConfigJsonInfoManager configJsonInfoManager;

    private ImageView ivSearch;
    private LinearLayout mOnlineLayout;
    private LinearLayout mPhoneLayout;
    private MyExpandableListAdapter expandableListAdapter;
    private TextView tvLanderelForum;
    private TextView tvAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_help);
        // Order matters: initData needs tvTitle and the list found here, and initAction attaches
        // listeners to header views and to the adapter that initData creates.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        tvLanderelForum = (TextView) findViewById(R.id.tvLanderelForum);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.service_help));
        inflater = LayoutInflater.from(this);
        configJsonInfoManager = new ConfigJsonInfoManager(1);
        helpItemInfos = configJsonInfoManager.getHotQustionList();
        headView = inflater.inflate(R.layout.view_search_header_two, null);
        footView = inflater.inflate(R.layout.view_footer_search, null);
        // Replaces the reference found in initView with the footer's view, which is the one the
        // forum span below is set on.
        tvLanderelForum = (TextView) footView.findViewById(R.id.tvLanderelForum);
        tvAppVersion = (TextView) footView.findViewById(R.id.tvAppVersion);

        mOnlineLayout = (LinearLayout) headView.findViewById(R.id.onLineLayoutId);
        mPhoneLayout = (LinearLayout) headView.findViewById(R.id.onPhoneLayoutId);
        ivSearch = (ImageView) headView.findViewById(R.id.ivSearch);
        expandableListView.setGroupIndicator(null);
        expandableListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Header and footer are added before setAdapter, which ListView requires on API levels
        // before KitKat; the false isSelectable argument keeps them from acting as list rows.
        expandableListView.addHeaderView(headView, null, false);
        expandableListView.addFooterView(footView, null, false);
        expandableListAdapter = new MyExpandableListAdapter(this, helpItemInfos);
        expandableListView.setAdapter(expandableListAdapter);

        // The span range assumes notice_nineteen has at least five characters; a shorter string
        // gives a negative start and setSpan throws.
        CharSequence str = getText(R.string.notice_nineteen);
        SpannableString spannableString = new SpannableString(str);
        // The last five characters of the notice link to the forum page
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ServiceHelpActivity.this, ForumActivity.class);
                intent.putExtra("forumUrl", "https://tieba.baidu.com/f?kw=%E7%94%B5%E8%A7%86%E6%9E%9C&fr=wwwt");
                startActivity(intent);
            }
        }, str.length() - 5, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new IntentSpan(), str.length() - 5, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLanderelForum.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the text is
        // drawn but the link does nothing.
        tvLanderelForum.setMovementMethod(LinkMovementMethod.getInstance());
        expandableListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        Utils.setAppVersion(tvAppVersion);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        mOnlineLayout.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // With four groups, expanding group 2 collapses groups 0, 1 and 3, so only one
                // answer list stays open.
                for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning true below stops the list's own toggle, so the expand or collapse
                // happens only here, and extendList tells the adapter the new state. The group is
                // expanded without animation.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                    expandableListAdapter.extendList(false, groupPosition);
                } else {
                    parent.expandGroup(groupPosition, false);
                    expandableListAdapter.extendList(true, groupPosition);
                }
                return true;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent;
                HelpItemInfo helpItemInfo = helpItemInfos.get(groupPosition).data.get(childPosition);
                if (helpItemInfo != null && !Utils.isEmptyOrNull(helpItemInfo.url) && helpItemInfo.url.startsWith("tvguor://")) {
                    jumpToRelateActivity(helpItemInfo.url);
                } else {
                    if (helpItemInfo != null && !Utils.isEmptyOrNull(helpItemInfo.url)) {
                        intent = new Intent(ServiceHelpActivity.this, WebActivity.class);
                        intent.putExtra("type", 12);
                    } else {
                        intent = new Intent(ServiceHelpActivity.this, QuestionDetailTextActivity.class);
                    }
                    intent.putExtra("helpItemInfo", helpItemInfo);
                    intent.putExtra("s1", "2");
                    startMyActivity(intent);
                }
                return false;
            }
        });
    }

    private void jumpToRelateActivity(String schemeUrl) {
        Intent intent = null;
        if (schemeUrl.startsWith("tvguor://switchTab")) {
            intent = new Intent(MyApplicationLike.getInstance(), AddLanderelActivity.class);
        } else if (schemeUrl.startsWith("tvguor://view_WebCastView1")) {
            intent = new Intent(MyApplicationLike.getInstance(), BaiduYunActivity.class);
            intent.putExtra("detailUrl", Uri.parse(schemeUrl).getQueryParameter("url"));
        } else if (schemeUrl.startsWith("tvguor://view_WebCastView")) {
            intent = new Intent(MyApplicationLike.getInstance(), WebVideoPlayActivity.class);
            intent.putExtra("URL", Uri.parse(schemeUrl).getQueryParameter("url"));
            intent.putExtra("liveshow", true);
        } else if (schemeUrl.startsWith("tvguor://view_videoAppPage")) {
            // The video and music entries start the same activity with no extras, so the type
            // written to preferences first (1 here, 2 below) is all that tells them apart.
            PreferenceUtil.getmInstance().setCurrentType(1);
            intent = new Intent(MyApplicationLike.getInstance(), PushVeMuActivity.class);
        } else if (schemeUrl.startsWith("tvguor://view_musicAppPage")) {
            PreferenceUtil.getmInstance().setCurrentType(2);
            intent = new Intent(MyApplicationLike.getInstance(), PushVeMuActivity.class);
        } else if (schemeUrl.startsWith("tvguor://view_photoGuidePage")) {
            intent = new Intent(MyApplicationLike.getInstance(), PushPictureActivity.class);
        } else if (schemeUrl.startsWith("tvguor://view_screenGuidePage")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent = new Intent(MyApplicationLike.getInstance(), ScreenMirrorActivity.class);
                // The behaviour pingback is sent only when the mirror screen is actually opened.
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mirror_entrance");
            } else {
                Utils.showDefaultToast(getResources().getString(R.string.mirror_notice));
            }
        } else if (schemeUrl.startsWith("tvguor://view_controlTutorialPage")) {
            intent = new Intent(MyApplicationLike.getInstance(), QuickControlCourseActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.ivSearch:
                startActivity(new Intent(this, SearchQuestionActivity.class));
                // Zero for both enter and exit animations, so the search screen appears without a
                // transition.
                overridePendingTransition(0, 0);
                break;
            case R.id.onLineLayoutId:
                // The islogon field is "1" when an online-login cookie is stored and "0"
                // otherwise.
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                        "onlineclick_alert",
                        new BehaviorPingBackInfo().setIslogon(PreferenceUtil.getmInstance().getOnLineLoginSuccessCookie() != null ? "1" : "0"));
                Utils.JumpAskService(this);
                break;
            case R.id.onPhoneLayoutId:
                // ACTION_DIAL only opens the dialer with the hotline number filled in; the user
                // still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.hot_num)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("phoneclick_alert");
                break;
        }
    }


}
