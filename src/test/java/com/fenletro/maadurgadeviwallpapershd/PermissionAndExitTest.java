/*
 * Checks the home screen's storage permission flow and its exit dialog. The home screen asks for
 * storage at launch with request code 333. After a denial it opens nothing, and a grid tap or My
 * Creations asks again and opens its screen only once storage is granted. Back starts the exit
 * screen for a result with request code 201: Yes finishes the home screen and No leaves it open.
 * The exit grid's icons open store pages.
 */
package com.fenletro.maadurgadeviwallpapershd;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.GridView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionAndExitTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Answers the storage request that the home screen made last, as the permission screen does. */
    private static void answer(StartActivity start, int result) {
        // Robolectric records a permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS, so the request is taken from the same queue as other started
        // activities.
        Intent request = shadowOf(start).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertEquals(333, shadowOf(start).getLastRequestedPermission().requestCode);
        if (result == PERMISSION_GRANTED) {
            // The grant is also recorded on the shadow application, so later permission checks
            // agree with the result sent back.
            App.grantStorage();
        }
        // The results array holds one entry per requested permission, in the same order as
        // STORAGE.
        shadowOf(start).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result}));
    }

    @Test
    public void tapAsksAgainAndOpensTheWallpaperOnlyOnceGranted() throws Exception {
        StartActivity start = App.start();
        answer(start, PERMISSION_DENIED);
        // A denial at launch must start nothing else.
        assertNull(shadowOf(start).getNextStartedActivity());

        // A tap after a denial must ask again instead of opening the wallpaper.
        App.tap(start.findViewById(R.id.recyclerview), 1);
        answer(start, PERMISSION_DENIED);
        assertNull(shadowOf(start).getNextStartedActivity());

        App.tap(start.findViewById(R.id.recyclerview), 1);
        answer(start, PERMISSION_GRANTED);
        // Once storage is granted, the wallpaper screen must open with the tapped position, 1, in
        // its position extra.
        assertEquals(1, App.next(start, MainActivity.class).getIntent().getIntExtra("position", -1));
    }

    @Test
    public void myCreationsAsksAgainAndOpensOnceGranted() throws Exception {
        StartActivity start = App.start();
        answer(start, PERMISSION_DENIED);

        ((NavigationView) start.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_Creations, 0);
        answer(start, PERMISSION_GRANTED);
        App.next(start, CreationsActivity.class);
    }

    /** Presses Back on the home screen and answers the exit screen with {@code button}. */
    private static StartActivity answerExit(int button) throws Exception {
        StartActivity start = App.start();
        start.onBackPressed();
        // The exit screen is started for a result, so its answer can come back to the home screen.
        ShadowActivity.IntentForResult exitRequest = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(201, exitRequest.requestCode);
        ExitActivity exit = App.open(exitRequest.intent, ExitActivity.class);

        exit.findViewById(button).performClick();
        assertTrue(exit.isFinishing());
        // Robolectric does not deliver results by itself, so the exit screen's result code and
        // intent are passed back by hand.
        shadowOf(start).receiveResult(exitRequest.intent, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
        return start;
    }

    @Test
    public void backThenYesFinishesTheHomeScreen() throws Exception {
        assertTrue(answerExit(R.id.yes).isFinishing());
    }

    @Test
    public void backThenNoLeavesTheHomeScreenOpen() throws Exception {
        assertFalse(answerExit(R.id.no).isFinishing());
    }

    @Test
    public void moreAppsIconOpensItsStorePage() throws Exception {
        StartActivity start = App.start();
        start.onBackPressed();
        ExitActivity exit = App.next(start, ExitActivity.class);
        GridView grid = exit.findViewById(R.id.gridview);
        // The count comes from the entries listed in the promoteicons asset folder.
        assertEquals(2, grid.getAdapter().getCount());

        grid.getChildAt(1).findViewById(R.id.moreAppsView).performClick();

        Intent market = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The second icon must open the market URL for its app's package.
        assertEquals("market://details?id=com.fenletro.sampleapp2", market.getDataString());
    }
}
