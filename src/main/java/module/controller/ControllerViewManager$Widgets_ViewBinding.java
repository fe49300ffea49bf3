/*
 * Wires one view tree into a ControllerViewManager.Widgets instance and later undoes that wiring.
 * The constructor looks up each required child of the given root view by resource id, casts it to
 * the declared type and stores it in a Widgets field. Nineteen of those children also get a click
 * listener that forwards to widgets.onClickView, and their View references are kept here so unbind
 * can detach the listeners. After the lookups, five text colors are read from resources into int
 * fields. unbind may run only once after construction: it drops the target, nulls every view field
 * on it and clears the stored listeners.
 */
package module.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import common.view.MarqueeText;
import common.view.OnlyHeSeekBar;

import tv.landerel.androidphone.R;

/**
 * Implements Unbinder, so a holder of this object can release the bindings without knowing the
 * widget fields. The target and the 19 stored clickable views are the only state shared between
 * the constructor and unbind.
 */
public final class ControllerViewManager$Widgets_ViewBinding implements Unbinder {
    /**
     * Widgets instance being filled. It is set in the constructor and set to null by unbind, which
     * is how a second unbind call is detected.
     */
    private ControllerViewManager.Widgets target;
    /**
     * This field and the ones below each keep the raw View that received a click listener, one per
     * clickable widget. unbind uses them to call setOnClickListener(null) after the matching
     * Widgets field has already been nulled.
     */
    private View ivCloseView;
    private View imgExitPlayerView;
    private View tvLanderelNameView;
    private View tvPageUrlView;
    private View ivRightGoView;
    private View llPageUrlView;
    private View tvNextEpOrListView;
    private View tvResView;
    private View tvVoiceView;
    private View ivCenterView;
    private View ivTopView;
    private View ivBottomView;
    private View ivLeftView;
    private View ivRightView;
    private View tvSeriesView;
    private View llPopEntryView;
    private View llHotQueueView;
    private View ivRewardCloseView;
    private View ivRewardActivityView;

