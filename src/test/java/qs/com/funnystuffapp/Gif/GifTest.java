/*
 * Robolectric tests of the home tabs and the GIF screen. They cover tab titles and order, pages
 * rebuilt after swiping away, the category and tag spinners, filtering through the backend, the
 * no-match and failed-fetch states, the detail pager opened from a cell, and the ad callback log.
 * Helpers open the GIF screen through the drawer and wait for it to load, pick a spinner entry by
 * its text and wait for a new backend call, and read the latest call. The filter test stops the
 * stub backend and restarts it in a finally block, so later tests find it running.
 */
package qs.com.funnystuffapp.Gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.StubBackend;
import qs.com.funnystuffapp.AppTest;
import qs.com.funnystuffapp.DrawerActivity;
import qs.com.funnystuffapp.Joke.joke;
import qs.com.funnystuffapp.Photo.Photo;
import qs.com.funnystuffapp.R;
import qs.com.funnystuffapp.TabFragment;
import qs.com.funnystuffapp.Video.Video;

public class GifTest extends AppTest {

    static Gif openGifScreen() {
        Gif gif = (Gif) select(startApp(), R.id.nav_gif);
        waitFor("the GIF screen", () -> gifLoaded(gif));
        return gif;
    }

    static void choose(Gif gif, Spinner spinner, String entry) {
        // Counting calls first lets the wait tell a new request from earlier ones; it waits for
        // the count to grow and for settled() to hold.
        int before = calls(".php").size();
        // The entry is looked up by its text in the spinner's own adapter.
        spinner.setSelection(entries(spinner.getAdapter()).indexOf(entry));
        waitFor("the filtered grid", () -> calls(".php").size() > before && settled());
    }

    static String lastCall() {
        List<String> calls = calls(".php");
        // Throws when no matching call was recorded, since the index is then -1.
        return calls.get(calls.size() - 1);
    }

