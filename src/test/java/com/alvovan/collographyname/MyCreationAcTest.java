/*
 * Checks the saved-creations screen. It lists the PNGs in the "Calligraphy Name" folder under the
 * public Pictures directory in the reverse of File.listFiles order, in a three-column grid.
 * Tapping a cell opens the viewer with that picture, and a plain file at the folder's path yields
 * an empty list. The back button is expected to finish the activity after showing a loaded ad and
 * to replace the ad object. resetCounter clears the static click count after each test.
 */
package com.alvovan.collographyname;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AppState;
import unnamed.FileThumbAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationAcTest {

    @After
    public void resetCounter() {
        AppState.clickCount = 0;
    }

    @Test
    public void listsSavedPicturesReversedAndATapShowsThatOne() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Calligraphy Name");
        folder.mkdirs();
        // Each width gives a distinct file, so a decoded picture's width shows which file was
        // opened.
        for (int width : new int[]{30, 40, 50}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, "name" + width + ".png"))) {
                Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // listFiles order is not fixed, so the expected order is built from this same array,
        // reversed.
        File[] listed = folder.listFiles();
        MyCreationAc activity = Robolectric.buildActivity(MyCreationAc.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycle_cre);
        String[] expected = {listed[2].getAbsolutePath(), listed[1].getAbsolutePath(), listed[0].getAbsolutePath()};
        assertArrayEquals(expected, ((FileThumbAdapter) list.getAdapter()).filePaths);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getChildCount());

        View cell = list.getChildAt(1);
        float x = cell.getLeft() + cell.getWidth() / 2F;
        float y = cell.getTop() + cell.getHeight() / 2F;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), shown.getComponent().getClassName());
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, shown).setup().get();
        TouchImageView image = second.findViewById(R.id.creation_image);
        Bitmap picture = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The decoded width names the file; for example, width 40 means name40.png.
        assertEquals(new File(expected[1]).getName(), "name" + picture.getWidth() + ".png");

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSaveFolderThatIsNoFolderListsNothing() throws Exception {
        // The static path and name arrays are cleared so entries left by an earlier test cannot
        // show up.
        MyCreationAc.filePaths = null;
        MyCreationAc.fileNames = null;
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file takes the folder's place, so there is nothing to list.
        new File(pictures, "Calligraphy Name").createNewFile();

        MyCreationAc activity = Robolectric.buildActivity(MyCreationAc.class).setup().get();

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycle_cre)).getAdapter().getItemCount());
    }

    @Test
    public void backButtonLeavesAfterALoadedAdClosesAndLoadsTheNext() {
        MyCreationAc activity = Robolectric.buildActivity(MyCreationAc.class).setup().get();
        InterstitialAd shownAd = activity.interstitialAd;
        // Marking the ad as loaded makes the back button go through the ad before leaving.
        shownAd.setLoadedForTest(true);

        activity.findViewById(R.id.btn_bck).performClick();

        assertTrue(activity.isFinishing());
        assertNotSame(shownAd, activity.interstitialAd);
    }
}
