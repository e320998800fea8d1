/*
 * Runs at launch. It stores the screen size in Constants, creates the shared interstitial ad and
 * starts loading it, and builds a 30-second timer. Then it opens StartActivity and closes itself.
 * The ad, the timer, the shown-ad count and the timer flag are static, so they outlive this
 * activity.
 */
package com.fenletro.maadurgadeviwallpapershd;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {
    public static InterstitialAd interstitial;
    // the interstitial is shown again once the timer has finished
    public static boolean timeCompleted;
    public static int adCount;
    public static CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Constants.width = displayMetrics.widthPixels;
        Constants.height = displayMetrics.heightPixels;

        interstitial = new InterstitialAd(getApplicationContext());
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitial.loadAd(new AdRequest.Builder().build());

        // The timer is built here but not started. With a 30000 ms length and a 1000 ms tick,
        // every tick keeps timeCompleted false, and only the end after 30 seconds sets it true.
        mCountDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeCompleted = false;
            }

            @Override
            public void onFinish() {
                timeCompleted = true;
            }
        };

        startActivity(new Intent(SplashActivity.this, StartActivity.class));
        // Finishing right after starting the home screen takes the splash screen off the back
        // stack.
        finish();
    }
}