    /**
     * Must run on the UI thread, since it reads views and installs listeners. A missing id or a
     * view of the wrong class makes the Utils helpers throw, so a layout change that drops or
     * retypes one of these ids fails here at bind time, with the quoted description naming the
     * field. Assignments run in a fixed order, so an exception partway leaves the earlier fields
     * set and the later ones unset.
     */
    @UiThread
    public ControllerViewManager$Widgets_ViewBinding(ControllerViewManager.Widgets widgets, View view) {
        this.target = widgets;
        // The description string goes into the exception message when the id is absent. It names
        // both the field and the click method, so the message shows which binding failed.
        View findRequiredView = Utils.findRequiredView(view, R.id.ivHideId, "field 'ivClose' and method 'onClickView'");
        // The field ivClose is filled from the id ivHideId, not from an id of the same name, so
        // searching the layout for ivClose will not find it.
        widgets.ivClose = Utils.castView(findRequiredView, R.id.ivHideId, "field 'ivClose'", ImageView.class);
        // Kept apart from widgets.ivClose because unbind nulls the Widgets fields first and still
        // needs this reference to detach the listener.
        this.ivCloseView = findRequiredView;
        // The debouncing listener drops a click that arrives before the previous accepted click's
        // re-enable post has run on the main thread. That enabled flag is shared by all such
        // listeners, so a quick tap on a second button right after the first is dropped too.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.1
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                // Each of the 19 listeners calls this same onClickView with the tapped view, so
                // the behavior for each button has to be chosen from that view, for example by its
                // id.
                widgets.onClickView(view2);
            }
        });
        // imgExitPlayer follows the same four steps as ivClose: look up, cast into the Widgets
        // field, keep the raw View, attach a forwarding listener.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.imgExitPlayer, "field 'imgExitPlayer' and method 'onClickView'");
        widgets.imgExitPlayer = Utils.castView(findRequiredView2, R.id.imgExitPlayer, "field 'imgExitPlayer'", ImageView.class);
        this.imgExitPlayerView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.2
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.tvLanderelName, "field 'tvLanderelName' and method 'onClickView'");
        widgets.tvLanderelName = Utils.castView(findRequiredView3, R.id.tvLanderelName, "field 'tvLanderelName'", TextView.class);
        this.tvLanderelNameView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.3
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        // llLanderelNameLayout is looked up and cast in one step because it gets no listener and
        // so needs no stored reference.
        widgets.llLanderelNameLayout = Utils.findRequiredViewAsType(view, R.id.llLanderelNameLayout, "field 'llLanderelNameLayout'", LinearLayout.class);
        View findRequiredView4 = Utils.findRequiredView(view, R.id.tvPageUrl, "field 'tvPageUrl' and method 'onClickView'");
        // tvPageUrl is cast to the MarqueeText type. If the layout declares a different class at
        // this id, castView throws here.
        widgets.tvPageUrl = Utils.castView(findRequiredView4, R.id.tvPageUrl, "field 'tvPageUrl'", MarqueeText.class);
        this.tvPageUrlView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.4
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.ivRightGo, "field 'ivRightGo' and method 'onClickView'");
        widgets.ivRightGo = Utils.castView(findRequiredView5, R.id.ivRightGo, "field 'ivRightGo'", ImageView.class);
        this.ivRightGoView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.5
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.llPageUrl, "field 'llPageUrl' and method 'onClickView'");
        widgets.llPageUrl = Utils.castView(findRequiredView6, R.id.llPageUrl, "field 'llPageUrl'", LinearLayout.class);
        this.llPageUrlView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.6
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        // tvTagTitle is bound from the id tvTag; the field name and the id differ.
        widgets.tvTagTitle = Utils.findRequiredViewAsType(view, R.id.tvTag, "field 'tvTagTitle'", TextView.class);
        View findRequiredView7 = Utils.findRequiredView(view, R.id.tvNextEpOrList, "field 'tvNextEpOrList' and method 'onClickView'");
        widgets.tvNextEpOrList = Utils.castView(findRequiredView7, R.id.tvNextEpOrList, "field 'tvNextEpOrList'", TextView.class);
        this.tvNextEpOrListView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.7
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        View findRequiredView8 = Utils.findRequiredView(view, R.id.tvRes, "field 'tvRes' and method 'onClickView'");
        widgets.tvRes = Utils.castView(findRequiredView8, R.id.tvRes, "field 'tvRes'", TextView.class);
        this.tvResView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.8
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        // No listener is installed on the seek bar or on the two duration labels in this class;
        // they are only looked up and stored.
        widgets.sbSeekBar = Utils.findRequiredViewAsType(view, R.id.sbSeekBar, "field 'sbSeekBar'", OnlyHeSeekBar.class);
        widgets.tvCurrentDuration = Utils.findRequiredViewAsType(view, R.id.tvCurrentDuration, "field 'tvCurrentDuration'", TextView.class);
        widgets.tvAllDuration = Utils.findRequiredViewAsType(view, R.id.tvAllDuration, "field 'tvAllDuration'", TextView.class);
        View findRequiredView9 = Utils.findRequiredView(view, R.id.tvVoice, "field 'tvVoice' and method 'onClickView'");
        widgets.tvVoice = Utils.castView(findRequiredView9, R.id.tvVoice, "field 'tvVoice'", TextView.class);
        this.tvVoiceView = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.9
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        // slideTextId comes from the id slide_text_id. Ids in this layout mix snake case and camel
        // case, so the id to search for cannot be derived from the field name.
        widgets.slideTextId = Utils.findRequiredViewAsType(view, R.id.slide_text_id, "field 'slideTextId'", TextView.class);
        widgets.slideTextLayout = Utils.findRequiredViewAsType(view, R.id.slideTextLayout, "field 'slideTextLayout'", LinearLayout.class);
        // ivCenter, ivTop, ivBottom, ivLeft and ivRight are bound one after another. Each has its
        // own listener and stored View, but all of them feed the single onClickView.
        View findRequiredView10 = Utils.findRequiredView(view, R.id.ivCenter, "field 'ivCenter' and method 'onClickView'");
        widgets.ivCenter = Utils.castView(findRequiredView10, R.id.ivCenter, "field 'ivCenter'", ImageView.class);
        this.ivCenterView = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.10
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        View findRequiredView11 = Utils.findRequiredView(view, R.id.ivTop, "field 'ivTop' and method 'onClickView'");
        widgets.ivTop = Utils.castView(findRequiredView11, R.id.ivTop, "field 'ivTop'", ImageView.class);
        this.ivTopView = findRequiredView11;
        findRequiredView11.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.11
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        View findRequiredView12 = Utils.findRequiredView(view, R.id.ivBottom, "field 'ivBottom' and method 'onClickView'");
        widgets.ivBottom = Utils.castView(findRequiredView12, R.id.ivBottom, "field 'ivBottom'", ImageView.class);
        this.ivBottomView = findRequiredView12;
        findRequiredView12.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.12
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        View findRequiredView13 = Utils.findRequiredView(view, R.id.ivLeft, "field 'ivLeft' and method 'onClickView'");
        widgets.ivLeft = Utils.castView(findRequiredView13, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        this.ivLeftView = findRequiredView13;
        findRequiredView13.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.13
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        View findRequiredView14 = Utils.findRequiredView(view, R.id.ivRight, "field 'ivRight' and method 'onClickView'");
        widgets.ivRight = Utils.castView(findRequiredView14, R.id.ivRight, "field 'ivRight'", ImageView.class);
        this.ivRightView = findRequiredView14;
        findRequiredView14.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.14
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        widgets.tvSeekPosition = Utils.findRequiredViewAsType(view, R.id.tvSeekPosition, "field 'tvSeekPosition'", TextView.class);
        // pbPosition is a plain ProgressBar bound without a listener, so this class only gives it
        // a reference.
        widgets.pbPosition = Utils.findRequiredViewAsType(view, R.id.pbPosition, "field 'pbPosition'", ProgressBar.class);
        widgets.llSeekPositionView = Utils.findRequiredViewAsType(view, R.id.llSeekPositionView, "field 'llSeekPositionView'", LinearLayout.class);
        widgets.rlRootId = Utils.findRequiredViewAsType(view, R.id.rlRootId, "field 'rlRootId'", RelativeLayout.class);
        widgets.lPGuideTextId = Utils.findRequiredViewAsType(view, R.id.lPGuideTextId, "field 'lPGuideTextId'", ImageView.class);
        // tvSeries is again a look-up, cast, store and forward sequence; its stored View is
        // released with the others in unbind.
        View findRequiredView15 = Utils.findRequiredView(view, R.id.tvSeries, "field 'tvSeries' and method 'onClickView'");
        widgets.tvSeries = Utils.castView(findRequiredView15, R.id.tvSeries, "field 'tvSeries'", TextView.class);
        this.tvSeriesView = findRequiredView15;
        findRequiredView15.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.15
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        // Both of these are cast to SimpleDraweeView whatever their prefix. Neither gets a
        // listener; only llPopEntry below does.
        widgets.sdPopEntry = Utils.findRequiredViewAsType(view, R.id.sdPopEntry, "field 'sdPopEntry'", SimpleDraweeView.class);
        widgets.ivPopEntry = Utils.findRequiredViewAsType(view, R.id.ivPopEntry, "field 'ivPopEntry'", SimpleDraweeView.class);
        View findRequiredView16 = Utils.findRequiredView(view, R.id.llPopEntry, "field 'llPopEntry' and method 'onClickView'");
        widgets.llPopEntry = Utils.castView(findRequiredView16, R.id.llPopEntry, "field 'llPopEntry'", LinearLayout.class);
        this.llPopEntryView = findRequiredView16;
        findRequiredView16.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.16
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        widgets.rlCotrollWrap = Utils.findRequiredViewAsType(view, R.id.rlCotrollWrap, "field 'rlCotrollWrap'", RelativeLayout.class);
        // seekLayout is bound from seekLayoutId and llBottomLayout from layout_of_remote_bottom,
        // another pair where the field names and ids differ.
        widgets.seekLayout = Utils.findRequiredViewAsType(view, R.id.seekLayoutId, "field 'seekLayout'", RelativeLayout.class);
        widgets.llBottomLayout = Utils.findRequiredViewAsType(view, R.id.layout_of_remote_bottom, "field 'llBottomLayout'", LinearLayout.class);
        // vsBiliDanGuide is held as a ViewStub. An inflated stub is removed from its parent, so
        // this field keeps pointing at the stub and not at the inflated view.
        widgets.vsBiliDanGuide = Utils.findRequiredViewAsType(view, R.id.vsBiliDanGuide, "field 'vsBiliDanGuide'", ViewStub.class);
        // flFuncLayout is cast to LinearLayout; the layout has to match the cast type, not the
        // prefix.
        widgets.flFuncLayout = Utils.findRequiredViewAsType(view, R.id.flFuncLayout, "field 'flFuncLayout'", LinearLayout.class);
        // llHotQueue is a container with its own listener, so taps inside it that its children do
        // not consume reach onClickView.
        View findRequiredView17 = Utils.findRequiredView(view, R.id.llHotQueue, "field 'llHotQueue' and method 'onClickView'");
        widgets.llHotQueue = Utils.castView(findRequiredView17, R.id.llHotQueue, "field 'llHotQueue'", LinearLayout.class);
        this.llHotQueueView = findRequiredView17;
        findRequiredView17.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.17
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        // flPreviewOutLayout is cast to FrameLayout and gets no listener.
        widgets.flPreviewOutLayout = Utils.findRequiredViewAsType(view, R.id.flPreviewOutLayout, "field 'flPreviewOutLayout'", FrameLayout.class);
        View findRequiredView18 = Utils.findRequiredView(view, R.id.ivRewardClose, "field 'ivRewardClose' and method 'onClickView'");
        widgets.ivRewardClose = Utils.castView(findRequiredView18, R.id.ivRewardClose, "field 'ivRewardClose'", ImageView.class);
        this.ivRewardCloseView = findRequiredView18;
        findRequiredView18.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.18
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        View findRequiredView19 = Utils.findRequiredView(view, R.id.ivRewardActivity, "field 'ivRewardActivity' and method 'onClickView'");
        // ivRewardActivity is cast to SimpleDraweeView, unlike ivRewardClose, which is an
        // ImageView, so the layout must use that class or a subclass at this id.
        widgets.ivRewardActivity = Utils.castView(findRequiredView19, R.id.ivRewardActivity, "field 'ivRewardActivity'", SimpleDraweeView.class);
        this.ivRewardActivityView = findRequiredView19;
        findRequiredView19.setOnClickListener(new DebouncingOnClickListener() { // from class: module.controller.ControllerViewManager$Widgets_ViewBinding.19
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                widgets.onClickView(view2);
            }
        });
        widgets.llRewardVideoLayout = Utils.findRequiredViewAsType(view, R.id.llRewardVideoLayout, "field 'llRewardVideoLayout'", LinearLayout.class);
        // Colors are resolved through the root view's Context, so they follow that context's theme
        // and configuration at bind time. They are stored as ints and are not refreshed if the
        // configuration changes later without a rebind.
        Context context = view.getContext();
        // ContextCompat.getColor uses the themed Context.getColor where the API level has it, and
        // otherwise falls back to Resources.getColor.
        widgets.textNorColor = ContextCompat.getColor(context, R.color.c_999999);
        widgets.textDisableColor = ContextCompat.getColor(context, R.color.c_555555);
        widgets.textSelectColor = ContextCompat.getColor(context, R.color.c_3ab435);
        widgets.textWhiteColor = ContextCompat.getColor(context, R.color.c_979797);
        // These five color ints are not reset by unbind because they hold no view references.
        widgets.textRedColor = ContextCompat.getColor(context, R.color.red);
    }

    /**
     * Releases everything the constructor set up. After it returns, the Widgets fields it touches
     * are null, so any Widgets code that runs later must not dereference them.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        ControllerViewManager.Widgets widgets = this.target;
        // A null target means unbind has already run, so a second call throws
        // IllegalStateException instead of doing nothing.
        if (widgets == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so even if a later step threw, a repeat call would still be
        // rejected.
        this.target = null;
        // All 40 view fields on the target are nulled, both the clickable ones and the
        // look-up-only ones, so the Widgets object no longer keeps the view tree reachable.
        widgets.ivClose = null;
        widgets.imgExitPlayer = null;
        widgets.tvLanderelName = null;
        widgets.llLanderelNameLayout = null;
        widgets.tvPageUrl = null;
        widgets.ivRightGo = null;
        widgets.llPageUrl = null;
        widgets.tvTagTitle = null;
        widgets.tvNextEpOrList = null;
        widgets.tvRes = null;
        widgets.sbSeekBar = null;
        widgets.tvCurrentDuration = null;
        widgets.tvAllDuration = null;
        widgets.tvVoice = null;
        widgets.slideTextId = null;
        widgets.slideTextLayout = null;
        widgets.ivCenter = null;
        widgets.ivTop = null;
        widgets.ivBottom = null;
        widgets.ivLeft = null;
        widgets.ivRight = null;
        widgets.tvSeekPosition = null;
        widgets.pbPosition = null;
        widgets.llSeekPositionView = null;
        widgets.rlRootId = null;
        widgets.lPGuideTextId = null;
        widgets.tvSeries = null;
        widgets.sdPopEntry = null;
        widgets.ivPopEntry = null;
        widgets.llPopEntry = null;
        widgets.rlCotrollWrap = null;
        widgets.seekLayout = null;
        widgets.llBottomLayout = null;
        widgets.vsBiliDanGuide = null;
        widgets.flFuncLayout = null;
        widgets.llHotQueue = null;
        widgets.flPreviewOutLayout = null;
        widgets.ivRewardClose = null;
        widgets.ivRewardActivity = null;
        widgets.llRewardVideoLayout = null;
        // Removing each listener breaks the link from the view to the anonymous listener, which
        // captures widgets. Without this, the view tree would keep the Widgets object reachable.
        // Each stored View is then nulled, so this binding holds no views either.
        this.ivCloseView.setOnClickListener(null);
        this.ivCloseView = null;
        this.imgExitPlayerView.setOnClickListener(null);
        this.imgExitPlayerView = null;
        this.tvLanderelNameView.setOnClickListener(null);
        this.tvLanderelNameView = null;
        this.tvPageUrlView.setOnClickListener(null);
        this.tvPageUrlView = null;
        this.ivRightGoView.setOnClickListener(null);
        this.ivRightGoView = null;
        this.llPageUrlView.setOnClickListener(null);
        this.llPageUrlView = null;
        this.tvNextEpOrListView.setOnClickListener(null);
        this.tvNextEpOrListView = null;
        this.tvResView.setOnClickListener(null);
        this.tvResView = null;
        this.tvVoiceView.setOnClickListener(null);
        this.tvVoiceView = null;
        this.ivCenterView.setOnClickListener(null);
        this.ivCenterView = null;
        this.ivTopView.setOnClickListener(null);
        this.ivTopView = null;
        this.ivBottomView.setOnClickListener(null);
        this.ivBottomView = null;
        this.ivLeftView.setOnClickListener(null);
        this.ivLeftView = null;
        this.ivRightView.setOnClickListener(null);
        this.ivRightView = null;
        this.tvSeriesView.setOnClickListener(null);
        this.tvSeriesView = null;
        this.llPopEntryView.setOnClickListener(null);
        this.llPopEntryView = null;
        this.llHotQueueView.setOnClickListener(null);
        this.llHotQueueView = null;
        this.ivRewardCloseView.setOnClickListener(null);
        this.ivRewardCloseView = null;
        this.ivRewardActivityView.setOnClickListener(null);
        this.ivRewardActivityView = null;
    }
}
