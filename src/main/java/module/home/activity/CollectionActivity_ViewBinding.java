/*
 * Wires up CollectionActivity's bound fields and its click handler. The constructor looks up each
 * id in the source view, by default the activity's decor view, and stores the typed view in the
 * matching field. It gives each of the seven clickable views a debounced listener that forwards to
 * onViewClicked. unbind undoes this by nulling every field and removing those listeners, and a
 * second call throws because target is already null. The lookups need the inflated layout, so
 * binding has to come after setContentView.
 */
package module.home.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import common.view.TitleSlidingTabStrip;

import tv.landerel.androidphone.R;

public class CollectionActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private CollectionActivity target;

    /**
     * Clickable views are kept here so that unbind can remove their listeners after the activity's
     * fields are nulled.
     */
    private View viewIvBack;

    private View viewTvSave;

    private View viewLoginImgId;

    private View viewTvSelectAll;

    private View viewTvDelete;

    private View viewIvToTop;

    /**
     * ivCollectionTip has no field in the activity, so this is the only handle unbind has on it.
     */
    private View viewIvCollectionTip;

    @UiThread
    public CollectionActivity_ViewBinding(CollectionActivity target) {
        // Searches the whole window, so ids anywhere in the activity's layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is missing from source;
        // castView then checks the view against the field's declared class.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still being handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
        viewTvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llCollectionTip = Utils.findRequiredViewAsType(source, R.id.llCollectionTip, "field 'llCollectionTip'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.loginImgId, "field 'loginImgId' and method 'onViewClicked'");
        target.loginImgId = Utils.castView(view, R.id.loginImgId, "field 'loginImgId'", Button.class);
        viewLoginImgId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.castLoginId = Utils.findRequiredViewAsType(source, R.id.castLoginId, "field 'castLoginId'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvSelectAll, "field 'tvSelectAll' and method 'onViewClicked'");
        target.tvSelectAll = Utils.castView(view, R.id.tvSelectAll, "field 'tvSelectAll'", TextView.class);
        viewTvSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivToTop, "field 'ivToTop' and method 'onViewClicked'");
        target.ivToTop = Utils.castView(view, R.id.ivToTop, "field 'ivToTop'", ImageView.class);
        viewIvToTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler only get the lookup and the type check.
        target.layoutOfBottom = Utils.findRequiredViewAsType(source, R.id.layoutOfBottom, "field 'layoutOfBottom'", ViewGroup.class);
        target.layoutOfNoHistory = Utils.findRequiredView(source, R.id.layoutOfNoHistory, "field 'layoutOfNoHistory'");
        target.loginLoadView = Utils.findRequiredView(source, R.id.pbLoadId, "field 'loginLoadView'");
        target.reTopTitleView = Utils.findRequiredViewAsType(source, R.id.layoutOfTop, "field 'reTopTitleView'", RelativeLayout.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        target.loginBottomPadding = Utils.findRequiredView(source, R.id.loginBottomPaddId, "field 'loginBottomPadding'");
        target.tvNoHistoryTextView = Utils.findRequiredViewAsType(source, R.id.tvNoHistory, "field 'tvNoHistoryTextView'", TextView.class);
        target.slideTabView = Utils.findRequiredViewAsType(source, R.id.slideTabView, "field 'slideTabView'", TitleSlidingTabStrip.class);
        target.rcCollection = Utils.findRequiredViewAsType(source, R.id.rcCollection, "field 'rcCollection'", RecyclerView.class);
        // Bound only for its click; a missing id still fails because the handler is required.
        view = Utils.findRequiredView(source, R.id.ivCollectionTip, "method 'onViewClicked'");
        viewIvCollectionTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CollectionActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first so that this binding no longer refers to the activity.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvSave = null;
        target.llCollectionTip = null;
        target.loginImgId = null;
        target.castLoginId = null;
        target.tvSelectAll = null;
        target.tvDelete = null;
        target.ivToTop = null;
        target.layoutOfBottom = null;
        target.layoutOfNoHistory = null;
        target.loginLoadView = null;
        target.reTopTitleView = null;
        target.rlContainer = null;
        target.loginBottomPadding = null;
        target.tvNoHistoryTextView = null;
        target.slideTabView = null;
        target.rcCollection = null;

        // Listeners are removed through the stored views, which stay reachable here although the
        // activity's fields are already null.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
        viewLoginImgId.setOnClickListener(null);
        viewLoginImgId = null;
        viewTvSelectAll.setOnClickListener(null);
        viewTvSelectAll = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
        viewIvToTop.setOnClickListener(null);
        viewIvToTop = null;
        viewIvCollectionTip.setOnClickListener(null);
        viewIvCollectionTip = null;
    }
}
