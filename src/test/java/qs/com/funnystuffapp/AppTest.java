package qs.com.funnystuffapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.Spinner;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StubBackend;
import qs.com.funnystuffapp.Gif.GifModel;

/**
 * Runs the app under Robolectric against the stub backend, which listens for the whole run.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    /** Runs the main looper until the condition holds: AsyncTasks work on their own threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** The app as its launcher starts it, once the home tabs have loaded. */
    public static DrawerActivity startApp() {
        return open(DrawerActivity.class, null);
    }

    public static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        if (activity instanceof DrawerActivity) {
            Fragment home = shown((DrawerActivity) activity);
            waitFor("the home tabs", () -> items(home.getChildFragmentManager().getFragments().get(0).getView(), R.id.rvGallery) == 3
                    && gifLoaded(home.getChildFragmentManager().getFragments().get(1)));
        }
        return activity;
    }

    public static Fragment shown(DrawerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /** Opens a drawer item and waits for the screen it shows. */
    public static Fragment select(DrawerActivity activity, int id) {
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(id));
        waitFor("the screen", () -> shown(activity) != null && shown(activity).getView() != null);
        return shown(activity);
    }

    /** Cells in the RecyclerView with that id, or -1 before it has an adapter. */
    public static int items(View screen, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(id)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The GIF screen has its tags and its whole gallery, and no request is under way. */
    public static boolean gifLoaded(Fragment gif) {
        View view = gif.getView();
        return view != null && ((Spinner) view.findViewById(R.id.spinnerSubCat)).getAdapter() != null
                && items(view, R.id.rvPhotoList) == 5 && settled();
    }

    /** No loading dialog is showing. */
    public static boolean settled() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /** The backend calls so far to endpoints whose name contains the text, oldest first. */
    public static List<String> calls(String endpoint) {
        List<String> calls = new ArrayList<>();
        for (String request : StubBackend.requests.toArray(new String[0])) {
            if (request.contains(endpoint)) {
                calls.add(request);
            }
        }
        return calls;
    }

    /** The entries of a spinner's or a list's adapter, as text. */
    public static List<String> entries(Adapter adapter) {
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            entries.add(String.valueOf(adapter.getItem(i)));
        }
        return entries;
    }

    public static List<String> names(List<GifModel> rows) {
        List<String> names = new ArrayList<>();
        for (GifModel row : rows) {
            names.add(row.getName());
        }
        return names;
    }

    public static void tap(RecyclerView list, int position) {
        View cell = list.getLayoutManager().findViewByPosition(position);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
