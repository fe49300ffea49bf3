/*
 * Binds a ControllerViewManager.Widgets holder to a view tree. The constructor looks up each
 * required child of source by id, checks its type and stores it on target, then reads five color
 * ints from the source's Context. Nineteen of these views also get a debounced click listener that
 * forwards to target.onClickView, and each of them is kept in a private field. unbind undoes this
 * exactly once: it clears the target's view fields, detaches those listeners and drops the kept
 * views. Binding must therefore come before unbind, and unbind may run only once.
 */
package common.manager;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import common.view.MarqueeText;
import common.view.OnlyHeSeekBar;

import tv.landerel.androidphone.R;

/**
 * Implements Unbinder so the owner can release every reference this binding put on target with a
 * single unbind call; the instance holds state between construction and that call.
 */
public final class ControllerViewManager$Widgets_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here marks the binding as already
   * cleared.
   */
  private ControllerViewManager.Widgets target;

  /**
   * Each of these View fields keeps one view that received a click listener, so unbind can detach
   * that listener later; views bound without a listener are not kept.
   */
  private View view2131626133;

  private View view2131626134;

  private View view2131624482;

  private View view2131626138;

  private View view2131626139;

  private View view2131626137;

  private View view2131624887;

  private View view2131626124;

  private View view2131624403;

  private View view2131626125;

  private View view2131624877;

  private View view2131624407;

  private View view2131626130;

  private View view2131624502;

  private View view2131626090;

  private View view2131624274;

  private View view2131626091;

  private View view2131626092;

  private View view2131626093;

  /**
   * Must run on the UI thread because it reads and changes views. A missing id or a wrong view
   * type throws partway through, leaving target only partly filled.
   */
  @UiThread
  public ControllerViewManager$Widgets_ViewBinding(final ControllerViewManager.Widgets target,
      View source) {
    // Stored first so that unbind always has a target to clear.
    this.target = target;

    // Scratch variable reused for each clickable view: it is looked up once, then cast, stored on
    // target, kept in a field and given its listener.
    View view;
    // findRequiredView throws if source has no child with this id; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.ivHideId, "field 'ivClose' and method 'onClickView'");
    // castView checks the found view against ImageView and throws with the field description if it
    // is another type, so a bad layout fails here rather than at first use.
    target.ivClose = Utils.castView(view, R.id.ivHideId, "field 'ivClose'", ImageView.class);
    view2131626133 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click is
    // released on the main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same onClickView, which receives the
        // clicked view p0 and must tell the controls apart itself.
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgExitPlayer, "field 'imgExitPlayer' and method 'onClickView'");
    target.imgExitPlayer = Utils.castView(view, R.id.imgExitPlayer, "field 'imgExitPlayer'", ImageView.class);
    view2131626134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLanderelName, "field 'tvLanderelName' and method 'onClickView'");
    target.tvLanderelName = Utils.castView(view, R.id.tvLanderelName, "field 'tvLanderelName'", TextView.class);
    view2131624482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Views without a click handler are fetched and type-checked in one call and are not kept in a
    // field, since unbind has no listener to remove from them.
    target.llLanderelNameLayout = Utils.findRequiredViewAsType(source, R.id.llLanderelNameLayout, "field 'llLanderelNameLayout'", LinearLayout.class);
    // lineView is bound as a plain View, so no type check is made.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    view = Utils.findRequiredView(source, R.id.tvPageUrl, "field 'tvPageUrl' and method 'onClickView'");
    target.tvPageUrl = Utils.castView(view, R.id.tvPageUrl, "field 'tvPageUrl'", MarqueeText.class);
    view2131626138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRightGo, "field 'ivRightGo' and method 'onClickView'");
    target.ivRightGo = Utils.castView(view, R.id.ivRightGo, "field 'ivRightGo'", ImageView.class);
    view2131626139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPageUrl, "field 'llPageUrl' and method 'onClickView'");
    target.llPageUrl = Utils.castView(view, R.id.llPageUrl, "field 'llPageUrl'", LinearLayout.class);
    view2131626137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The layout id tvTag differs from the field name tvTagTitle; renaming either side needs this
    // mapping kept in step.
    target.tvTagTitle = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTagTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSpeed, "field 'tvSpeed' and method 'onClickView'");
    target.tvSpeed = Utils.castView(view, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    view2131624887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNextEpOrList, "field 'tvNextEpOrList' and method 'onClickView'");
    target.tvNextEpOrList = Utils.castView(view, R.id.tvNextEpOrList, "field 'tvNextEpOrList'", TextView.class);
    view2131626124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRes, "field 'tvRes' and method 'onClickView'");
    target.tvRes = Utils.castView(view, R.id.tvRes, "field 'tvRes'", TextView.class);
    view2131624403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShot, "field 'tvShot' and method 'onClickView'");
    target.tvShot = Utils.castView(view, R.id.tvShot, "field 'tvShot'", TextView.class);
    view2131626125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // A layout element here that is not an OnlyHeSeekBar or a subclass of it makes binding fail.
    target.sbSeekBar = Utils.findRequiredViewAsType(source, R.id.sbSeekBar, "field 'sbSeekBar'", OnlyHeSeekBar.class);
    target.tvCurrentDuration = Utils.findRequiredViewAsType(source, R.id.tvCurrentDuration, "field 'tvCurrentDuration'", TextView.class);
    target.tvAllDuration = Utils.findRequiredViewAsType(source, R.id.tvAllDuration, "field 'tvAllDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEarphone, "field 'tvEarphone' and method 'onClickView'");
    target.tvEarphone = Utils.castView(view, R.id.tvEarphone, "field 'tvEarphone'", TextView.class);
    view2131624877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDobly, "field 'tvDobly' and method 'onClickView'");
    target.tvDobly = Utils.castView(view, R.id.tvDobly, "field 'tvDobly'", TextView.class);
    view2131624407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVoice, "field 'tvVoice' and method 'onClickView'");
    target.tvVoice = Utils.castView(view, R.id.tvVoice, "field 'tvVoice'", TextView.class);
    view2131626130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onClickView'");
    target.tvMore = Utils.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
    view2131624502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.slideTextId = Utils.findRequiredViewAsType(source, R.id.slide_text_id, "field 'slideTextId'", TextView.class);
    target.slideTextLayout = Utils.findRequiredViewAsType(source, R.id.slideTextLayout, "field 'slideTextLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivCenter, "field 'ivCenter' and method 'onClickView'");
    target.ivCenter = Utils.castView(view, R.id.ivCenter, "field 'ivCenter'", ImageView.class);
    view2131626090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTop, "field 'ivTop' and method 'onClickView'");
    target.ivTop = Utils.castView(view, R.id.ivTop, "field 'ivTop'", ImageView.class);
    view2131624274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBottom, "field 'ivBottom' and method 'onClickView'");
    target.ivBottom = Utils.castView(view, R.id.ivBottom, "field 'ivBottom'", ImageView.class);
    view2131626091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClickView'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    view2131626092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onClickView'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    view2131626093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ivSeekForward = Utils.findRequiredViewAsType(source, R.id.ivSeekForward, "field 'ivSeekForward'", ImageView.class);
    target.tvSeekPosition = Utils.findRequiredViewAsType(source, R.id.tvSeekPosition, "field 'tvSeekPosition'", TextView.class);
    target.llSeekPositionView = Utils.findRequiredViewAsType(source, R.id.llSeekPositionView, "field 'llSeekPositionView'", LinearLayout.class);
    target.rlRootId = Utils.findRequiredViewAsType(source, R.id.rlRootId, "field 'rlRootId'", RelativeLayout.class);
    target.lPGuideTextId = Utils.findRequiredViewAsType(source, R.id.lPGuideTextId, "field 'lPGuideTextId'", ImageView.class);
    target.seekLayout = Utils.findRequiredViewAsType(source, R.id.seekLayoutId, "field 'seekLayout'", RelativeLayout.class);
    // The ViewStub itself is bound, not what it inflates; once inflate() runs, the stub leaves the
    // hierarchy and this field points at a detached stub.
    target.vsBiliDanGuide = Utils.findRequiredViewAsType(source, R.id.vsBiliDanGuide, "field 'vsBiliDanGuide'", ViewStub.class);
    // Colors are resolved once from the source view's Context, and ContextCompat.getColor works
    // across API levels; a later theme or configuration change is not reflected in these ints.
    Context context = source.getContext();
    target.textNorColor = ContextCompat.getColor(context, R.color.c_999999);
    target.textDisableColor = ContextCompat.getColor(context, R.color.c_555555);
    target.textSelectColor = ContextCompat.getColor(context, R.color.c_3ab435);
    target.textWhiteColor = ContextCompat.getColor(context, R.color.white);
    target.textRedColor = ContextCompat.getColor(context, R.color.red);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the widget references are nulled.
    ControllerViewManager.Widgets target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor so the holder no longer references the view
    // tree; the color ints are primitives and are left as they are.
    target.ivClose = null;
    target.imgExitPlayer = null;
    target.tvLanderelName = null;
    target.llLanderelNameLayout = null;
    target.lineView = null;
    target.tvPageUrl = null;
    target.ivRightGo = null;
    target.llPageUrl = null;
    target.tvTagTitle = null;
    target.tvSpeed = null;
    target.tvNextEpOrList = null;
    target.tvRes = null;
    target.tvShot = null;
    target.sbSeekBar = null;
    target.tvCurrentDuration = null;
    target.tvAllDuration = null;
    target.tvEarphone = null;
    target.tvDobly = null;
    target.tvVoice = null;
    target.tvMore = null;
    target.slideTextId = null;
    target.slideTextLayout = null;
    target.ivCenter = null;
    target.ivTop = null;
    target.ivBottom = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ivSeekForward = null;
    target.tvSeekPosition = null;
    target.llSeekPositionView = null;
    target.rlRootId = null;
    target.lPGuideTextId = null;
    target.seekLayout = null;
    target.vsBiliDanGuide = null;

    // Each listener captures target, so detaching it stops the view tree from keeping the holder
    // reachable; the kept view reference is then dropped as well.
    view2131626133.setOnClickListener(null);
    view2131626133 = null;
    view2131626134.setOnClickListener(null);
    view2131626134 = null;
    view2131624482.setOnClickListener(null);
    view2131624482 = null;
    view2131626138.setOnClickListener(null);
    view2131626138 = null;
    view2131626139.setOnClickListener(null);
    view2131626139 = null;
    view2131626137.setOnClickListener(null);
    view2131626137 = null;
    view2131624887.setOnClickListener(null);
    view2131624887 = null;
    view2131626124.setOnClickListener(null);
    view2131626124 = null;
    view2131624403.setOnClickListener(null);
    view2131624403 = null;
    view2131626125.setOnClickListener(null);
    view2131626125 = null;
    view2131624877.setOnClickListener(null);
    view2131624877 = null;
    view2131624407.setOnClickListener(null);
    view2131624407 = null;
    view2131626130.setOnClickListener(null);
    view2131626130 = null;
    view2131624502.setOnClickListener(null);
    view2131624502 = null;
    view2131626090.setOnClickListener(null);
    view2131626090 = null;
    view2131624274.setOnClickListener(null);
    view2131624274 = null;
    view2131626091.setOnClickListener(null);
    view2131626091 = null;
    view2131626092.setOnClickListener(null);
    view2131626092 = null;
    view2131626093.setOnClickListener(null);
    view2131626093 = null;
  }
}
