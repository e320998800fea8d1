/*
 * Checks the wallpaper screen that a tap on the home grid opens. The pager starts at the tapped
 * wallpaper, and Set Wallpaper uses the page currently shown. Save writes a JPEG into the app's
 * folder on external storage and opens the share screen with a content URI for it. Storage is
 * granted before each test so taps open the screen without a permission request.
 */
package com.fenletro.maadurgadeviwallpapershd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Before
    public void grantStorage() {
        App.grantStorage();
    }

    @Test
    public void tapOpensThePagerAtThatWallpaper() throws Exception {
        MainActivity main = App.openWallpaper(1);

        ViewPager pager = main.findViewById(R.id.pager);
        // The pager holds the same three wallpapers as the home grid.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void setWallpaperSetsThePageShownAfterASwipe() throws Exception {
        MainActivity main = App.openWallpaper(0);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);

        // The click must use the current page, 2, not the tapped one, 0.
        main.findViewById(R.id.wallpaper).performClick();

        // the placeholders are 96, 120 and 144 pixels wide
        assertEquals(144, shadowOf(WallpaperManager.getInstance(main)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals("set wallpaper successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheJpegAndOpensTheShareScreenWithItsUri() throws Exception {
        MainActivity main = App.openWallpaper(1);

        main.findViewById(R.id.save).performClick();
        // Idling lets the save finish and post its result to the main thread.
        App.idle();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "Maa Durga Devi Wallpapers HD/default").listFiles();
        assertEquals(1, saved.length);
        // JPEG data starts with the byte 0xFF, so this checks the file's format rather than its
        // name.
        assertEquals((byte) 0xFF, Files.readAllBytes(saved[0].toPath())[0]);
        // A width of 120 matches the second placeholder, the wallpaper at position 1.
        assertEquals(120, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertEquals("Image Save Successfully to Share", ShadowToast.getTextOfLatestToast());

        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Uri uri = Uri.parse(share.getStringExtra("uripath"));
        assertEquals(main.getPackageName() + ".provider", uri.getAuthority());
        // Reading through the content resolver shows that the provider URI leads to the saved
        // file, with the same byte count.
        try (InputStream picture = main.getContentResolver().openInputStream(uri)) {
            assertEquals(Files.size(saved[0].toPath()), picture.readAllBytes().length);
        }
    }
}
