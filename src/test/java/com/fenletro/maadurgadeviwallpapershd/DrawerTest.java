/*
 * Drives the home screen's navigation drawer and checks the intent that each menu item sends.
 * Share sends a plain-text chooser with the store link. Rate opens the market link, or the web
 * link when only that one resolves. More opens the developer page. My Creations lists the pictures
 * saved in the app's folder and shares the one tapped. Each test launches the app afresh with
 * storage granted.
 */
package com.fenletro.maadurgadeviwallpapershd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private StartActivity start;

    @Before
    public void startApp() throws Exception {
        App.grantStorage();
        start = App.start();
    }

    /**
     * Presses a menu item as the drawer would and returns the intent the home screen started last,
     * or null if it started none. getNextStartedActivity removes the intent from Robolectric's
     * queue, so each call sees only what its own choice started.
     */
    private Intent choose(int item) {
        ((NavigationView) start.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void navigationIconOpensTheDrawerAndAChoiceClosesIt() {
        DrawerLayout drawer = start.findViewById(R.id.drawer_layout);
        start.findViewById(R.id.navigation_icon).performClick();
        // Robolectric draws no frames: one frame lets the drawer's slide run to its end
        App.idle();
        start.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        App.idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        Intent share = choose(R.id.menu_share);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Share is expected to be wrapped in a chooser whose EXTRA_INTENT holds the text intent.
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals("Maa Durga Devi Wallpapers HD", text.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=" + start.getPackageName(), text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebPage() {
        String details = "details?id=" + start.getPackageName();
        // With checkActivities on, starting an intent that no activity resolves fails, so the home
        // screen has to pick a link that something can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "Browser";
        // At first only the web link resolves, so rate must fall back to it. Once the market link
        // resolves too, rate must choose the market link.
        shadowOf(start.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + details)), browser);
        assertEquals("http://play.google.com/store/apps/" + details, choose(R.id.menu_rate).getDataString());

        shadowOf(start.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + details)), browser);
        assertEquals("market://" + details, choose(R.id.menu_rate).getDataString());
    }

    @Test
    public void moreOpensTheDeveloperPage() {
        assertEquals("https://play.google.com/store/apps/developer?id=Fenletro", choose(R.id.menu_more).getDataString());
    }

    @Test
    public void myCreationsListsTheSavedPicturesNewestFirstAndATapSharesIt() throws Exception {
        // With nothing saved yet, the creations grid is empty.
        assertEquals(0, ((RecyclerView) App.open(choose(R.id.menu_Creations), CreationsActivity.class)
                .findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // Files.write does not create folders, so this folder must already exist by now.
        File folder = new File(Environment.getExternalStorageDirectory(), "Maa Durga Devi Wallpapers HD/default");
        byte[] picture = start.getAssets().open("Designs/durga/images/1.jpg").readAllBytes();
        Files.write(new File(folder, "older.jpg").toPath(), picture);
        Files.write(new File(folder, "newer.jpg").toPath(), picture);
        // Backdating one file far into the past makes the other one newer. The newest-first grid
        // then puts newer.jpg at position 0, which the shared URI's last segment confirms.
        new File(folder, "older.jpg").setLastModified(1000000000000L);

        CreationsActivity creations = App.open(choose(R.id.menu_Creations), CreationsActivity.class);
        RecyclerView grid = creations.findViewById(R.id.recyclerview);
        assertEquals(2, grid.getAdapter().getItemCount());
        App.tap(grid, 0);

        Intent share = shadowOf(creations).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Uri uri = Uri.parse(share.getStringExtra("uripath"));
        // The tap must pass a content URI under the app's packagename.provider authority, not a
        // file path.
        assertEquals(start.getPackageName() + ".provider", uri.getAuthority());
        assertEquals("newer.jpg", uri.getLastPathSegment());
    }
}
