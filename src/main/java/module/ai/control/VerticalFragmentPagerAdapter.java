/*
 * Pages through a list of fragments. addHistoryFragment swaps the list, raises baseId and then
 * notifies. Because getItemPosition returns POSITION_NONE, every page is rebuilt under a new item
 * id instead of reusing a fragment kept under its old id.
 */
package module.ai.control;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class VerticalFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> dataList;
    private long baseId = 0;


    public VerticalFragmentPagerAdapter(FragmentManager fm, List<Fragment> dataList) {
        super(fm);
        this.dataList = dataList;
    }

    public void addHistoryFragment(List<Fragment> tempList) {
        this.dataList = tempList;
        notifyPositionChange(1);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return baseId + position;
    }

    @Override
    public Fragment getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Shifts the item ids so that every position gets a new id after the data set changes.
     */
    private void notifyPositionChange(int n) {
        // E.g. starting from 0 with three fragments in the new list, baseId becomes 4 and
        // positions 0 to 2 get ids 4 to 6; getCount already counts the new list here because
        // dataList is replaced first.
        baseId += getCount() + n;
    }

    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }
}
