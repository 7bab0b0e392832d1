/*
 * Builds the home screen as a swipeable pager of four content screens with a tab strip above it,
 * and records in a static field which page is selected. onCreateView inflates the layout and gives
 * the pager an adapter backed by the child fragment manager. It then registers a page listener
 * that writes each selected index to shownScreen, and finally binds the tab strip to the pager so
 * the tabs take their titles from the adapter.
 */
package qs.com.funnystuffapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import qs.com.funnystuffapp.Gif.Gif;
import qs.com.funnystuffapp.Joke.joke;
import qs.com.funnystuffapp.Photo.Photo;
import qs.com.funnystuffapp.Video.Video;

/**
 * Home screen: one tab per screen, in the drawer's order. shownScreen follows the tab shown
 * (0 photos, 1 GIFs, 2 videos, 3 SMS), so DrawerActivity's star opens the favourites of that kind.
 */
public class TabFragment extends Fragment {

    /**
     * Static, so one value is shared by every instance and outlives the fragment; it stays 0 until
     * a page change is reported.
     */
    public static int shownScreen = 0;
    /**
     * The order must match the cases in getItem, since index i gives both a tab's title and its
     * screen; the array's length is the page count.
     */
    static final String[] TITLES = {"Photos", "GIF", "Videos", "SMS"};

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        viewPager.setAdapter(new TabAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                shownScreen = position;
            }
        });
        // Runs after setAdapter so the tabs are populated from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    class TabAdapter extends FragmentPagerAdapter {

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount keeps positions in 0 to 3, so the default case serves position 3.
            // FragmentPagerAdapter only asks for a new fragment when none is already attached for
            // that position.
            switch (position) {
                case 0:
                    return new Photo();
                case 1:
                    return new Gif();
                case 2:
                    return new Video();
                default:
                    return new joke();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
