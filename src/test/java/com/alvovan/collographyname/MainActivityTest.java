/*
 * Checks the ideas screen against a database copied from assets. The search field filters the six
 * items or shows not-found text, a touch outside hides the keyboard, and a tapped result opens the
 * detail screen. When offline, a connection dialog whose OK dismisses it is shown and no adapter
 * is set. installDatabase copies the database and clears the static recent items and click count
 * before each test, since activities read them.
 */
package com.alvovan.collographyname;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppState;
import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void installDatabase() {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).copyFromAssets();
        MainActivity.recentItems.clear();
        AppState.clickCount = 0;
    }

    static void touch(View view, float x, float y) {
        // The down and up events share a start time and are 50 ms apart, so they form a tap.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void searchFiltersByWordShowsNotFoundAndATapOpensTheShownIdea() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, activity.recyclerView.getAdapter().getItemCount());
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is expected to open as soon as the screen appears.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        activity.searchField.setText("zz");
        assertEquals(View.VISIBLE, activity.notFoundText.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        View root = activity.findViewById(R.id.realhde);
        // Touching the centre of the root layout, outside the field, is expected to hide the
        // keyboard.
        touch(root, root.getWidth() / 2, root.getHeight() / 2);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // The mixed-case "sT" is expected to match "Star", so filtering ignores case.
        activity.searchField.setText("sT");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.notFoundText.getVisibility());
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        View cell = activity.recyclerView.getChildAt(0);
        touch(activity.recyclerView, cell.getLeft() + 5, cell.getTop() + 5);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivityForart.class.getName(), opened.getComponent().getClassName());
        // The "ItemPosition" extra indexes into selectedItems; the default of -1 would throw if
        // the extra were missing.
        assertEquals("Star", MainActivity.selectedItems.get(opened.getIntExtra("ItemPosition", -1)).name);
    }

    @Test
    public void offlineShowsTheConnectionDialogWhoseOkDismissesIt() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline before the activity is built makes its first network check fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Check Your Connection And Try Again", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        assertNull(activity.recyclerView.getAdapter());
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
    }
}
