package com.telledex.tvguophoneapp.ultraviewpager;

import android.support.v4.view.ViewPager;

/**
 * An Interface to define UltraViewPager's PageTransformer.
 */
public interface IBaseTransformer extends ViewPager.PageTransformer {
}
