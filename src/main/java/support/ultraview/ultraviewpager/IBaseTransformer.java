package support.ultraview.ultraviewpager;

import androidx.viewpager.widget.ViewPager;

/**
 * 界面切换动画接口
 * 要使用动画效果传入{@link ViewPager.PageTransformer}即可
 */
public interface IBaseTransformer extends ViewPager.PageTransformer {

}
