/*
 * Drives the photo, video and SMS screens under Robolectric against StubBackend and checks what
 * each one shows and what a tap does. Each test starts the app through AppTest's helpers and
 * selects a drawer entry. It then polls with waitFor until the list or grid, which loads in the
 * background, is filled, and asserts on views, on the next started Intent or on fetched bytes. The
 * video test stops the backend and restarts it in a finally block, so later tests find it running.
 */
package qs.com.funnystuffapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import qs.com.funnystuffapp.Gif.GifDetailActivity;
import qs.com.funnystuffapp.Gif.GifModel;

public class GalleriesTest extends AppTest {

    /**
     * Reads the whole body at the URL into memory and throws if nothing answers; the video test
     * relies on that throw to tell a served URL from a dead one.
     */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void photosShowEveryPhotoAndATapOpensThePagerThere() {
        DrawerActivity activity = startApp();
        Fragment photo = select(activity, R.id.nav_photo);
        // Three is the number of photos this test expects the backend's data set to list.
        waitFor("the photos", () -> items(photo.getView(), R.id.rvGallery) == 3);
        RecyclerView grid = (RecyclerView) photo.getView().findViewById(R.id.rvGallery);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // An adapter count and laid-out children are separate things: tap needs the cell views, so
        // the test also waits for the three cells to be attached.
        waitFor("the cells", () -> grid.getChildCount() == 3);
        // Taps the third cell, index 2. The started GifDetailActivity must carry pos 2 and the
        // whole list under data; the default of -1 makes a missing pos extra fail the check.
        tap(grid, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GifDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("pos", -1));
        ArrayList<GifModel> photos = intent.getParcelableArrayListExtra("data");
        assertEquals("Beach selfie", photos.get(2).getName());
        // The URL passed on must be the full one, the constant prefix followed by the file name,
        // not the bare name.
        assertEquals(Constants.PICASO_IMAGE_LOAD_URL + "beach-selfie.png", photos.get(2).getUrl());
    }

    @Test
    public void aTappedVideoPlaysFromTheCacheEvenWithTheBackendDown() throws Exception {
        DrawerActivity activity = startApp();
        Fragment video = select(activity, R.id.nav_video);
        ListView list = (ListView) video.getView().findViewById(R.id.lvList);
        waitFor("the videos", () -> list.getAdapter() != null);
        // List.of compares in order, so the adapter must also keep the order the backend gave.
        assertEquals(List.of("Skateboard fail", "Parrot sings"), entries(list.getAdapter()));

        // Clicks position 1, "Parrot sings", with no view and with id 1.
        list.performItemClick(null, 1, 1);
        String playing = shadowOf((VideoView) video.getView().findViewById(R.id.videoView)).getVideoURIString();
        // The VideoView must play from a loopback URL with an explicit port rather than from the
        // media host.
        assertTrue(playing, playing.startsWith("http://127.0.0.1:"));
        // backend.data names the data file; resolveSibling finds media/placeholder.mp4 beside it,
        // which is the file the backend serves for a listed video.
        byte[] original = Files.readAllBytes(Paths.get(System.getProperty("backend.data")).resolveSibling("media/placeholder.mp4"));
        assertArrayEquals(original, fetch(playing));
        // One play must leave exactly one file in the video cache, holding the whole video.
        File[] cached = Utils.getVideoCacheDir(activity).listFiles();
        assertEquals(1, cached.length);
        assertArrayEquals(original, Files.readAllBytes(cached[0].toPath()));
        // With the backend stopped, the same URL must still give identical bytes. The finally
        // restarts the backend even when the assertion fails, and start() returns at once if it is
        // already running.
        StubBackend.stop();
        try {
            assertArrayEquals(original, fetch(playing));
        } finally {
            StubBackend.start();
        }
    }

    @Test
    public void smsListsEveryJoke() {
        DrawerActivity activity = startApp();
        ListView list = (ListView) select(activity, R.id.nav_SMS).getView().findViewById(R.id.lvList);
        waitFor("the jokes", () -> list.getAdapter() != null);
        // Three jokes, and index 1 is compared word for word, so the adapter must keep the
        // backend's order and text.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Why don't skeletons fight each other? They don't have the guts.", entries(list.getAdapter()).get(1));
    }
}
