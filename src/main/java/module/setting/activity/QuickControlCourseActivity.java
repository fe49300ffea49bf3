/*
 * Presents a two-page guide whose pages hold switches for the lock-screen control and the
 * notification-panel control, with their states saved through ControlPointManager. initData reads
 * both saved states, inflates the two pages into a LockGuideAdapter, finds the switch images
 * inside those pages, paints the switches and page dots, and may jump to a page named by the
 * "type" extra. Each notification tap saves at once. Turning the lock switch off also saves at
 * once, but turning it on waits for a confirmation dialog: confirming saves the new state and
 * cancelling flips the field back. onDestroy dismisses that dialog and passes four images to
 * PictureUtils.recycleImage.
 */
package module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.tool.PictureUtils;
import common.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import module.home.control.LockGuideAdapter;
import module.pingback.PingBackManager;

import tv.landerel.androidphone.R;

/**
 * Class: 快捷控制界面
 */
public class QuickControlCourseActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout llMainDotView;
    /**
     * One entry per page, taken from llMainDotView's children. The enabled dot marks the current
     * page.
     */
    private ImageView[] dots;
    private ViewPager vpMyPages;
    private List<View> views;
    private LockGuideAdapter vpAdapter;
    private ImageView ivLockController;
    private ImageView ivNoticeController;
    private ImageView ivControlOne;
    private ImageView ivControlTwo;

    private boolean isStartNotifyPanel = false;
    /**
     * In-memory copy of the saved lock state. While the confirmation dialog is open it is already
     * true but not yet saved.
     */
    private boolean isStartLockController = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_control);

        // initView must run first because initData uses llMainDotView and vpMyPages. initData in
        // turn assigns ivLockController and ivNoticeController, which initAction needs.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack =  findViewById(R.id.ivBack);
        tvTitle =  findViewById(R.id.tvTitle);
        llMainDotView =  findViewById(R.id.llMainDotView);
        vpMyPages = findViewById(R.id.viewpager);
    }

    private void initData() {
        tvTitle.setText(getResources().getString(R.string.quick_control));
        isStartNotifyPanel = ControlPointManager.getmInstance().getNotifyPanelState();
        isStartLockController = ControlPointManager.getmInstance().getLockScreenState();

        LayoutInflater from = LayoutInflater.from(this);
        views = new ArrayList<>();
        View viewOne = from.inflate(R.layout.view_quick_control_one, null);
        View viewTwo = from.inflate(R.layout.view_quick_control_two, null);
        views.add(viewOne);
        views.add(viewTwo);
        vpAdapter = new LockGuideAdapter(this, views);
        vpMyPages.setAdapter(vpAdapter);
        vpMyPages.addOnPageChangeListener(this);

        // These switches live inside the inflated page views, not in the activity layout, so they
        // are looked up on viewOne and viewTwo.
        ivLockController = viewOne.findViewById(R.id.ivLockController);
        ivNoticeController = viewTwo.findViewById(R.id.ivNoticeController);
        ivControlOne = viewOne.findViewById(R.id.ivControlOne);
        ivControlTwo = viewTwo.findViewById(R.id.ivControlTwo);

        // Runs only after both saved states are read and the switch images are found, since it
        // paints from both.
        initSwitch();
        // Needs views filled: dot count equals page count, so llMainDotView must hold at least two
        // ImageView children.
        initDots();

        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            String type = intent.getStringExtra("type");
            // "lock" selects page 0 and "push" selects page 1 without a scroll animation. Any
            // other value leaves the pager on the page it already shows.
            switch (type) {
                case "lock":
                    vpMyPages.setCurrentItem(0, false);
                    break;
                case "push":
                    vpMyPages.setCurrentItem(1, false);
                    break;
                default:
                    break;
            }
        }
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivLockController.setOnClickListener(this);
        ivNoticeController.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.ivNoticeController:
                // Flip, then save, then repaint and ping. For example, a saved false becomes true,
                // is stored, shows ic_switch_on and sends "notice_set".
                isStartNotifyPanel = !isStartNotifyPanel;
                ControlPointManager.getmInstance().saveNotifyPanelState(isStartNotifyPanel);
                if (isStartNotifyPanel) {
                    ivNoticeController.setImageResource(R.drawable.ic_switch_on);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("notice_set");
                } else {
                    ivNoticeController.setImageResource(R.drawable.ic_switch_off);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("notice_off");
                }

                if (isStartNotifyPanel) {
                    ivNoticeController.setImageResource(R.drawable.ic_switch_on);
                } else {
                    ivNoticeController.setImageResource(R.drawable.ic_switch_off);
                }
                break;
            case R.id.ivLockController:
                // The field flips first. Going to off saves and sends "lock_off" immediately,
                // while going to on defers both the save and the ping to the dialog.
                isStartLockController = !isStartLockController;
                if (!isStartLockController) {
                    ControlPointManager.getmInstance().saveLockScreenState(isStartLockController);
                    ivLockController.setImageResource(R.drawable.ic_switch_off);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("lock_off");
                    ivLockController.setImageResource(R.drawable.ic_switch_off);
                } else {
                    showNoteDialog();
                }
                break;
            default:
                break;
        }
    }

    private void initSwitch() {
        if (isStartLockController) {
            ivLockController.setImageResource(R.drawable.ic_switch_on);
        } else {
            ivLockController.setImageResource(R.drawable.ic_switch_off);
        }

        if (isStartNotifyPanel) {
            ivNoticeController.setImageResource(R.drawable.ic_switch_on);
        } else {
            ivNoticeController.setImageResource(R.drawable.ic_switch_off);
        }
    }

    private void initDots() {
        // The size comes from views, so adding a page needs a matching child ImageView in
        // llMainDotView.
        dots = new ImageView[views.size()];

        // 循环取得小点图片
        for (int i = 0; i < views.size(); i++) {
            dots[i] = (ImageView) llMainDotView.getChildAt(i);
            dots[i].setEnabled(false);
        }

        dots[0].setEnabled(true);
        setCurrentDot(0);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The listener is added before the "type" jump in initData, so that jump also arrives here
        // and moves the dot.
        setCurrentDot(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Clears every dot and then enables one; position must be between 0 and dots.length - 1.
     */
    private void setCurrentDot(int position) {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setEnabled(false);
        }
        dots[position].setEnabled(true);
    }

    private void showNoteDialog() {
        // The cancel label comes from a different module's R class, while the message and OK
        // labels come from this app's resources.
        CommonDialogManager.getInstance().showNoTitleDialog(this, getString(R.string.notice_thirteen), getString(com.velreren.qyreact.R.string.cancel), getString(R.string.ok), new IDialogListener());
    }

    /**
     * Reads and writes the outer isStartLockController. It is only shown after the lock switch was
     * just flipped to true.
     */
    class IDialogListener extends BaseDialog.DialogCallback {
        @Override
        public void onLeftClick(View v) {
            // 取消
            isStartLockController = !isStartLockController;
            // The flip above returns the field to false, so the switch is painted off and nothing
            // was saved.
            updateSwitch();
        }

        @Override
        public void onRightClick(View v) {
            // 确定
            ControlPointManager.getmInstance().saveLockScreenState(isStartLockController);
            ivLockController.setImageResource(R.drawable.ic_switch_on);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("lock_set");
            // The field is still true here, so this repaint keeps the on icon set just above.
            updateSwitch();
        }

        private void updateSwitch() {
            if (isStartLockController) {
                ivLockController.setImageResource(R.drawable.ic_switch_on);
            } else {
                ivLockController.setImageResource(R.drawable.ic_switch_off);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the dialog manager to dismiss its no-title dialog, the same one showNoteDialog
        // opens.
        CommonDialogManager.getInstance().dismissNoTitledialog();
        PictureUtils.recycleImage(ivControlOne);
        PictureUtils.recycleImage(ivControlTwo);
        PictureUtils.recycleImage(ivLockController);
        PictureUtils.recycleImage(ivNoticeController);
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }
}
