/*
 * Builds the service and help screen: a header bar with online and phone support, an expandable
 * list of common questions from ConfigHelpManager, a footer of support links, and a hot-question
 * section inflated from a ViewStub. onCreate runs initView, initData, initAction and
 * addHotQuestionView in that order, because initData needs the list view that initView finds, and
 * initAction sets listeners on header and footer views that initData inflates. A single onClick
 * dispatches header and footer taps by view id. Child taps in the list open an in-app route, a web
 * page or a text detail page, and the device actions first go through a device picker dialog.
 */
package module.setting.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.manager.ConfigHelpManager;
import common.utils.generic.Action1;
import common.utils.tool.DeviceUtil;
import common.utils.tool.PermissionUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import java.util.List;

import module.login.activity.WebViewActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.setting.control.MyExpandableListAdapter;
import module.setting.model.HelpItemInfo;
import module.setting.viewmodel.ServiceHelpHotViewModel;
import module.web.activity.ForumActivity;

import support.iqiyi.login.QiyiPassportUtils;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.ServiceHelpHotQuestionLayoutBinding;

public class ServiceHelpActivity extends BaseActivity implements View.OnClickListener {

    private ExpandableListView expandableListView;
    /**
     * Group list shared by the adapter and the child-click handler. The handler indexes it by
     * group and child position, so both must hold the same list object.
     */
    private List<HelpItemInfo> helpItemInfos;
    private TextView tvAppVersion;

    private LayoutInflater inflater;
    private View headView, footView;
    /**
     * Each of these is found in headView or footView in initData and routed to onClick in
     * initAction.
     */
    private TextView tvOnLine, tvPhoneService, tvNetworkDiagnosis, tvLanderelBar, tvDeclaration, tvReportingChannels, tvLicense, tvHdmi, tvCopy, tvPlayTrouble, tvLanderelUseIPV6;
    private ImageView ivBack, ivSearch;
    private TextView tvTitle;
    private MyExpandableListAdapter expandableListAdapter;

