/*
 * Wraps each page, when isShowBottomControllerBar is true, inside the base_layout root alongside a
 * bottom controller bar driven by a DragDotManager, and keeps that bar in step with the shared
 * ControlPointManager singleton. onResume reloads the control device from Utils and registers this
 * activity as result, bind-change and wifi-change listener as the isAdd hooks allow, then
 * refreshes the drag dot. onPause removes only the listeners whose isRemove hooks return true,
 * while finishPage and onDestroy remove all three. Device and result callbacks re-read the control
 * device, then forward the change to dragDotManager or the controller dialog and update cast
 * history. Subclasses change behavior by overriding the boolean and resource hook methods at the
 * end.
 */
package common.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.landerel.audiophonetest.Earphone;

import common.interfaces.IActivity;
import common.interfaces.IControlResultListener;
import common.interfaces.IDeviceBleChangeListener;
import common.interfaces.IDeviceListItemClickListener;
import common.interfaces.IIsInvokeListener;
import common.interfaces.INetChangeListener;
import common.interfaces.IServiceConnectedlistener;
import common.manager.AppGlobalManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.DragDotManager;
import common.manager.EarphoneManager;
import common.manager.HistoryUpdateManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PermissionUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StatusBarUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.ControllerDialog;
import common.view.TVGRelativeLayout;

import entry.MyApplicationLike;

import java.util.ArrayList;

import module.home.activity.MainActivity;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import support.iqiyi.login.QiyiLoginManager;

import tv.landerel.androidphone.R;

/**
 * Activity基类
 */
