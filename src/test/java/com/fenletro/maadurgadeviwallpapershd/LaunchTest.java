/*
 * Checks that the launcher intent, going through the splash screen, reaches a home grid of three
 * wallpapers.
 */
package com.fenletro.maadurgadeviwallpapershd;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheHomeGridOfWallpapers() throws Exception {
        StartActivity start = App.start();

        RecyclerView grid = start.findViewById(R.id.recyclerview);
        assertEquals(3, grid.getAdapter().getItemCount());
    }
}
