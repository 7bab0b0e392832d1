/*
 * Stores a login flag and the user's name in a private preferences file. These are read back to
 * tell whether a user is logged in and who it is, and logging out wipes the file and opens the
 * login screen.
 */
package qs.com.funnystuffapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the logged-in user in SharedPreferences. checkLogin() is true while no user is logged in.
 */
public class UserSessionManager {

    private static final String PREFER_NAME = "UserSession";
    private static final String IS_USER_LOGIN = "IsUserLoggedIn";
    public static final String KEY_NAME = "name";

    Context _context;
    SharedPreferences pref;

    public UserSessionManager(Context context) {
        _context = context;
        pref = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
    }

    public void createUserLoginSession(String name) {
        // Both values go in one synchronous commit, so a checkLogin made right afterwards, from
        // any instance, sees the user as logged in.
        pref.edit().putBoolean(IS_USER_LOGIN, true).putString(KEY_NAME, name).commit();
    }

    public boolean checkLogin() {
        return !pref.getBoolean(IS_USER_LOGIN, false);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // The value is null when no session exists, for example after logoutUser.
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        return user;
    }

    /**
     * Clears the session and brings the user to the login screen.
     */
    public void logoutUser() {
        // clear() removes every key in this preferences file, not only the two written here.
        pref.edit().clear().commit();
        Intent i = new Intent(_context, LoginActivity.class);
        // NEW_TASK lets a non-activity context such as the application start the activity;
        // CLEAR_TOP drops any activities above an existing login screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }
}