    @Test
    public void homeTabsShowEachScreenOnceAndSetShownScreen() {
        DrawerActivity activity = startApp();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(List.of("Photos", "GIF", "Videos", "SMS"), titles);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, TabFragment.shownScreen);
        Class<?>[] screens = {Photo.class, Gif.class, Video.class, joke.class};
        // Tabs are visited out of order (2, 3, 1, 0) so jumps in both directions are covered; the
        // pager index and shownScreen are checked after each select.
        for (int i : new int[]{2, 3, 1, 0}) {
            tabs.getTabAt(i).select();
            // Idling the main looper runs the posted tab and page changes before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(i, TabFragment.shownScreen);
            // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so
            // this finds the fragment built for tab i.
            Fragment page = shown(activity).getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
            assertTrue(screens[i].isInstance(page));
        }
        // Away from Photos and Videos far enough for their pages to be built again on return.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The Photos page is looked up again because it was rebuilt after the jump to tab 3.
        View photos = shown(activity).getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0").getView();
        // Waits until items gives a value other than -1; three gallery items are expected after
        // that.
        waitFor("the photos again", () -> items(photos, R.id.rvGallery) != -1);
        assertEquals(3, items(photos, R.id.rvGallery));
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        ListView videos = (ListView) shown(activity).getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":2").getView().findViewById(R.id.lvList);
        waitFor("the videos again", () -> videos.getAdapter() != null);
        assertEquals(List.of("Skateboard fail", "Parrot sings"), entries(videos.getAdapter()));
    }

    @Test
    public void gifScreenListsCategoriesTagsOnceAndEveryGif() {
        // Counting getcatgifs calls before opening lets the assertion below show that the initial
        // header selections request no filtered fetch.
        int filtered = calls("getcatgifs").size();
        Gif gif = openGifScreen();
        assertEquals("the #Tag header keeps the full gallery", filtered, calls("getcatgifs").size());
        assertEquals(List.of("Select Category", "Animals", "Sports", "Work", "Party"), entries(gif.spinnerCategory.getAdapter()));
        List<String> tags = entries(gif.spinnerSubCat.getAdapter());
        assertEquals("#Tag", tags.get(0));
        // Six entries are expected: the header plus five tags, each listed once; the set
        // comparison ignores their order.
        assertEquals(6, tags.size());
        assertEquals(Set.of("funny", "cats", "dogs", "sports", "dance"), new HashSet<>(tags.subList(1, 6)));
        assertEquals(List.of("Cat jump", "Dog slide", "Last-second goal", "Office nap", "Wedding dance"), names(gif.data));
        // The GIF grid has two columns.
        assertEquals(2, ((GridLayoutManager) gif.mRecyclerView.getLayoutManager()).getSpanCount());
        waitFor("the first GIF", () -> ((ImageView) gif.mRecyclerView.getChildAt(0).findViewById(R.id.ivGif)).getDrawable() != null);
    }

    @Test
    public void choosingCategoryAndTagFiltersAndNoMatchOrNoBackendShowsTvno() throws Exception {
        Gif gif = openGifScreen();
        choose(gif, gif.spinnerCategory, "Animals");
        // With only a category chosen, the tag filter is sent as the header value #Tag.
        assertEquals("getcatgifs.php {str=Animals, sub=#Tag}", lastCall());
        assertEquals(List.of("Cat jump", "Dog slide"), names(gif.data));

        choose(gif, gif.spinnerSubCat, "cats");
        assertEquals("getcatgifs.php {str=Animals, sub=cats}", lastCall());
        assertEquals(List.of("Cat jump"), names(gif.data));
        assertEquals(1, gif.mRecyclerView.getAdapter().getItemCount());

        // Sports has no matches here, so tvno shows, the grid hides and its adapter is empty.
        choose(gif, gif.spinnerCategory, "Sports");
        assertEquals(View.VISIBLE, gif.tvno.getVisibility());
        assertEquals(View.GONE, gif.mRecyclerView.getVisibility());
        assertEquals(0, gif.mRecyclerView.getAdapter().getItemCount());

        // Going back to the header entry brings back the grid with all five GIFs.
        choose(gif, gif.spinnerCategory, "Select Category");
        assertEquals(View.GONE, gif.tvno.getVisibility());
        assertEquals(View.VISIBLE, gif.mRecyclerView.getVisibility());
        assertEquals(5, gif.mRecyclerView.getAdapter().getItemCount());

        // With the backend stopped the request fails, and tvno shows just as for no match; finally
        // restarts the backend even when an assertion fails.
        StubBackend.stop();
        try {
            // choose would wait for a recorded call; here the wait is for tvno to appear instead.
            gif.spinnerCategory.setSelection(entries(gif.spinnerCategory.getAdapter()).indexOf("Work"));
            waitFor("the failed fetch", () -> settled() && gif.tvno.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, gif.mRecyclerView.getVisibility());
        } finally {
            StubBackend.start();
        }
    }

    @Test
    public void tappingACellOpensThePagerThere() {
        Gif gif = openGifScreen();
        // Taps the second cell, index 1, so the pager is expected to open on that page.
        tap(gif.mRecyclerView, 1);
        Intent intent = shadowOf(gif.getActivity()).getNextStartedActivity();
        assertEquals(GifDetailActivity.class.getName(), intent.getComponent().getClassName());

        GifDetailActivity detail = open(GifDetailActivity.class, intent);
        // The detail screen receives all five GIFs, not just the tapped one, and starts at index
        // 1.
        assertEquals(5, detail.data.size());
        assertEquals("http://gallery.example/app/Gifs/dog-slide.gif", detail.data.get(1).getUrl());
        ViewPager pager = detail.mViewPager;
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.beginFakeDrag());
        // Drags left by 60% of the pager's width, far enough that ending the drag settles on page
        // 2.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        // The last child is taken as the incoming page; in mid-drag its alpha and scale must both
        // be below 1.
        View incoming = pager.getChildAt(pager.getChildCount() - 1);
        assertTrue("the incoming page fades in", incoming.getAlpha() < 1);
        assertTrue("and grows", incoming.getScaleX() < 1);
        pager.endFakeDrag();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void adsRunThroughTheStandIn() {
        openGifScreen();
        // Moves the main looper clock forward seven seconds so scheduled ad work runs, then looks
        // under log tag "TAG" for the not-loaded message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            logged |= item.msg.equals("The interstitial wasn't loaded yet.");
        }
        assertTrue(logged);
    }
}
