package common.base.control;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter over views that subclasses build and keep: createSubItem gives the page's view
 * (null when the subclass already has it cached, which destorySubItem then returns), and
 * destorySubItem gives the view to take out of the pager.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    public abstract int getSubCount();

    public abstract View createSubItem(int position);

    public abstract View destorySubItem(int position);

    @Override
    public int getCount() {
        return getSubCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createSubItem(position);
        if (view == null) {
            view = destorySubItem(position);
        }
        if (view == null) {
            return new View(container.getContext());
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = destorySubItem(position);
        container.removeView(view != null ? view : (View) object);
    }

    /**
     * Pages are rebuilt on notifyDataSetChanged, so a changed list shows at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