public class BaseFragmentActivity extends FragmentActivity implements INetChangeListener,
        IDeviceListItemClickListener, IIsInvokeListener,IControlResultListener,IServiceConnectedlistener,IDeviceBleChangeListener,IActivity
{
    private final String TAG=BaseFragmentActivity.class.getSimpleName();

    /**
     * Assigned from the singleton in onCreate; removeListener fetches it again if it is still
     * null.
     */
    protected ControlPointManager controlPointManager;
    protected Context mContext;
    //页面根布局
    private TVGRelativeLayout rootView;
    //顶部内容区域
    private FrameLayout topContentView;
    //底部遥控栏
    private View bottomControllerView;
    //页面内容
    private View contentView;
    //当前投屏设备
    private Device currentDevice=null;
    //debug label
    private TextView tvDebug;

    /**
     * Created only in addRemoteView, so it stays null on pages without the bottom bar; every use
     * is null-checked, and onDestroy sets it back to null after destroying it.
     */
    public DragDotManager dragDotManager =null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        controlPointManager= ControlPointManager.getmInstance();
        Utils.appRestartSplash(this);
        LogUtil.d("***FragmentActivity onCreate***");

        //初始化状态栏颜色
        initStatusBarColor();
    }

    /**
     * 初始化状态栏颜色
     */
    public void initStatusBarColor(){
        //设置状态栏颜色
        //获取背景颜色
        int colorId=getStatusBarColor();
        // getStatusBarColor supplies a color resource id, which StringUtil.getColor turns into a
        // color value; the alpha comes from getStatusBarAlpha, which is 0 by default.
        StatusBarUtil.setColor(this,StringUtil.getColor(colorId),getStatusBarAlpha());
        boolean isLightMode=isLightMode();
        if (isLightMode){
            //黑色字体
            StatusBarUtil.setLightMode(this);
        }else{
            //白色字体
            StatusBarUtil.setDarkMode(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Resources res = getResources();
        Configuration configuration = res.getConfiguration();

        // Merges the changed fields of newConfig into the Configuration instance held by this
        // activity's Resources.
        configuration.updateFrom(newConfig);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // With the bar hidden this behaves like the plain platform call; otherwise the layout is
        // inflated without a parent so it can be placed into the base layout's content frame,
        // which means the layout root's own layout attributes are not applied.
        boolean isShow=isShowBottomControllerBar();
        if(!isShow){
            super.setContentView(layoutResID);
        }else{
            View view = LayoutInflater.from(this).inflate(layoutResID, null);
            addRemoteView(view);
        }
    }

    @Override
    public void setContentView(View view) {
        boolean isShow=isShowBottomControllerBar();
        if(!isShow){
            super.setContentView(view);
        }else{
            addRemoteView(view);
        }
    }

    /**
     * The order matters: the base layout is inflated, the page is added to its content frame and
     * the root is set as content, and only then are the bar and debug label looked up, because the
     * activity-level findViewById for tvDebug only sees views once rootView is the content view.
     * Each call builds a new root and a new DragDotManager.
     */
    private void addRemoteView(View view){
        rootView = (TVGRelativeLayout) LayoutInflater.from(this).inflate(R.layout.base_layout, null);

        topContentView = rootView.findViewById(R.id.contentLayoutId);

        // Reserves room below the content so the floating bar does not cover it, applied before
        // the root is attached.
        setContentBottomMargin(true);

        contentView = view;
        topContentView.addView(view);
        super.setContentView(rootView);

        bottomControllerView = rootView.findViewById(R.id.rlControllerBottomBarLayout);

        // The manager is bound to the bar view found in the freshly attached root.
        dragDotManager=new DragDotManager(this,bottomControllerView);
        tvDebug=findViewById(R.id.tvDebug);
    }

    /**
     * 设置控制栏显示BottomMargin
     * @param isAdd
     */
    private void setContentBottomMargin(boolean isAdd){
        //判断是否悬浮
        boolean isFloat=isFloatBottomBar();
        // Acts only when the bar floats and the content frame exists, and it casts the frame's
        // params to RelativeLayout.LayoutParams. For example, isAdd true sets the bottom margin to
        // Utils.dip2px(50), and isAdd false sets it back to 0.
        if(isFloat&&topContentView!=null){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topContentView.getLayoutParams();
            if (params != null) {
                params.setMargins(0, 0, 0, isAdd ? Utils.dip2px(50) : 0);
            }
        }
    }

    /**
     * 设置顶部小圆点是否可用
     * @param b
     */
    public void setDragDotAble(boolean b){
        // INVISIBLE keeps the dot's space in the layout while disabling it; on pages without the
        // base layout rootView is null and this does nothing.
        if(rootView != null && rootView.getDragView() != null) {
            rootView.getDragView().setVisibility(b ? View.VISIBLE : View.INVISIBLE);
            rootView.getDragView().setEnabled(b);
        }
    }

    /**
     * Shows or hides the bottom bar, and it acts only on a real state change: GONE to VISIBLE adds
     * the 50dp margin and VISIBLE to GONE removes it. A bar in the INVISIBLE state matches neither
     * branch, and the method does nothing without the base layout.
     */
    public void showFloatDragDot(boolean isShow) {
        if(bottomControllerView != null&&contentView!=null) {
            if (isShow && bottomControllerView.getVisibility() == View.GONE) {
                setContentBottomMargin(true);
                bottomControllerView.setVisibility(View.VISIBLE);
            } else if (!isShow && bottomControllerView.getVisibility() == View.VISIBLE) {
                setContentBottomMargin(false);
                bottomControllerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        // overridePendingTransition has to be called immediately after startActivity or finish for
        // the transition to apply, so the animation is set after the super call.
        startActivityAnim();
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        startActivityAnim();
    }
    @Override
    public void finish() {
        super.finish();
        // When the hook returns true, both the enter and exit transitions use
        // activity_default_anim.
        if (isHideFinishActivityAnim())
        {
            overridePendingTransition(R.anim.activity_default_anim, R.anim.activity_default_anim);
        }
    }

    private void startActivityAnim()
    {
        if (isHideStartActivityAnim())
        {
            overridePendingTransition(R.anim.activity_default_anim, R.anim.activity_default_anim);
        }
    }

    @Override
    protected void onResume() {
        // currentDevice is refreshed first so the listener setup and drag dot refresh below work
        // from the current control device. The result and bind-change listeners are re-added on
        // each resume because onPause removes them by default.
        super.onResume();
        LogUtil.d("***FragmenActivity onResume***");
        //设置当前设备的Device
        this.currentDevice= Utils.getControlDevice();

        //设置投屏结果监听
        initOnResultListener();
        //设置绑定变化监听
        initOnBleChangeListener();

        // 检查qimo 服务是否起来
        checkoutQiMoService();
        //更新小圆点
        updateDragDotSelf();
        updateDragDotQueueCount();

        //设置网络和设备状态监听
        if (isAddWifiChangeListener()) {
            controlPointManager.addWifiChangeListener(this);
        }

        // Requests audio focus only while a control device exists and the app info reports
        // earphone mode on.
        if(Utils.getControlDevice()!=null&& MyApplicationLike.getmInstance().appInfo.isEarphoneOn()){
            LogUtil.e("RequestAudioFocus()-------------------- ");
            Earphone.getInstance().requestAudioFocus(getApplicationContext());
        }

        updateDebugLabel();
    }

    /**
     * 检查qimo 服务是否起来
     */
    public void checkoutQiMoService() {
        //绑定Service服务
        if (!ControlPointManager.getmInstance().checkServiceState()) {
            // The connection listener is registered before bindService is called; the
            // serviceConnected and serviceDisConnected bodies here are empty, so a reaction to the
            // connection belongs in a subclass.
            ControlPointManager.getmInstance().addServiceConnectionListener(this);
            ControlPointManager.getmInstance().bindService();
        }

        //连接wifi后
        if (Utils.isConnectWifiOrHotSpot()){
            // On Wi-Fi or hotspot, a null or empty device list triggers checkQimoStatus; with
            // devices present nothing more is done.
            ArrayList<Device> deviceList= ControlPointManager.getmInstance().getDeviceList();
            if (deviceList==null||deviceList.size()==0){
                LogUtil.d("check qimo status may be restart qimo service");
                ControlPointManager.getmInstance().checkQimoStatus();
            }
        }
    }

    /**
     * update debug mode & host info
     */
    private void updateDebugLabel(){
        // tvDebug exists only when the base layout was used, so pages without the bar skip this.
        if(tvDebug==null){
            return;
        }

        Boolean mode= PreferenceUtil.getmInstance().isDebugMode();
        Boolean testFlag=PreferenceUtil.getmInstance().getTestHostFlag();

        // Hidden when debug mode and the test host are both off. Otherwise it shows two lines; for
        // example, mode false and testFlag true gives the debug tip with the off string, then the
        // test host string.
        if(!mode&&!testFlag){
            tvDebug.setVisibility(View.INVISIBLE);
        }else{
            String content=getString(R.string.debug_mode_tip)+getString(mode?R.string.switch_on:R.string.switch_off)+"\n"+
                    getString(testFlag?R.string.host_test:R.string.host_formal);
            tvDebug.setText(content);
            tvDebug.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetChange(int netType, NetworkInfo.DetailedState state) {
        //更新投屏小圆点设备列表
        updateDragDotSelf();
        // A network change refreshes both the dot data and its queue count, the same pair used
        // after device clicks and on resume.
        updateDragDotQueueCount();
    }

    public void finishPage()
    {
        // Unlike onPause, removeListener(true) here drops all three listeners regardless of the
        // isRemove hooks; the back key in onKeyDown goes through this path.
        finish();
        //移除所有监听
        removeListener(true);
    }

    /**
     * 移除监听器
     * @param isFinishApp 为true时移除所有监听
     */
    private void removeListener(boolean isFinishApp){
        // Guards against a call that arrives before onCreate has assigned the field.
        if (controlPointManager==null){
            controlPointManager=ControlPointManager.getmInstance();
        }

        //移除qimo设备状态监听
        if (isRemoveWifiChangeListener() || isFinishApp) {
            controlPointManager.removeWifiChangeListener(this);
        }

        //移除投屏结果监听
        if (isRemoveResultListener() || isFinishApp) {
            controlPointManager.removeOnResultListener(this);
        }

        //移除绑定变化监听
        if (isRemoveBleChangeListener() || isFinishApp) {
            controlPointManager.removeDeviceBleChangeListener(this);
        }
    }


    /**********************************************wifi设备列表变化监听 开始*************************************************/
    @Override
    public void onDeviceAdded(final Device d)
    {
        LogUtil.e("onDeviceAdded=="+d);
        // 设置设备
        currentDevice= Utils.getControlDevice();

        //更新小圆点设备列表
        updateDeviceListForDragDot(16,d);

        //自动切换云推
        DeviceUtil.autoSwitchCloudPush(d,currentDevice);
    }
    @Override
    public void onDeviceRemoved(final Device d)
    {
        LogUtil.e("onDeviceRemoved=="+d);
        // 设置设备
        currentDevice= Utils.getControlDevice();
        // When no control device remains after a removal, the controller view is dismissed.
        if(currentDevice==null){

            //关闭控制页面
            CommonDialogManager.getInstance().dismissControllerViewDeeply();
        }
        //更新小圆点和列表
        updateDeviceListForDragDot(17,d);
    }

    @Override
    public void onDeviceUpdated(Device d)
    {
        LogUtil.e("onDeviceUpdated=="+d);
        //设置设备
        currentDevice=Utils.getControlDevice();

        //设备更新刷新小圆点
        this.updateDeviceListForDragDot(15,d);

        //自动切换云推
        DeviceUtil.autoSwitchCloudPush(d,currentDevice);
    }

    /**
     * 更新设备列表到小圆点
     * @param type
     * @param device
     */
    private void updateDeviceListForDragDot(int type,Device device){
        // No-op on pages without a bar. The type is passed through as is: onDeviceUpdated sends
        // 15, onDeviceAdded 16 and onDeviceRemoved 17.
        if(dragDotManager!=null){
            dragDotManager.updateMirrorDeviceList(type,device);
        }
    }
    /**********************************************wifi设备列表变化监听 结束*************************************************/


    /**
     * 修改当前投屏设备并刷新小圆点
     * @param device
     */
    @Override
    public void onDeviceItemClick(Device device)
    {
        // A user choice clears AppGlobalManager.isStartAppFirstPush. A null device is still stored
        // and still refreshes the dot, but its UUID is not saved.
        AppGlobalManager.isStartAppFirstPush =false;
        //设置当前的Device
        currentDevice=device;

        if(currentDevice!=null)
        {
            //保存记住投屏的UUID
            PreferenceUtil.getmInstance().setCastedDeviceUUID(currentDevice);
        }

        //控制小圆点
        updateDragDotSelf();
        updateDragDotQueueCount();
    }


    /**********************************************投屏结果监听 开始*************************************************/
    @Override
    public void onMsgResult(final Device d, String msg, boolean isSuccess, int serviceState)
    {
        // d is dereferenced immediately, so callers must pass a non-null device.
        LogUtil.d("onMsgResult=="+d.getFriendlyName()+"  isSucceed="+isSuccess+
                "  tag= "+serviceState+"  uuid=  "+d.getUUID()+"  msg=  "+msg) ;

        //设置当前设备
        this.currentDevice=Utils.getControlDevice();

        //更新小圆点到相应设备的状态
        if(dragDotManager!=null)
        {
            // When the page has a drag dot, the manager handles the result; only pages without one
            // fall back to updating the controller dialog directly.
            dragDotManager.onMsgResult(d,msg,isSuccess,serviceState);
        }
        else
        {
            this.updateControlViewForMsg(d,msg,isSuccess,serviceState);
        }

        //失败时Toast提示
        Utils.showFailToastForResultLanderel(serviceState,msg);
        // 更新投屏记录
        if (currentDevice!=null&&currentDevice.getUUID().equals(d.getUUID())&&serviceState == 23)
        {
            Utils.updateCastHistory(d);
        }

        // Dialog显示提示GetVip
        if (serviceState == 109 || serviceState == 315)
        {
            // States 109 and 315 both open the dialog, and the last argument is true only for 315.
            DeviceUtil.showGetVipDialogForDevice(this,d,msg, serviceState == 315);
        }
        Utils.pushSuccessAndBindDevice(d,msg,serviceState);
    }

    @Override
    public void onReceiveResultInfo(final Device d)
    {
        //设置当前选中设备
        this.currentDevice= Utils.getControlDevice();
        // When either device is missing, the dot is refreshed and the controller view dismissed,
        // and processing stops.
        if(currentDevice==null||d==null)
        {
            this.curDeviceIsNull();
            LogUtil.e("currentDevice is null or device is null.");
            return;
        }
        if(currentDevice.getUUID().equals(d.getUUID()))
        {
            // The fresh d replaces currentDevice only when the stored device already carries info
            // with a value; otherwise the object from Utils is kept, and that object is what
            // updateCastHistory receives below.
            if(currentDevice.getInfo()!=null&&currentDevice.getInfo().value!=null)
            {
                this.currentDevice = d;
            }

            ResultInfo info=d.getInfo();

            if (info != null && Utils.checkIsLiveShow(d)){
                // For a live show, the video id is stored in the urlsave preferences under the key
                // "livecur+" followed by the UUID; commit writes synchronously.
                SharedPreferences tpSharedPreferences
                        = getSharedPreferences("urlsave", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = tpSharedPreferences.edit();
                //存储当前正在播放的视频id
                editor.putString("livecur+"+d.getUUID(),info.value.video_id);
                editor.commit();
            }

            //更新控制页面的数据
            this.updateControlView(d);
            //更新播放记录
            Utils.updateCastHistory(currentDevice);

            /**
             * earphone state
             */
            if (!EarphoneManager.getmInstance().isShield()) {
                // The earphone is turned on when earphone_state is "1" and earphone_ip equals this
                // phone's Wi-Fi IP. Otherwise it is turned off only if it is currently on, so
                // stopEarphone and the "3" pingback run once per on-to-off change. The whole block
                // is skipped when EarphoneManager is shielded, when info or its value is missing,
                // or when Utils.isHigherVersion(513000) is false.
                if (info != null && info.value != null && Utils.isHigherVersion(513000)) {
                    String ip = Utils.getWIFILocalIpAdress();
                    if ("1".equals(info.value.earphone_state) && ip.equals(info.value.earphone_ip)) {
                        MyApplicationLike.getmInstance().appInfo.setEarphoneOn(true);
                        LogUtil.e("-------notify earphone is on--------");
                    } else if (MyApplicationLike.getmInstance().appInfo.isEarphoneOn()) {
                        MyApplicationLike.getmInstance().appInfo.setEarphoneOn(false);
                        Earphone.getInstance().stopEarphone();

                        //send ping error
                        EarphoneManager.getmInstance().sendAbnormalQuitPingback("3");
                        LogUtil.e("-------notify earphone is off--------");
                    }
                }
            }

            // Queue count and state view updates happen only for the current control device, since
            // they sit inside the UUID match.
            if(dragDotManager!=null)
            {
                dragDotManager.updateQueueCountForResultMsg(d);
                dragDotManager.updateStateViewForLanderel(d);
            }
        }
    }

    /**
     * qimo端有设备失败，这里不弹窗，只是Toast提醒
     * @param d
     */
    @Override
    public void onBleConnectFailure(Device d) {
        String uuid=d.getUUID();
        String name=d.getFriendlyName();
        final Device curDevice=Utils.getControlDevice();
        // Only failures of the current control device matter, and none is reported while that
        // device still has a Wi-Fi link or an online IM link. runOnUiThread posts the toast to the
        // main thread even if this callback arrives on another thread.
        if(curDevice!=null&&uuid.equals(curDevice.getUUID())) {
            if (curDevice.hasWifiLink() || (curDevice.hasImLink() && curDevice.isOnLine())) {
                LogUtil.i("device connected wifi or im ...");
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showDefaultToast(StringUtil.getString(R.string.config_notice_60));
                    }
                });
            }
        }
    }
    /**********************************************投屏结果监听 结束*************************************************/


    /**
     * 初始化投屏监听事件
     */
    private void initOnResultListener(){
        //设置投屏结果监听事件
        if(isAddOnResultListener()){
            // Registered only when the hook allows; onPause removes it again by default.
            controlPointManager.setOnResultListener(this);
        }

    }

    /**
     * 初始化绑定监听事件
     */
    private void initOnBleChangeListener(){
        //设置绑定设备监听事件
        if(isAddOnBleChangeListener()){
            controlPointManager.setDeviceBleChangeListener(this);
        }
    }

    /**
     * 当前设备为空时刷新小圆点并关闭控制页面
     */
    private void curDeviceIsNull(){
        //更新一次小圆点的数据
        updateDragDotSelf();
        //更新小圆点队列数
        updateDragDotQueueCount();
        // Shared by the null branch of onReceiveResultInfo: refreshes the dot first, then closes
        // the controller view.
        CommonDialogManager.getInstance().dismissControllerViewDeeply();
    }

    private void updateDragDotSelf(){
        if(dragDotManager!=null){
            dragDotManager.updateData();
        }
    }

    private void updateDragDotQueueCount(){
        if(dragDotManager!=null){
            dragDotManager.updateQueueCount();
        }
    }

    /**
     * 更新控制页面的数据
     * @param device
     */
    private void updateControlView(Device device){

        //刷新小圆点
        updateDragDotSelf();

        //刷新控制页面
        ControllerDialog controlDialog=CommonDialogManager.getInstance().getControllerDialog();
        // The controller dialog is notified only if the manager currently holds one.
        if(controlDialog!=null)
        {
            controlDialog.recieveNotify(device);
        }
    }

    /**
     * 通过消息返回更新控制页面
     * @param d
     * @param msg
     * @param isSuccess
     * @param serviceState
     */
    private void updateControlViewForMsg(Device d,String msg,boolean isSuccess,int serviceState){
        //未成功或非当前选中设备不处理
        if(!isSuccess||(currentDevice==null||!currentDevice.getUUID().equals(d.getUUID())))
        {
            return;
        }

        //更新控制页面
        ControllerDialog controlDialog=CommonDialogManager.getInstance().getControllerDialog();
        if(controlDialog!=null&&controlDialog.isShowing()){
            controlDialog.recieveMsg(d,msg,true,serviceState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing false leaves it to the isRemove hooks which listeners survive the pause.
        LogUtil.d(TAG,"***FragmenActivity onPause***");

        //移除监听
        removeListener(false);
    }

    /**
     * No-op callbacks for the connection listener registered in checkoutQiMoService.
     */
    @Override
    public void serviceConnected() {

    }

    @Override
    public void serviceDisConnected() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d(TAG,"***FragmenActivity onStop***");

        //判断是否进入后台
        MyApplicationLike.getmInstance().appInfo.appBackgroundKillProcess();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtil.Companion.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //同步更新爱奇艺的登录信息
        if(isSyncLoginInfo()){
            QiyiLoginManager.getInstance().syncUserInfo(null);
        }
        //更新控制页面
        if(dragDotManager!=null){
            dragDotManager.updateControlViewDialog();
        }
        LogUtil.d(TAG,"***FragmenActivity onRestart***");

        HistoryUpdateManager.getInstance().downloadIqiyiHistory();

        //背景色设置
        if(rootView!=null){
            rootView.setBackgroundStyle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // MainActivity keeps the platform key handling unchanged.
        if (this instanceof MainActivity) {
            return super.onKeyDown(keyCode, event);
        }

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // Back goes through finishPage so all listeners are removed, and then the event
                // still reaches super.onKeyDown through the final return.
                finishPage();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // For the volume keys, the return value of Utils.adjustVoice decides whether the
                // event is consumed.
                return Utils.adjustVoice(true);
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return Utils.adjustVoice(false);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced with the one returned by Utils before the activity uses it,
        // and switchLangConfig runs after attachment.
        super.attachBaseContext(Utils.attachBaseContext(newBase));
        Utils.switchLangConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG,"***FragmenActivity onDestroy***");
        // The manager is destroyed and set to null before the listeners are removed, so callbacks
        // still in flight find no manager and skip the dot updates.
        if(dragDotManager!=null){
            dragDotManager.onDestroy();
            dragDotManager=null;
        }
        //移除监听
        removeListener(true);

    }

    /**
     * 是否跳转Motion
     *
     * @return
     */
    @Override
    public boolean isHideStartActivityAnim() {
        // Returning true makes startActivity and startActivityForResult apply
        // activity_default_anim.
        return true;
    }

    /**
     * 是否回退Motion
     *
     * @return
     */
    @Override
    public boolean isHideFinishActivityAnim() {
        return true;
    }

    /**
    * 是否显示遥控器
    */
    public boolean isShowBottomControllerBar(){
        // Read on each setContentView call; returning false skips the base layout, so no bar, drag
        // dot manager or debug label exists.
        return true;
    }

    /**
     * 状态栏颜色资源id
     * @return
     */
    public int getStatusBarColor()
    {
        // Returns a color resource id, not a color value; initStatusBarColor resolves it.
        return com.beizi.fusion.R.color.white;
    }


    /**
     * 状态栏透明度 0-255 初始为0
     * @return
     */
    public int getStatusBarAlpha(){
        // An alpha from 0 to 255 passed to StatusBarUtil.setColor together with the color.
        return 0;
    }

    /**
     * 是否为浅色模式
     * @return
     */
    public boolean isLightMode(){
        // Read only in initStatusBarColor, which runs from onCreate.
        return true;
    }

    /**
     * 遥控栏是否悬浮,只对有遥控栏的页面进行设置
     */
    public boolean isFloatBottomBar(){
        // Returning true makes setContentBottomMargin reserve the 50dp bottom margin; false leaves
        // the margin untouched.
        return true;
    }

    /**
     * 是否同步同步爱奇艺的用户信息，只针对需要同步的进行设置
     * @return
     */
    public boolean isSyncLoginInfo(){
        // Read only in onRestart.
        return false;
    }

    /**
     * 是否添加设备监听
     * @return
     */
    public boolean isAddWifiChangeListener(){return false;}
    /**
     * 是否移除设备监听
     * @return
     */
    public boolean isRemoveWifiChangeListener(){return false;}

    /**
     * 是否添加投屏结果监听
     * @return
     */
    public boolean isAddOnResultListener(){return true;}
    /**
     * 是否移除投屏结果监听
     * @return
     */
    public boolean isRemoveResultListener(){return true;}

    /**
     * 是否添加绑定监听
     * @return
     */
    public boolean isAddOnBleChangeListener(){return true;}
    /**
     * 是否移除绑定监听
     * @return
     */
    public boolean isRemoveBleChangeListener(){return true;}

}
