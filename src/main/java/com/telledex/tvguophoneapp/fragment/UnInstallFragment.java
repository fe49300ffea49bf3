/*
 * Lists app entries from the shared ConfigAppListManager for the current type, or shows an
 * empty-state panel when there are none. onCreateView inflates the layout, initView looks up its
 * views and initData wires the adapter and sets up the empty panel, so the views must exist before
 * initData runs. Every onResume calls updateAppList, which rebuilds the manager's data, refills
 * the unInstallAppInfos list and switches between the list and the empty panel. onDestroyView
 * clears the icons of the rows still attached to the list.
 */
package com.telledex.tvguophoneapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.adapter.UnIntallAppAdapter;

import common.manager.ConfigAppListManager;
import common.utils.tool.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import module.home.model.RecommendAppInfo;

import tv.landerel.androidphone.R;

public class UnInstallFragment extends Fragment {
    private final String TAG = "UnInstallFragment";

    private Activity mActivity;
    private View mView;
    private ListView lvInstallApp;
    private RelativeLayout llNoAppView;
    private ImageView ivAppLogo;
    private TextView tvAppBrief;
    private Button btnMoreApp;

    private UnIntallAppAdapter unInstallAppAdapter;
    private ConfigAppListManager appListManager;
    private List<RecommendAppInfo.AppDetailInfo> unInstallAppInfos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_app_list, container, false);
        // initView must run first, because initData calls setAdapter and setImageResource on the
        // views that initView finds.
        initView();
        initData();

        return mView;
    }

    protected void initView() {
        lvInstallApp = (ListView) mView.findViewById(R.id.lvAppList);
        llNoAppView=(RelativeLayout)mView.findViewById(R.id.llNoAppView);
        ivAppLogo = (ImageView) mView.findViewById(R.id.ivAppLogo);
        tvAppBrief = (TextView) mView.findViewById(R.id.tvAppBrief);
        btnMoreApp = (Button) mView.findViewById(R.id.btnMoreApp);
    }

    protected void initData() {
        mActivity=getActivity();

        unInstallAppInfos = new ArrayList<>();
        appListManager = ConfigAppListManager.getInstance();

        // Type 1 reads the video list and type 2 the music list; any other value leaves the list
        // empty.
        if(PreferenceUtil.getmInstance().getCurrentType()==1){
            unInstallAppInfos.addAll(appListManager.getUnInstallVideoAppList());
        }else if(PreferenceUtil.getmInstance().getCurrentType()==2){
            unInstallAppInfos.addAll(appListManager.getUnInstallMusicAppList());
        }

        // The adapter gets no data here; updateAppList passes the list to it on each resume.
        unInstallAppAdapter = new UnIntallAppAdapter(mActivity);
        lvInstallApp.setAdapter(unInstallAppAdapter);

        // The empty-state panel is filled in once here; updateAppList only shows or hides it.
        ivAppLogo.setImageResource(R.drawable.ic_uninstall_empty);
        tvAppBrief.setText(getResources().getString(R.string.install_hint_two));
        btnMoreApp.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAppList();
    }

    private void updateAppList() {
        // The manager's data is rebuilt before the lists are read below.
        appListManager.createAppListData();

        // The list is cleared first so that repeated resumes don't append the same entries again.
        unInstallAppInfos.clear();
        if(PreferenceUtil.getmInstance().getCurrentType()==1){
            unInstallAppInfos.addAll(appListManager.getUnInstallVideoAppList());
        }else if(PreferenceUtil.getmInstance().getCurrentType()==2){
            unInstallAppInfos.addAll(appListManager.getUnInstallMusicAppList());
        }
        unInstallAppAdapter.notifyDataSetChanged();

        // Example: with current type 3 nothing is added, so the list view is hidden and the empty
        // panel is shown.
        if (unInstallAppInfos.size() > 0) {
            llNoAppView.setVisibility(View.GONE);
            lvInstallApp.setVisibility(View.VISIBLE);

            unInstallAppAdapter.updateInstallAppInfos(unInstallAppInfos);
            unInstallAppAdapter.notifyDataSetChanged();
        } else {
            lvInstallApp.setVisibility(View.GONE);
            llNoAppView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //释放列表项中的图标资源
        int size = lvInstallApp.getChildCount();
        for (int i = 0; i < size; i++) {
            ImageView image = (ImageView) lvInstallApp.getChildAt(i).findViewById(R.id.ivAppLogo);
            // A row without an ivAppLogo view yields null and is skipped.
            if (image != null) {
                // Resource 0 clears the image so the row no longer holds the icon drawable.
                image.setImageResource(0);
            }
        }
    }

}
