/*
 * Lists the installed apps of the current type, taken from ConfigAppListManager: type 1 reads the
 * video list and type 2 reads the music list. The list is rebuilt on every onResume, and when it
 * is empty an empty-state view is shown instead. Item taps are debounced with Utils.isFastClick,
 * open the push tutorial dialog and send a behavior pingback. The "more apps" button moves the
 * host ViewPager.
 */
package com.telledex.tvguophoneapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.adapter.IntallAppAdapter;

import common.manager.CommonDialogManager;
import common.manager.ConfigAppListManager;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.home.model.RecommendAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import tv.landerel.androidphone.R;

/**
 * Lists installed apps for the current type, or shows an empty-state view when there are none.
 * Tapping an app opens its push tutorial.
 */
public class InstallFragment extends Fragment implements AdapterView.OnItemClickListener ,View.OnClickListener{

    private final String TAG = "InstallFragment";

    private Activity mActivity;

    /**
     * Set by the host through setViewPager. It may stay null, and onClick checks for that.
     */
    private ViewPager viewPager;
    /**
     * 控件对象
     */
    private ListView lvInstallApp;
    private RelativeLayout llNoAppView;
    private ImageView ivAppLogo;
    private TextView tvAppBrief;
    private Button   btnMoreApp;
    /**
     * layout view对象
     */
    private View mView;
    /**
     * 数据对象
     */
    private List <RecommendAppInfo.AppDetailInfo> installAppInfos;    //已安装的app列表
    private IntallAppAdapter installAppAdapter;
    private ConfigAppListManager appListManager;

    public void setViewPager(ViewPager viewPager){
        this.viewPager = viewPager;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView=inflater.inflate(R.layout.fragment_app_list,container,false);

        initView();
        initData();
        initAction();
        return mView;
    }

    protected void initView(){
        lvInstallApp = (ListView)mView.findViewById(R.id.lvAppList);
        llNoAppView = (RelativeLayout)mView.findViewById(R.id.llNoAppView);
        ivAppLogo = (ImageView)mView.findViewById(R.id.ivAppLogo);
        tvAppBrief = (TextView)mView.findViewById(R.id.tvAppBrief);
        btnMoreApp = (Button)mView.findViewById(R.id.btnMoreApp);
    }
    /**
     * Fills the list once, but the adapter only receives data in updateAppList, which runs from
     * onResume after the view exists. A type other than 1 or 2 leaves the list empty.
     */
    protected void initData() {
        mActivity=getActivity();
        installAppInfos=new ArrayList<>();
        appListManager = ConfigAppListManager.getInstance();
        if (PreferenceUtil.getmInstance().getCurrentType()==1){
            installAppInfos.addAll(appListManager.getInstallVideoAppList());
        }
        else if (PreferenceUtil.getmInstance().getCurrentType()==2){
            installAppInfos.addAll(appListManager.getInstallMusicAppList());
        }
        installAppAdapter=new IntallAppAdapter(mActivity);
        lvInstallApp.setAdapter(installAppAdapter);

        ivAppLogo.setImageResource(R.drawable.ic_install_empty);
        tvAppBrief.setText(getResources().getString(R.string.install_hint_one));
    }
    protected void initAction() {
        lvInstallApp.setOnItemClickListener(this);
        btnMoreApp.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        updateAppList();
    }

    private void updateAppList(){
        // The manager's data is rebuilt before the lists are read, so apps installed or removed
        // while paused are reflected.
        appListManager.createAppListData();
        installAppInfos.clear();
        if (PreferenceUtil.getmInstance().getCurrentType()==1){
            installAppInfos.addAll(appListManager.getInstallVideoAppList());
        }
        else if (PreferenceUtil.getmInstance().getCurrentType()==2){
            installAppInfos.addAll(appListManager.getInstallMusicAppList());
        }

        installAppAdapter.notifyDataSetChanged();
        if (installAppInfos.size()>0){
            llNoAppView.setVisibility(View.GONE);
            lvInstallApp.setVisibility(View.VISIBLE);
            // The adapter receives the list only when it is non-empty. In the empty case the
            // ListView is hidden.
            installAppAdapter.updateInstallAppInfos(installAppInfos);
            installAppAdapter.notifyDataSetChanged();
        }
        else {
            lvInstallApp.setVisibility(View.GONE);
            llNoAppView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mActivity is set to null in onDestroyView, so taps arriving after the view is torn down
        // are ignored.
        if (!Utils.isFastClick()&& null != mActivity) {

            // position indexes installAppInfos directly, which is the same list passed to the
            // adapter.
            RecommendAppInfo.AppDetailInfo detailInfo= installAppInfos.get(position);

            CommonDialogManager.getInstance().showAppPushTutorial(mActivity, detailInfo, null);
            pingBack(detailInfo);
        }
    }
    private void pingBack(RecommendAppInfo.AppDetailInfo detailInfo){
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setAppname(detailInfo.pkg);
        // Maps type 1 to "0" and type 2 to "1". Any other type leaves apptype unset.
        if (PreferenceUtil.getmInstance().getCurrentType()==1){
            behaviorPingBackInfo.setApptype("0");
        }
        else if (PreferenceUtil.getmInstance().getCurrentType()==2){
           behaviorPingBackInfo.setApptype("1");
        }
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("app_entrance", behaviorPingBackInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnMoreApp:
                if (viewPager!=null){
                    // Switches the pager to page index 1.
                    viewPager.setCurrentItem(1);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the logo of each visible row to release its drawable.
        int size=lvInstallApp.getChildCount();
        for (int i=0;i<size;i++){
            ImageView image=(ImageView)lvInstallApp.getChildAt(i).findViewById(R.id.ivAppLogo);
            if (image!=null){
                image.setImageResource(0);
            }
        }
        mActivity =null;
    }
}
