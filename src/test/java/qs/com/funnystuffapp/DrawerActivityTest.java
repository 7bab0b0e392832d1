/*
 * Robolectric tests of the drawer activity, covering the start screen and drawer menu, drawer
 * items that switch screens and move the tab index, the two sharing items, the network check
 * before login, and the file provider's content URIs. Each test starts the app through the shared
 * base class and drives it by selecting menu items. It then checks the next started intent, the
 * latest toast or the action bar title. goOffline is reused to mark both mobile and Wi-Fi as
 * disconnected.
 */
package qs.com.funnystuffapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import qs.com.funnystuffapp.Gif.Gif;
import qs.com.funnystuffapp.Joke.joke;
import qs.com.funnystuffapp.Photo.Photo;
import qs.com.funnystuffapp.Video.Video;

public class DrawerActivityTest extends AppTest {

    /**
     * Sets both network types to disconnected in the shadow connectivity manager, so code that
     * checks either type sees no connection; the other arguments give subtype 0 with isAvailable
     * true.
     */
    static void goOffline(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    @Test
    public void startsOnTheHomeTabsWithTheDrawer() {
        DrawerActivity activity = startApp();
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertTrue(shown(activity) instanceof TabFragment);
        Menu drawer = activity.navigationView.getMenu();
        // Nine drawer items are expected; with no session, the login item shows and the logout
        // item is hidden.
        assertEquals(9, drawer.size());
        assertTrue(drawer.findItem(R.id.nav_login).isVisible());
        assertFalse(drawer.findItem(R.id.nav_logout).isVisible());
    }

    @Test
    public void drawerItemsShowTheirScreens() {
        DrawerActivity activity = startApp();
        assertTrue(select(activity, R.id.nav_photo) instanceof Photo);
        assertEquals("Photos", activity.getSupportActionBar().getTitle());
        Gif gif = (Gif) select(activity, R.id.nav_gif);
        assertEquals("GIF", activity.getSupportActionBar().getTitle());
        // Choosing GIF from the drawer also moves shownScreen to 1, the index of that screen's
        // tab.
        assertEquals(1, TabFragment.shownScreen);
        // Waits until gifLoaded reports the GIF screen as loaded before switching to the next
        // screen.
        waitFor("the GIF screen", () -> gifLoaded(gif));
        assertTrue(select(activity, R.id.nav_video) instanceof Video);
        assertEquals("Videos", activity.getSupportActionBar().getTitle());
        assertEquals(2, TabFragment.shownScreen);
        assertTrue(select(activity, R.id.nav_SMS) instanceof joke);
        assertEquals("SMS", activity.getSupportActionBar().getTitle());
        assertEquals(3, TabFragment.shownScreen);
    }

    @Test
    public void whatsAppAndShareSendTheStoreLinkWhenOnline() {
        DrawerActivity activity = startApp();
        select(activity, R.id.nav_whatsapp);
        // The item starts a chooser, and the actual send intent is read from its EXTRA_INTENT
        // extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // This send is limited to one messaging app's package, while the share item below leaves
        // the package null so any app may handle it.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("play.google.com/store/apps/details?id=qs.com.funnystuffapp", send.getStringExtra(Intent.EXTRA_TEXT));

        select(activity, R.id.nav_share);
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getPackage());
        assertEquals("play.google.com/store/apps/details?id=qs.com.funnystuffapp", send.getStringExtra(Intent.EXTRA_TEXT));

        // Offline, neither item starts anything; a single null check covers both, since each would
        // have queued its own intent.
        goOffline(activity);
        select(activity, R.id.nav_whatsapp);
        select(activity, R.id.nav_share);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginOfflineAsksForTheConnectionAndOnWifiOnlyOpens() {
        DrawerActivity activity = startApp();
        goOffline(activity);
        // The toolbar login action and the drawer login item are both expected to check the
        // network before opening login.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_log));
        assertEquals("Check Your Net Connection", ShadowToast.getTextOfLatestToast());
        // The reset makes the next assertion prove that the drawer item raises its own toast,
        // rather than reading the one left by the toolbar action.
        ShadowToast.reset();
        select(activity, R.id.nav_login);
        assertEquals("Check Your Net Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A Wi-Fi-only device has no mobile network info.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile info is null while Wi-Fi is connected, and login must still open, so the check
        // has to cope with a missing network type.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        select(activity, R.id.nav_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fileProviderServesTheAppsFiles() throws Exception {
        DrawerActivity activity = startApp();
        File file = new File(activity.getFilesDir(), "joke.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("knock knock");
        }
        // The authority must match the app's declared provider; the expected URI shows the app's
        // files directory served under the files path.
        Uri uri = FileProvider.getUriForFile(activity, "qs.com.funnystuffapp.provider", file);
        assertEquals("content://qs.com.funnystuffapp.provider/files/joke.txt", uri.toString());
        // Reading the file back through the content resolver proves the provider serves its bytes,
        // not only that it builds the URI.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertEquals("knock knock", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
