/*
 * Shows a full-screen, swipeable pager of wallpaper images bundled in the app's assets. The user
 * can set the page on screen as the system wallpaper, or save it as a JPEG on external storage and
 * open ShareActivity with a URI to that file. onCreate takes the first folder under Designs, lists
 * its images subfolder into images_assets and gives that list to LaunchAdapter. The position field
 * tracks the selected page and is the index that setwallpaper and SaveAndShare read. Banner and
 * interstitial ads appear only when Constants reports a network, gated by counters and a timer
 * held as statics on SplashActivity.
 */
package com.fenletro.maadurgadeviwallpapershd;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    private LaunchAdapter adapter;
    private ViewPager viewPager;
    private CirclePageIndicator mIndicator;
    /**
     * Index into images_assets of the page on screen; it starts from the "position" intent extra
     * and onPageSelected updates it.
     */
    private int position;
    private String folderName;
    /**
     * Folder <external storage>/<app_name>/default that receives saved JPEGs; it is created on
     * demand here and again in SaveAndShare.
     */
    private File defaultFolder;
    private CardView cardview;
    private ArrayList<String> images_assets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Falls back to page 0 when the launching intent carries no "position" extra.
        position = getIntent().getIntExtra("position", 0);

        try {

            // Starts as an empty array so the name is still bound when the listing throws.
            String[] fileList = new String[0];
            try {
                fileList = getAssets().list("Designs");
                Log.i("file List", Arrays.toString(fileList));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only the first entry under Designs is used, and its images subfolder supplies every
            // page. If listing or indexing fails, the outer catch swallows the exception and
            // images_assets is not assigned.
            folderName = Arrays.asList(fileList).get(0);
            Log.i("folderList", folderName);
            images_assets = addAssetsImages(this, "Designs/" + folderName + "/images");

        } catch (Exception ignored) {
        }

        // The same path is rebuilt in SaveAndShare.doInBackground. mkdirs also creates any missing
        // parent folders.
        String pathtofolder = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator + "default";

        defaultFolder = new File(pathtofolder);
        if (!defaultFolder.exists()) {
            defaultFolder.mkdirs();
        }

        cardview = findViewById(R.id.cardview);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


        // The banner request is always issued. Being offline only hides the view, and the
        // interstitial is attempted only when a network is reported.
        if (!Constants.isNetworkAvailable(this)) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.VISIBLE);
            loadAds();
        }
        resizeCardView();

        viewPager = findViewById(R.id.pager);
        mIndicator = findViewById(R.id.indicator);

        System.out.println("cjhvjhd    " + images_assets.size());
        adapter = new LaunchAdapter(images_assets);
        viewPager.setAdapter(adapter);

        // Opens on the page the caller requested, or on the first page.
        viewPager.setCurrentItem(position);
        mIndicator.setViewPager(viewPager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int p) {

                // Assigns the activity field, not a local, so later wallpaper and save actions use
                // the page now on screen.
                position = p;
                mIndicator.setViewPager(viewPager);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        findViewById(R.id.wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setwallpaper();
            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decoding and writing the file run off the main thread. The share screen opens
                // from onPostExecute after the write step ends.
                new SaveAndShare().execute();
            }
        });

    }

    /**
     * Builds one page per asset path. Each page is inflated from anims_adapter, and Glide loads
     * the image asynchronously from its asset URI.
     */
    class LaunchAdapter extends PagerAdapter {
        Context context = MainActivity.this.getApplicationContext();
        LayoutInflater inflater;
        private ArrayList<String> list;

        public LaunchAdapter(ArrayList<String> list) {
            this.list = list;
        }


        @Override
        public int getCount() {
            System.out.println("cjhvjhd   222222 " + list.size());
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View viewLayout = inflater.inflate(R.layout.anims_adapter, container,
                    false);

            ImageView imageview = viewLayout.findViewById(R.id.imageView);

            try {
                Glide.with(context)
                        .load(Uri.parse("file:///android_asset/" + list.get(position)))
                        .into(imageview);

            } catch (Exception ignored) {
            }
            container.addView(viewLayout);
            return viewLayout;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison
            // matches a view to its page.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages stay attached to the pager.
        }
    }

    /**
     * On each dismissed interstitial, this increments SplashActivity.adCount and restarts
     * SplashActivity.mCountDownTimer. loadAds reads adCount and timeCompleted to decide whether to
     * show the next one.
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
     * Shows the shared interstitial only if it exists and either adCount is still 0 or
     * SplashActivity.timeCompleted is set. The attached AdLis then counts the close and restarts
     * the timer.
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
     * Decodes an asset path into a Bitmap. Returns null when the asset cannot be opened, and
     * BitmapFactory also yields null for data it cannot decode.
     */
    public Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
        }

        return bitmap;
    }

    /**
     * Decodes the full asset for the current page and hands it to WallpaperManager; an IOException
     * is only printed.
     */
    private void setwallpaper() {
        WallpaperManager myWallpaperManager
                = WallpaperManager.getInstance(getApplicationContext());

        try {
            myWallpaperManager.setBitmap(BitmapFactory.decodeStream(getAssets().open(images_assets.get(position))));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Toast.makeText(this, "set wallpaper successfully", Toast.LENGTH_SHORT).show();

    }

    /**
     * Lists the entries directly under an asset folder and returns each one as folder + separator
     * + name; for example, Designs/a/images with x.jpg gives Designs/a/images/x.jpg. A failed
     * listing returns an empty list.
     */
    public ArrayList<String> addAssetsImages(Context context, String fileName) {
        ArrayList<String> pathList = new ArrayList<>();

        AssetManager assetManager = getAssets();
        String assets[] = null;
        try {
            assets = assetManager.list(fileName);
            for (String asset : assets) {
                pathList.add(fileName + File.separator + asset);
                System.out.println("pathList item   2222    " + fileName + File.separator + asset);
                Log.e("pathList item", fileName + File.separator + asset);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathList;
    }

    private void resizeCardView() {

        // The card height is Constants.height / 4 * 3.2 and the width is 0.6 of that height. For
        // example, a height of 1600 gives a card 1280 tall and 768 wide, centred in its parent.
        int newHeight = (int) (Constants.height / 4f * 3.2);
        int newWidth = (int) ((newHeight) * 0.6f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newWidth, newHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cardview.setLayoutParams(layoutParams);
    }

    /**
     * Saves the current page as a JPEG in the background. Then, on the main thread, it builds a
     * shareable URI for that file and starts ShareActivity with it.
     */
    class SaveAndShare extends AsyncTask<Void, Void, Void> {
        public File file;
        public Bitmap bitmap2;
        public String child;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Decodes the full-size asset for the page selected in position.
            bitmap2 = getBitmapFromAsset(MainActivity.this, images_assets.get(position));
            String pathtofolder = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator + "default";

            defaultFolder = new File(pathtofolder);
            if (!defaultFolder.exists()) {
                defaultFolder.mkdirs();
            }

            // The file is named after the current epoch time in milliseconds plus .jpg, so
            // repeated saves produce separate files.
            String fileinfodownload = System.currentTimeMillis() + "";
            file = new File(pathtofolder, fileinfodownload + ".jpg");

            try {

                FileOutputStream out = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting. The stream is flushed and closed before
                // the method returns, so onPostExecute runs after the write ends.
                bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            Toast.makeText(MainActivity.this, "Image Save Successfully to Share", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(MainActivity.this, ShareActivity.class);

            Uri uriFile;
            // From API 23 upward, the file is exposed as a content URI through the FileProvider
            // registered under <package>.provider. Older versions get a plain file URI.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                uriFile = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), getPackageName() + ".provider", file);

            } else {
                uriFile = Uri.fromFile(file);
            }

            // grant URI access to every activity that resolves the intent
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uriFile, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // Passed as a string; ShareActivity turns it back into a Uri with Uri.parse.
            intent.putExtra("uripath", uriFile.toString());
            startActivity(intent);
            overridePendingTransition(R.anim.go2, R.anim.go1);

        }
    }

}
