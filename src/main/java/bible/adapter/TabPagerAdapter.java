/*
 * Keeps page fragments and their titles in two parallel lists that addFragment fills together. The
 * page count comes from the title list and getItem indexes the fragment list, so both lists must
 * grow in step.
 */
package bible.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import d1.c_2;

public class TabPagerAdapter extends c_2 {

    ArrayList<String> titles = new ArrayList<String>();
    ArrayList<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are recreated on every data change
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Appending to both lists together keeps index i pointing at the same page in each.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

}
