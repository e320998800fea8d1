/*
 * Displays the image whose URI arrives in the "uripath" extra and offers six share buttons. Each
 * button stores a code in click and calls ShareBitmap, whose switch sends mainimageuri with
 * ACTION_SEND. Codes 1, 2, 3 and 7 target one fixed package after checking that it is installed.
 * Code 5 opens a chooser for "plain/text" handlers, and code 4 opens the general image chooser
 * through share. Ads follow the same network check and SplashActivity gate as MainActivity, and
 * back navigation finishes with a custom transition.
 */
package com.fenletro.maadurgadeviwallpapershd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.List;

public class ShareActivity extends Activity {
    /**
     * Content or file URI of the saved JPEG, parsed from the caller's string extra and attached to
     * every share intent.
     */
    Uri mainimageuri;
    ImageView imageview;
    LinearLayout bottom;
    private Bitmap photoshare;
    /**
     * Share target code read by ShareBitmap; the buttons set only 1, 2, 3, 4, 5 or 7.
     */
    int click;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // As in MainActivity, going offline only hides the banner, and the interstitial is tried
        // only when online.
        if (!Constants.isNetworkAvailable(this)) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.VISIBLE);
            loadAds();
        }

        Animation mShake = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bounce1);
        bottom = findViewById(R.id.booooooootom);
        // Reverses the uriFile.toString() that MainActivity's SaveAndShare puts in this extra.
        mainimageuri = Uri.parse(getIntent().getStringExtra("uripath"));
        imageview = findViewById(R.id.pager);
        try {
            // Decodes the whole image through the content resolver. On IOException, photoshare
            // stays null and setImageBitmap(null) leaves the view empty.
            photoshare = MediaStore.Images.Media.getBitmap(ShareActivity.this.getContentResolver(), mainimageuri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageview.setImageBitmap(photoshare);


        LinearLayout twitter_layout = findViewById(R.id.twitter_layout);
        LinearLayout instagram_layout = findViewById(R.id.instagram_layout);
        LinearLayout whatsapp_layout = findViewById(R.id.whatsapp_layout);
        LinearLayout mail_layout = findViewById(R.id.mail_layout);
        LinearLayout fb_layout = findViewById(R.id.facebook_layout);
        LinearLayout more_layout = findViewById(R.id.more_layout);

        // A single Animation instance drives all six buttons.
        twitter_layout.startAnimation(mShake);
        instagram_layout.startAnimation(mShake);
        whatsapp_layout.startAnimation(mShake);
        mail_layout.startAnimation(mShake);
        fb_layout.startAnimation(mShake);
        more_layout.startAnimation(mShake);


        // The click codes are plain switch keys matched in ShareBitmap; they do not follow button
        // order.
        twitter_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                click = 1;
                ShareBitmap();
            }

        });

        instagram_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                click = 2;
                ShareBitmap();
            }
        });

        whatsapp_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click = 3;
                ShareBitmap();
            }
        });

        mail_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click = 5;
                ShareBitmap();

            }
        });

        fb_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                click = 7;
                ShareBitmap();
            }
        });

        more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click = 4;
                ShareBitmap();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back navigation goes through passActivity to get the exit transition.
        passActivity();
    }

    /**
     * Generic share that uses ACTION_SEND with the given MIME type, the image as EXTRA_STREAM and
     * Msg as EXTRA_TEXT, shown through a system chooser titled "Share to".
     */
    public void share(String type, String Msg) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, mainimageuri);
        share.putExtra(Intent.EXTRA_TEXT, Msg);
        startActivity(Intent.createChooser(share, "Share to"));
    }

    /**
     * Takes a package name. getPackageInfo throws NameNotFoundException when no such package is
     * installed, which this method returns as false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Behaves the same as MainActivity.AdLis: each closed interstitial increments
     * SplashActivity.adCount and restarts the shared countdown timer.
     */
    class AdLis extends AdListener {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            SplashActivity.adCount = SplashActivity.adCount + 1;
            SplashActivity.mCountDownTimer.start();
            System.out.println("qqqqqqqqqqqqq    timer start...");
        }
    }

    /**
     * Uses the same gate as MainActivity.loadAds: it shows the interstitial only when it exists
     * and either adCount is 0 or timeCompleted is set.
     */
    private void loadAds() {
        if (SplashActivity.interstitial != null) {
            if (SplashActivity.timeCompleted || SplashActivity.adCount == 0) {
                System.out.println("qqqqqqqqqqqqq    333333333     ");
                SplashActivity.interstitial.show();
                SplashActivity.interstitial.setAdListener(new AdLis());
            }
        }
    }

    /**
     * Dispatches on click. Each package-specific case checks installation first and shows a long
     * toast naming the missing app otherwise, while launch exceptions become short toasts.
     */
    public void ShareBitmap() {
        switch (click) {
            case 3:
                if (appInstalledOrNot("com.whatsapp")) {

                    try {
                        Intent whatsappIntent = new Intent();
                        whatsappIntent.setAction(Intent.ACTION_SEND);
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, mainimageuri);
                        whatsappIntent.setType("image/*");
                        // Grants the receiving app read access to the image URI for this send.
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(whatsappIntent);

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case 2:

                if (appInstalledOrNot("com.instagram.android")) {

                    try {
                        Intent instagramIntent = new Intent(android.content.Intent.ACTION_SEND);
                        instagramIntent.setType("image/*");
                        instagramIntent.putExtra(Intent.EXTRA_STREAM, mainimageuri);
                        instagramIntent.setPackage("com.instagram.android");
                        startActivity(instagramIntent);

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                if (appInstalledOrNot("com.twitter.android")) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, mainimageuri);
                        intent.setType("image/*");
                        intent.setPackage("com.twitter.android");
                        // Although a package is set, this case still goes through a chooser titled
                        // "Share Image".
                        startActivity(Intent.createChooser(intent, "Share Image"));

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone",
                            Toast.LENGTH_LONG).show();
                }
                break;


            case 7:
                if (appInstalledOrNot("com.facebook.katana")) {

                    try {
                        // Repeats the installed check. A NameNotFoundException here, like a failed
                        // launch, lands in the catch and shows the not-updated toast.
                        ShareActivity.this.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                        Intent fb = new Intent(android.content.Intent.ACTION_SEND);
                        fb.putExtra(Intent.EXTRA_STREAM, mainimageuri);
                        fb.setType("image/*");
                        fb.setPackage("com.facebook.katana");
                        startActivity(fb);

                    } catch (final Exception e) {
                        Toast.makeText(getApplicationContext(), "Facebook Not Updated", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case 5:

                try {
                    final Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
                    myIntent.setType("plain/text");
                    // Before the chooser starts, each package that resolves this intent gets read
                    // and write permission on the image URI.
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(myIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, mainimageuri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    // The stream is attached only when the URI is non-null.
                    if (mainimageuri != null)
                        myIntent.putExtra(Intent.EXTRA_STREAM, mainimageuri);
                    startActivity(Intent.createChooser(myIntent, "Sending email..."));
                } catch (Throwable t) {
                    Toast.makeText(getApplicationContext(), "Request failed try again: " + t.toString(), Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                share("image/*", "");

            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Calls finish, then overrides the exit transition with go3/go4.
     */
    private void passActivity() {
        finish();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

}
