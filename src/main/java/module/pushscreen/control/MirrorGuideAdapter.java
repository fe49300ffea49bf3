package module.pushscreen.control;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * The step-by-step guide at the top of the screen-mirror page. The steps repeat without end:
 * the page advances the pager by one every few seconds (currentPosition++), so the adapter
 * reports a very large count, maps each position onto a step, and starts in the middle so that
 * the user can also swipe back.
 */
public class MirrorGuideAdapter extends PagerAdapter {

    private static final int[] STEP_TEXTS = {
            R.string.mirror_guide_step_one,
            R.string.mirror_guide_step_two,
            R.string.mirror_guide_step_three
    };
    private static final int[] STEP_ICONS = {
            R.drawable.ic_start_mirror,
            R.drawable.ic_start_mirror,
            R.drawable.ic_start_mirror
    };
    private static final int LOOP_COUNT = 3000;

    private final Context context;

    public MirrorGuideAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        if (viewPager != null) {
            // Start on the first step, far enough from position 0 to swipe back.
            int middle = LOOP_COUNT / 2;
            final int start = middle - middle % STEP_TEXTS.length;
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (viewPager.getAdapter() == MirrorGuideAdapter.this && viewPager.getCurrentItem() < STEP_TEXTS.length) {
                        viewPager.setCurrentItem(start + viewPager.getCurrentItem(), false);
                    }
                }
            });
        }
    }

    /** The step shown at pager position {@code position}. */
    public int getStep(int position) {
        return position % STEP_TEXTS.length;
    }

    public int getStepCount() {
        return STEP_TEXTS.length;
    }

    @Override
    public int getCount() {
        return LOOP_COUNT;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int step = getStep(position);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(context);
        icon.setImageResource(STEP_ICONS[step]);
        int size = Utils.dip2px(96);
        page.addView(icon, new LinearLayout.LayoutParams(size, size));

        TextView text = new TextView(context);
        text.setText((step + 1) + ". " + context.getString(STEP_TEXTS[step]));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setTextColor(0xFF333333);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = Utils.dip2px(16);
        page.addView(text, lp);

        container.addView(page, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
