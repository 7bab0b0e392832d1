/*
 * Runs the app's main screen: a navigation drawer, a toolbar options menu and a content area that
 * holds one fragment at a time. onCreate reads the saved user id and name from the For_User
 * preferences and the user intent extra, builds two session managers and then opens the home
 * screen. Drawer choices pass through onNavigationItemSelected to displaySelectedScreen, which
 * swaps the fragment and writes the static TabFragment.shownScreen. The star action later reads
 * that value to choose which favourites list to open. The code treats a true checkLogin() as
 * logged out, and that test decides which login or logout items are shown. Actions that need the
 * network are gated by isInternetOn().
 */
package qs.com.funnystuffapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import qs.com.funnystuffapp.Gif.Gif;
import qs.com.funnystuffapp.Joke.joke;
import qs.com.funnystuffapp.Photo.Photo;
import qs.com.funnystuffapp.Video.Video;

public class DrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    NavigationView navigationView;
    /**
     * Two separate managers built on different contexts. session supplies the user details and
     * performs the logout, while user_session answers checkLogin() for the menus and the star
     * action.
     */
    UserSessionManager session,user_session;
    String name;
    TextView tvUsername;
    String U_name;
    /**
     * st is the user extra that is forwarded unchanged to fav. It is null when the activity was
     * started without that extra.
     */
    String st;
    String us;
    /**
     * Loaded from preferences, with 0 when nothing is saved. Inside onCreate a local HashMap also
     * named user hides this field once the session details are fetched.
     */
    int user = 0;
    /**
     * Null until onCreateOptionsMenu runs.
     */
    Menu mymenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The For_User file is private to the app. The defaults 0 and "" apply when nothing has
        // been saved, in which case the header would read "Welcome " followed by no name.
        SharedPreferences sp = getSharedPreferences("For_User",Context.MODE_PRIVATE);
        user = sp.getInt("r_id",0);
        U_name = sp.getString("username","");

        st = getIntent().getStringExtra("user");
        us = getIntent().getStringExtra("user");
        user_session=new UserSessionManager(DrawerActivity.this);

        session = new UserSessionManager(getApplicationContext());
        // name comes from the "name" key of the session map and is null if that key is absent.
        HashMap<String, String> user = session.getUserDetails();
        name = user.get("name");

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer. syncState makes the icon match
        // whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The header is child 0 of the navigation view. tvUsername is found here so that
        // onCreateOptionsMenu, which runs after onCreate, can write the welcome text.
        View hView =  navigationView.getHeaderView(0);
        tvUsername = (TextView) hView.findViewById(R.id.tvUsername);
        // Opens home on every create. This also sets TabFragment.shownScreen to 0 and chooses the
        // drawer's login or logout item.
        displaySelectedScreen(R.id.nav_home);
    }

    /**
     * Finishes the activity only when checkLogin() returns true. The toast shows in either case.
     */
    public void mainLogout(){
        // Logout runs first, so the following checkLogin() reports the state after logging out.
        session.logoutUser();
        if(session.checkLogin()){
            finish();
        }
        Toast.makeText(DrawerActivity.this, "User Logout", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // While the drawer is open, Back only closes it. The next Back goes to the default
        // handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        mymenu = menu;

        // This runs when the menu is created, so the visible items reflect the login state at that
        // moment. The welcome text is set only in the logged-in branch.
        if(user_session.checkLogin()) {
            // user is not logged in
            mymenu.findItem(R.id.action_logout).setVisible(false);
            mymenu.findItem(R.id.action_log).setVisible(true);
        }else{
            mymenu.findItem(R.id.action_log).setVisible(false);
            mymenu.findItem(R.id.action_logout).setVisible(true);

            tvUsername.setText("Welcome "+U_name);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // This branch does not return. No later test matches action_log, so the method ends by
        // returning the result of super.onOptionsItemSelected.
        if (id == R.id.action_log) {
            if(isInternetOn()){
                Intent lo = new Intent(DrawerActivity.this, LoginActivity.class);
                startActivity(lo);
            }else {
                Toast.makeText(DrawerActivity.this,"Check Your Net Connection",Toast.LENGTH_SHORT).show();
            }
        }
        // The dialog is shown and true is returned at once. Logout happens only when the user taps
        // yes.
        if (id == R.id.action_logout) {
            new AlertDialog.Builder(this)
                    .setTitle("LOGOUT")
                    .setMessage("Are you sure?")
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mainLogout();
                        }
                    }).setNegativeButton("no", null).show();
            return true;
        }
        // TabFragment.shownScreen picks the favourites kind: 0 photos, 1 GIFs, 2 videos. Any other
        // value, such as 3 after SMS, opens nothing but still consumes the click.
        if (id == R.id.action_star) {
            // The three branches below differ only in the photo extra: PHOTOS, GIFS or VIDEOS. A
            // logged-out user is sent to LoginActivity if online and shown a toast otherwise.
            if(TabFragment.shownScreen==0){
                if(user_session.checkLogin()){
                    if(isInternetOn()){
                        Intent lo = new Intent(DrawerActivity.this, LoginActivity.class);
                        startActivity(lo);
                    }else {
                        Toast.makeText(DrawerActivity.this,"Check Your Net Connection",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // fav receives the media kind in the photo extra and st in the user extra. st
                    // may be null.
                    Intent lo = new Intent(DrawerActivity.this, fav.class);
                    lo.putExtra("photo","PHOTOS");
                    lo.putExtra("user",st);
                    startActivity(lo);
                }
            }
            if(TabFragment.shownScreen==1){
                if(user_session.checkLogin()){
                    if(isInternetOn()){
                        Intent lo = new Intent(DrawerActivity.this, LoginActivity.class);
                        startActivity(lo);
                    }else {
                        Toast.makeText(DrawerActivity.this,"Check Your Net Connection",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Intent lo = new Intent(DrawerActivity.this, fav.class);
                    lo.putExtra("photo","GIFS");
                    lo.putExtra("user",st);
                    startActivity(lo);
                }
            }
            if(TabFragment.shownScreen==2){
                if(user_session.checkLogin()){
                    if(isInternetOn()){
                        Intent lo = new Intent(DrawerActivity.this, LoginActivity.class);
                        startActivity(lo);
                    }else {
                        Toast.makeText(DrawerActivity.this,"Check Your Net Connection",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Intent lo = new Intent(DrawerActivity.this, fav.class);
                    lo.putExtra("photo","VIDEOS");
                    lo.putExtra("user",st);
                    startActivity(lo);
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Returning true marks the tapped item as the selected one in the drawer.
        displaySelectedScreen(id);
        return true;
    }

    /**
     * Each screen case sets TabFragment.shownScreen so the star action knows which media kind is
     * shown.
     */
    private void displaySelectedScreen(int id)
    {
        // fragment stays null for the share, login and logout choices, so no transaction runs and
        // the title stays as it was. The drawer still closes.
        Fragment fragment = null;
        // Home keeps the app name as its title. The other fragment cases overwrite it.
        String title = getString(R.string.app_name);
        switch (id){
            case  R.id.nav_home:
                TabFragment.shownScreen=0;
                fragment = new TabFragment();
                // The drawer's login and logout items are switched only when home is chosen, which
                // includes the first call from onCreate.
                Menu nav_Menu = navigationView.getMenu();
                if(user_session.checkLogin()) {
                    // user is not logged in
                    nav_Menu.findItem(R.id.nav_logout).setVisible(false);
                    nav_Menu.findItem(R.id.nav_login).setVisible(true);
                }else{
                    nav_Menu.findItem(R.id.nav_login).setVisible(false);
                    nav_Menu.findItem(R.id.nav_logout).setVisible(true);
                }
                break;
            // Photos and home both set 0, so from either screen the star action opens photo
            // favourites.
            case  R.id.nav_photo:
                TabFragment.shownScreen=0;
                fragment = new Photo();
                title = "Photos";
                break;
            case  R.id.nav_gif:
                TabFragment.shownScreen=1;
                fragment = new Gif();
                title = "GIF";
                break;
            case  R.id.nav_video:
                TabFragment.shownScreen=2;
                fragment = new Video();
                title = "Videos";
                break;
            case  R.id.nav_SMS:
                TabFragment.shownScreen=3;
                fragment = new joke();
                title = "SMS";
                break;
            case R.id.nav_whatsapp:
                // When offline this choice does nothing and shows no toast, unlike the login
                // choice. setPackage limits the share to one app package.
                if(isInternetOn()){
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "play.google.com/store/apps/details?id=qs.com.funnystuffapp");
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(sendIntent,"Share via"));
                }
                break;
            case R.id.nav_share:
                if(isInternetOn()) {
                    shareIt();
                    title = "Share";
                }
                break;
            case R.id.nav_login:
                if(isInternetOn()){
                    Intent lo = new Intent(DrawerActivity.this, LoginActivity.class);
                    startActivity(lo);
                }else {
                    Toast.makeText(DrawerActivity.this,"Check Your Net Connection",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nav_logout:
                // The same confirm-then-logout flow as the toolbar's logout action.
                new AlertDialog.Builder(this)
                        .setTitle("LOGOUT")
                        .setMessage("Are you sure?")
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mainLogout();
                            }
                        }).setNegativeButton("no", null).show();
                break;

        }

        if(fragment != null){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // replace removes whatever fragment is in flContent. The transaction is not added to
            // the back stack, so Back does not return to the previous screen.
            ft.replace(R.id.flContent, fragment);
            // commit schedules the change rather than applying it at once. The new fragment
            // attaches after the current work on the main thread finishes.
            ft.commit();

            //set title
            getSupportActionBar().setTitle(title);
        }
        //closing drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Also runs on the first call from onCreate. Closing a drawer that is already closed has
        // no effect.
        drawer.closeDrawer(GravityCompat.START);
    }

    private void shareIt() {
        // The chooser lists every app that accepts text/plain, unlike the single-package share in
        // displaySelectedScreen.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "play.google.com/store/apps/details?id=qs.com.funnystuffapp";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * CONNECTING counts as online. Every other state returns false, so the else-if changes nothing.
     */
    public final boolean isInternetOn() {
        ConnectivityManager connec =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without one of the radios, such as a Wi-Fi-only tablet, has no info for it.
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // ARE WE CONNECTED TO THE NET
        if(mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED ||
                mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED ) {
            return true;
        }else if(mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED ||
                wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED ){
            return false;
        }
        return false;
    }
}
