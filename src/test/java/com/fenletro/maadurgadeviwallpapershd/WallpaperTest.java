package com.fenletro.maadurgadeviwallpapershd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Before
    public void grantStorage() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void tapOpensThatWallpaper() {
        StartActivity start = App.start();
        App.tap(start.findViewById(R.id.recyclerview), 1);
        MainActivity main = App.next(start, MainActivity.class);
        assertEquals(1, main.getIntent().getIntExtra("position", -1));
    }
}
