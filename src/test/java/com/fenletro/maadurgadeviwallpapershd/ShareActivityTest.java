/*
 * Checks the share screen that opens after a wallpaper is saved. It shows the saved picture, and
 * Back finishes it with its exit animation. The app button sends the picture only when that app is
 * installed, and the mail and more buttons open choosers. Before each test the third wallpaper is
 * saved and the picture's content URI is read from the uripath extra, so every send is compared
 * with it.
 */
package com.fenletro.maadurgadeviwallpapershd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private ShareActivity share;
    private Uri picture;

    @Before
    public void saveAPicture() throws Exception {
        App.grantStorage();
        MainActivity main = App.openWallpaper(2);
        main.findViewById(R.id.save).performClick();
        // Idling lets the save's background work post its result to the main thread before the
        // share screen is looked for.
        App.idle();
        share = App.next(main, ShareActivity.class);
        picture = Uri.parse(share.getIntent().getStringExtra("uripath"));
    }

    @Test
    public void showsTheSavedPictureAndBackFinishes() {
        // Robolectric's MediaStore answers getBitmap with a blank bitmap of its own, not the file's
        ImageView shown = share.findViewById(R.id.pager);
        assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());

        share.onBackPressed();
        assertTrue(share.isFinishing());
        // Back must also set go3 as the pending enter animation.
        assertEquals(R.anim.go3, shadowOf(share).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void appButtonSendsThePictureOnlyWhenTheAppIsInstalled() {
        share.findViewById(R.id.whatsapp_layout).performClick();
        // Without that package installed, a toast explains why and no intent is sent.
        assertEquals("WhatsApp is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering a package under that name is enough for the button to send to it.
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        share.findViewById(R.id.whatsapp_layout).performClick();

        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/*", sent.getType());
        // The stream extra must be the same URI the share screen received.
        assertEquals(picture, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void mailAndMoreOpenChoosersWithThePicture() {
        share.findViewById(R.id.mail_layout).performClick();
        Intent mail = shadowOf(share).getNextStartedActivity();
        assertEquals("Sending email...", mail.getStringExtra(Intent.EXTRA_TITLE));
        // Mail wraps its send intent in a chooser with an email title, so the stream sits inside
        // the wrapped intent.
        assertEquals(picture, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.more_layout).performClick();
        Intent more = shadowOf(share).getNextStartedActivity();
        assertEquals("Share to", more.getStringExtra(Intent.EXTRA_TITLE));
        Intent sent = more.getParcelableExtra(Intent.EXTRA_INTENT);
        // More sends an image-typed intent through a chooser titled Share to.
        assertEquals("image/*", sent.getType());
        assertEquals(picture, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
