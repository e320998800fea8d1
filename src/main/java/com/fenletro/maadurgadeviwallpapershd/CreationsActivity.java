/*
 * Shows the wallpapers saved under the app's "default" folder on external storage as a two-column
 * grid, newest first, and opens a tapped one in ShareActivity. onCreate goes fullscreen, loads a
 * banner, and when online may show SplashActivity's interstitial. It then creates the folder if
 * needed, fills iurl, and builds a CreationAdapter over that list. A tap turns the path into a
 * Uri, grants access to it, and passes it on as the "uripath" extra. Closing the interstitial
 * counts it and restarts SplashActivity's timer.
 */
package com.fenletro.maadurgadeviwallpapershd;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class CreationsActivity extends AppCompatActivity implements CreationAdapter.ImageClick{


    private RecyclerView recyclerview;
    private File f;
    /**
     * Holds absolute file paths; the adapter keeps this same list, so it must be filled before the
     * adapter is attached.
     */
    public ArrayList<String> iurl=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_creations);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested even when offline; the network check below only decides whether
        // it is visible.
        adView.loadAd(adRequest);

        if(!Constants.isNetworkAvailable(this))
            adView.setVisibility(View.GONE);
        else{
            adView.setVisibility(View.VISIBLE);
            loadAds();
        }

        recyclerview=findViewById(R.id.recyclerview);

        // The path is <external storage>/<app_name>/default.
        String wallpaperpath = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name)+ File.separator + "default";
        f = new File(wallpaperpath);
        if (!f.exists())
            f.mkdirs();


        // Checked again because mkdirs can fail; with no folder, no layout manager or adapter is
        // set.
        if (f.exists()) {

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // initializeFiles runs in onPreExecute on the main thread and doInBackground
                    // does nothing, so onPostExecute always sees the filled list.
                    initializeFiles();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    GridLayoutManager layoutmanager = new GridLayoutManager(CreationsActivity.this, 2);
                    recyclerview.setLayoutManager(layoutmanager);
                    CreationAdapter adapter = new CreationAdapter(CreationsActivity.this, CreationsActivity.this, iurl);
                    recyclerview.setAdapter(adapter);
                }
            }.execute();

        }


    }

    private void loadAds() {

        // The interstitial is shown only if it exists and either SplashActivity's time is up or no
        // ad has been counted yet (adCount 0).
        if (SplashActivity.interstitial != null && (SplashActivity.timeCompleted || SplashActivity.adCount == 0)) {

            System.out.println("qqqqqqqqqqqqq    333333333     ");

            SplashActivity.interstitial.show();
            // The listener is attached after show(); only its onAdClosed does extra work.
            SplashActivity.interstitial.setAdListener(new AdLis());
        }
    }

    // Collects the saved wallpapers, newest first.
    private void initializeFiles() {
        iurl.clear();
        File[] files = f.listFiles();
        // listFiles returns null if f is not a directory or on an I/O error; iurl then stays
        // empty.
        if (files == null) {
            return;
        }
        // Sorts by lastModified, largest first: a file at 2000 ms comes before one at 1000 ms.
        // Equal times return 0 and keep their listed order, because Arrays.sort on objects is
        // stable.
        Arrays.sort( files, new Comparator<File>()
        {
            public int compare(File o1, File o2) {

                if (o1.lastModified() > o2.lastModified()) {
                    return -1;
                } else if (o1.lastModified() < o2.lastModified()) {
                    return +1;
                } else {
                    return 0;
                }
            }

        });

        for (int i = 0; i < files.length; i++) {
            iurl.add(files[i].getAbsolutePath());
        }

    }

    @Override
    public void onImageClick(String imagepath) {

        File file = new File(imagepath);

        Uri uri;
        Intent intent = new Intent(CreationsActivity.this, ShareActivity.class);

        // Above LOLLIPOP_MR1, so API 23 and later, a FileProvider content Uri is used with the
        // authority "<package>.provider". Older releases get a plain file Uri.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            uri = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), getPackageName() + ".provider", file);
        }
        else {
            uri = Uri.fromFile(file);
        }

        // Each activity that resolves the explicit ShareActivity intent gets read and write grants
        // on the Uri.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // The Uri is sent as a string under the key "uripath", so the receiver must parse it back.
        intent.putExtra("uripath", uri.toString());
        startActivity(intent);
        overridePendingTransition(R.anim.go2, R.anim.go1);
    }

    class AdLis extends AdListener {

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // loadAds reads SplashActivity.adCount and timeCompleted, and this is where the count
            // rises and the countdown restarts.
            SplashActivity.adCount++;
            SplashActivity.mCountDownTimer.start();
            System.out.println("qqqqqqqqqqqqq    timer start...");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the go3/go4 transition when leaving the screen.
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }
}
