/*
 * Robolectric tests of logging in and out, the options and drawer menus that follow the session,
 * favourites for the shown screen, and UserSessionManager itself. Helpers open login from the
 * toolbar action, submit credentials and wait for a finish or a toast, and carry a login through
 * to the drawer activity it starts. Others show the overflow menu and open favourites from the
 * star action. The two test accounts are expected to have different favourite lists.
 */
package qs.com.funnystuffapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


public class LoginTest extends AppTest {

    static LoginActivity openLogin(DrawerActivity activity) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_log));
        return open(LoginActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    static void submit(LoginActivity login, String username, String password) {
        // Resetting first makes the wait below end on a toast raised by this submit, not an
        // earlier one.
        ShadowToast.reset();
        login.etUsername.setText(username);
        login.etPassword.setText(password);
        login.btnLogin.performClick();
        // A successful login finishes the login screen, while a failed one leaves it open and
        // shows a toast.
        waitFor("the answer", () -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    /** Logs in from the app's start and opens the drawer that LoginActivity starts. */
    static DrawerActivity login(String username, String password) {
        LoginActivity login = openLogin(startApp());
        submit(login, username, password);
        // The drawer opened here is the one the login screen started, so it carries the user
        // extra.
        return open(DrawerActivity.class, shadowOf(login).getNextStartedActivity());
    }

    static Menu options(DrawerActivity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Showing the overflow and idling prepares the menu, so item visibility reflects the
        // session.
        toolbar.showOverflowMenu();
        shadowOf(Looper.getMainLooper()).idle();
        return toolbar.getMenu();
    }

    static List<String> favourites(DrawerActivity activity, String kind) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_star));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The "photo" extra carries the favourites kind for the screen being shown.
        assertEquals(kind, intent.getStringExtra("photo"));
        fav favourites = open(fav.class, intent);
        waitFor("the favourites", () -> favourites.mRecyclerView.getAdapter() != null);
        return names(favourites.data);
    }

    @Test
    public void rightPasswordLogsInAndShowsLogoutAndWelcome() {
        DrawerActivity activity = login("asha", "asha123");
        assertEquals("1", activity.getIntent().getStringExtra("user"));
        Menu menu = options(activity);
        assertTrue(menu.findItem(R.id.action_logout).isVisible());
        assertFalse(menu.findItem(R.id.action_log).isVisible());
        // The drawer items swap too, with logout visible and login hidden.
        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_logout).isVisible());
        assertFalse(activity.navigationView.getMenu().findItem(R.id.nav_login).isVisible());
        assertEquals("Welcome asha", ((TextView) activity.navigationView.getHeaderView(0).findViewById(R.id.tvUsername)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessageAndEmptyFieldsSendNothing() {
        LoginActivity login = openLogin(startApp());
        int before = calls("Login.php").size();
        // An empty password is rejected on the device with no request sent, as the unchanged
        // Login.php count shows.
        submit(login, "asha", "");
        assertEquals("Enter username and password", ShadowToast.getTextOfLatestToast());
        assertEquals(before, calls("Login.php").size());

        submit(login, "asha", "wrong");
        // For a wrong password the toast text comes from the backend; the login screen stays open
        // and starts nothing.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logoutAsksFirstThenClearsTheSession() {
        DrawerActivity activity = login("asha", "asha123");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
        // The negative button cancels, so the session stays.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.user_session.checkLogin());

        select(activity, R.id.nav_logout);
        // Confirming shows a toast, finishes the activity and starts login from the application
        // context, so the next intent is read from the application's shadow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("User Logout", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A fresh start shows the login item in the drawer, proving the session was cleared.
        assertTrue(startApp().navigationView.getMenu().findItem(R.id.nav_login).isVisible());
    }

    @Test
    public void starOpensLoginOrTheFavouritesOfTheShownKind() {
        DrawerActivity loggedOut = startApp();
        // With no session, the star sends the user to login instead of favourites.
        loggedOut.onOptionsItemSelected(new RoboMenuItem(R.id.action_star));
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        DrawerActivity activity = login("asha", "asha123");
        assertEquals(List.of("Sleepy cat"), favourites(activity, "PHOTOS"));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // Selecting tab 1 updates shownScreen, so the star asks for GIFS; tab 2 then gives VIDEOS.
        tabs.getTabAt(1).select();
        assertEquals(List.of("Dog slide", "Office nap"), favourites(activity, "GIFS"));
        tabs.getTabAt(2).select();
        assertEquals(List.of("Parrot sings"), favourites(activity, "VIDEOS"));

        // Logging in as the second account gives that account's own photo favourites.
        assertEquals(List.of("Funny sign", "Beach selfie"), favourites(login("ravi", "ravi123"), "PHOTOS"));
    }

    @Test
    public void sessionRules() {
        UserSessionManager session = new UserSessionManager(RuntimeEnvironment.getApplication());
        // A fresh preferences file counts as logged out.
        assertTrue(session.checkLogin());
        session.createUserLoginSession("ravi");
        assertFalse(session.checkLogin());
        assertEquals("ravi", session.getUserDetails().get("name"));
        // logoutUser also starts the login activity; this test checks only the cleared values.
        session.logoutUser();
        assertTrue(session.checkLogin());
        assertNull(session.getUserDetails().get("name"));
    }
}