    /**
     * Both stay null until the ViewStub inflates in addHotQuestionView.
     */
    private ServiceHelpHotQuestionLayoutBinding hotQuestionBinding;
    private ServiceHelpHotViewModel hotQuestionViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_help);

        initView();
        initData();
        initAction();
        addHotQuestionView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page-view event under the key my_help each time the screen comes to the
        // foreground, including returns from screens opened here.
        LanderelTrackApi.trackCommon(LanderelTrackApi.getPageTrackMap("my_help").build());
    }

    private void addHotQuestionView() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.vsHotQuestion);
        // The listener must be set before inflate() below, since the binding and view model are
        // created only inside onInflate.
        viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                hotQuestionBinding = DataBindingUtil.bind(inflated);
                hotQuestionViewModel = new ServiceHelpHotViewModel();
                hotQuestionBinding.setVm(hotQuestionViewModel);
                // Without a layout manager the RecyclerView lays out no rows, so a vertical linear
                // one is set as soon as the view exists.
                hotQuestionBinding.rvHotQuestion.setLayoutManager(new LinearLayoutManager(inflated.getContext()));
            }
        });
        viewStub.inflate();
    }

    /**
     * tvLanderelBar and tvCopy found here in the activity layout are later replaced by the footer
     * views in initData.
     */
    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        expandableListView = findViewById(R.id.expandableListView);
        tvLanderelBar = findViewById(R.id.tvLanderelBar);
        tvCopy = findViewById(R.id.tvCopy);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.service_help));

        inflater = LayoutInflater.from(ServiceHelpActivity.this);
        // This same list object goes to the adapter below and is read back in onChildClick.
        helpItemInfos = ConfigHelpManager.getInstance().getNormalQuestionList();

        // Header and footer are inflated without a parent and attached to the list below, not to
        // the activity layout.
        headView = inflater.inflate(R.layout.view_top_bar_05, null);
        footView = inflater.inflate(R.layout.view_footer_search, null);

        // Footer rows are looked up inside footView. tvLanderelBar and tvCopy from initView are
        // replaced here, so their listeners go to the footer views.
        tvNetworkDiagnosis = footView.findViewById(R.id.tvnetworkDiagnosis);
        tvLanderelBar = footView.findViewById(R.id.tvLanderelBar);
        tvDeclaration = footView.findViewById(R.id.tvDeclaration);
        tvReportingChannels = footView.findViewById(R.id.tvReportingChannels);
        tvLicense = footView.findViewById(R.id.tvLicense);
        tvHdmi = footView.findViewById(R.id.tvHdmi);
        tvCopy = footView.findViewById(R.id.tvCopy);
        tvPlayTrouble = footView.findViewById(R.id.tvPlayTrouble);
        tvLanderelUseIPV6 = footView.findViewById(R.id.tvLanderelUseIPV6);
        tvAppVersion = footView.findViewById(R.id.tvAppVersion);

        tvOnLine = headView.findViewById(R.id.tvOnLine);
        tvPhoneService = headView.findViewById(R.id.tvPhoneService);
        ivSearch = headView.findViewById(R.id.ivSearch);

        // Removes the default expand arrow and, with a fully transparent drawable, the pressed
        // highlight on list rows.
        expandableListView.setGroupIndicator(null);
        expandableListView.setSelector(new ColorDrawable(0x0));

        // Passing false for isSelectable keeps the header and footer from acting as list items, so
        // only their inner views react, through onClick. Adding them before setAdapter matters on
        // older Android versions.
        expandableListView.addHeaderView(headView, null, false);
        expandableListView.addFooterView(footView, null, false);
        expandableListAdapter = new MyExpandableListAdapter(ServiceHelpActivity.this, helpItemInfos);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Utils.setAppVersion(tvAppVersion);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvOnLine.setOnClickListener(this);
        tvPhoneService.setOnClickListener(this);
        tvLanderelBar.setOnClickListener(this);
        tvPlayTrouble.setOnClickListener(this);
        tvDeclaration.setOnClickListener(this);
        tvReportingChannels.setOnClickListener(this);
        tvLicense.setOnClickListener(this);
        tvHdmi.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvNetworkDiagnosis.setOnClickListener(this);
        tvLanderelUseIPV6.setOnClickListener(this);

        // Keeps at most one group open: expanding group 2 of 4 collapses groups 0, 1 and 3.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                //展开被选中的group
                for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        //关闭其他分组
                        expandableListView.collapseGroup(i);
                    }
                }

            }
        });

        // Handles group taps itself and returns true so the list's own toggle does not also run.
        // The adapter is told the new state through extendList, and false in expandGroup opens the
        // group without animation.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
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
                Intent intent = null;
                // Child positions map straight onto helpItemInfos because the adapter was built
                // from that list.
                HelpItemInfo info = helpItemInfos.get(groupPosition).data.get(childPosition);
                if (info != null && !Utils.isEmptyOrNull(info.url) && info.url.startsWith("tvguor://")) {
                    Utils.jumpToRelateActivity(info.url);
                    return false;
                }
                // Any other non-empty url opens WebViewActivity with type 12. A null item or an
                // empty url falls through to the text detail page, which still receives the item,
                // possibly null, as an extra.
                if (info != null && !Utils.isEmptyOrNull(info.url)) {
                    intent = new Intent(ServiceHelpActivity.this, WebViewActivity.class);
                    intent.putExtra("type", 12);
                } else {
                    intent = new Intent(ServiceHelpActivity.this, QuestionDetailTextActivity.class);
                }
                // Both targets get the item and the source code 2.
                intent.putExtra("helpItemInfo", info);
                intent.putExtra("s1", "2");//问题详情跳转来源：2 服务与帮助页面
                startMyActivity(intent);
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            //返回
            case R.id.ivBack:
                finishPage();
                break;
            //问题搜索
            case R.id.ivSearch:
                intent = new Intent(ServiceHelpActivity.this, SearchQuestionActivity.class);
                startActivity(intent);
                // Passing 0 for both animations makes the search page appear with no transition.
                overridePendingTransition(0, 0);
                break;
            //在线客服
            case R.id.tvOnLine:
                // Sends the tap event with islogon 1 when an auth cookie exists, otherwise 0, and
                // then hands off to Utils.JumpAskService.
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                        "onlineclick_alert", new BehaviorPingBackInfo().setIslogon(QiyiPassportUtils.getAuthcookie() != null ? "1" : "0"));

                Utils.JumpAskService(ServiceHelpActivity.this);
                break;
            //电话客服
            case R.id.tvPhoneService:
                // Any exception from the permission request or the dial intent, for example when
                // no dialer app is installed, is caught and printed, so the tap then does nothing.
                try {
                    // The dial intent is sent only when this returns true.
                    if (PermissionUtil.Companion.requestPermissionWithCode(ServiceHelpActivity.this, Manifest.permission.CALL_PHONE, PermissionUtil.REQUEST_CODE_PHONE_CALL)) {
                        // The number comes from the string resource hot_num. ACTION_DIAL only
                        // fills in the dialer, and the event is sent after the dialer is started.
                        Intent intent2 = (new Intent(Intent.ACTION_DIAL)).setData(Uri.parse("tel:" + getResources().getString(R.string.hot_num)));
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                                "phoneclick_alert");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //电视果吧
            case R.id.tvLanderelBar:
                // ForumActivity opens a fixed web page passed as forumUrl. The privacy and license
                // rows below use the same pattern with other pages.
                intent = new Intent(ServiceHelpActivity.this, ForumActivity.class);
                intent.putExtra("forumUrl", "https://tieba.baidu.com/f?kw=%E7%94%B5%E8%A7%86%E6%9E%9C&fr=wwwt");
                startActivity(intent);
                break;
            //播放故障
            case R.id.tvPlayTrouble:
                PlayTroubleActivity.Companion.launchMe(this);
                break;
            //电视果权限隐私声明
            case R.id.tvDeclaration:
                intent = new Intent(ServiceHelpActivity.this, ForumActivity.class);
                Utils.isTWVersion();
                intent.putExtra("forumUrl", "http://www.privacy-host.example/tprivacy.html");
                startActivity(intent);
                break;
            //频道上报
            case R.id.tvReportingChannels:
                intent = new Intent(ServiceHelpActivity.this, ReportingChannelsActivity.class);
                startActivity(intent);
                break;
            //电视果license
            case R.id.tvLicense:
                intent = new Intent(ServiceHelpActivity.this, ForumActivity.class);
                intent.putExtra("forumUrl", "http://www.license-host.example/license.html?type=1");
                startActivity(intent);
                break;
            //HDMI重置
            case R.id.tvHdmi:
                resetHDMI();
                break;
            //复制微信公众号
            case R.id.tvCopy:
                // Copies the account name from the wechat_num string resource to the clipboard and
                // confirms with a toast.
                Utils.copyText(getString(R.string.wechat_num));
                Utils.showDefaultToast(getString(R.string.notice_twenty_three));
                break;
            case R.id.tvnetworkDiagnosis:
                NetworkDiagnosisPingActivity.Companion.lanuchMe(this);
                break;
            case R.id.tvLanderelUseIPV6:
                // Shows the device picker. If DeviceUtil.isOfflineIm returns true for the picked
                // device, a make_sure_open toast with its friendly name is shown. Otherwise the
                // device is sent to IPV6SwitchActivity as currentDevice.
                DeviceUtil.showDeviceDialog(this, new Action1<Device>() {
                    @Override
                    public void invoke(Device device) {
                        boolean isOnline = DeviceUtil.isOfflineIm(device);
                        if (isOnline) {
                            Utils.showDefaultToast( String.format(StringUtil.getString(R.string.make_sure_open),device.getFriendlyName()));
                        } else {
                            Intent intent = new Intent(ServiceHelpActivity.this, IPV6SwitchActivity.class);
                            intent.putExtra("currentDevice", device);
                            startActivity(intent);
                        }
                    }
                },null,true);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same picker pattern as the IPv6 row. When isOfflineIm is false, a confirm dialog
     * appears, and only its right button sends the HDMI reset command.
     */
    private void resetHDMI() {
        DeviceUtil.showDeviceDialog(this, new Action1<Device>() {
            @Override
            public void invoke(final Device device) {
                boolean isOnline = DeviceUtil.isOfflineIm(device);
                if (isOnline) {
                    Utils.showDefaultToast( String.format(StringUtil.getString(R.string.make_sure_open),device.getFriendlyName()));
                } else {
                    CommonDialogManager.getInstance().showNoTitleDialog(ServiceHelpActivity.this,
                        getString(R.string.dialog_notice_13),
                        getString(com.velreren.qyreact.R.string.cancel),
                        getString(R.string.ok),
                        new BaseDialog.DialogCallback() {
                            @Override
                            public void onRightClick(View view) {
                                // The command targets the picked device by its UUID through
                                // CmdMapWrap. The cancel button has no handler here and only
                                // closes the dialog.
                                CmdMapWrap.INSTANCE.resetHDMI(device.getUUID());
                            }
                        });
                }
            }
        },null,true);

    }

}
