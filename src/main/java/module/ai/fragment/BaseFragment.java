package module.ai.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import common.view.VerticalViewPager;

import module.ai.VerticalVPOnTouchListener;
import module.ai.activity.ValroViaActivity;

public class BaseFragment extends Fragment {
    Context context;

    /**
     * Only when the host is ValroViaActivity does the view get a listener that passes drags to the
     * activity's vertical pager; otherwise it stays unchanged.
     */
    void initViewPagerListener(View v) {
        if ((null != context) && (context instanceof ValroViaActivity)) {
            ValroViaActivity activity = (ValroViaActivity) context;
            VerticalViewPager viewPager = activity.getViewPager();
            v.setOnTouchListener(new VerticalVPOnTouchListener(viewPager));
        }
    }
}
