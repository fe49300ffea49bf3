package support.ultraview.ultraviewpager;

/**
 * Styles the page indicator of an UltraViewPager; build() shows it with the settings made.
 */
public interface IUltraIndicatorBuilder {

    IUltraIndicatorBuilder setFocusColor(int focusColor);

    IUltraIndicatorBuilder setNormalColor(int normalColor);

    /**
     * Drawables used for the dots instead of the colours.
     */
    IUltraIndicatorBuilder setFocusResId(int focusResId);

    IUltraIndicatorBuilder setNormalResId(int normalResId);

    IUltraIndicatorBuilder setRadius(int radius);

    /**
     * Space between two dots.
     */
    IUltraIndicatorBuilder setIndicatorPadding(int indicatorPadding);

    IUltraIndicatorBuilder setGravity(int gravity);

    IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom);

    void build();
}
