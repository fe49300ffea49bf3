/*
 * Holds one tab's title and its int text color, which SearchStarListViewModel.setTagData fills for
 * each tab it builds.
 */
package module.web.card.model;

public class StarTabItemModel {
    private String tabTitle;
    private int tabTextColor;

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public void setTabTextColor(int tabTextColor) {
        this.tabTextColor = tabTextColor;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public int getTabTextColor() {
        return tabTextColor;
    }
}
