/*
 * Shows a two-column grid of wallpaper images read from the app's bundled assets, and sends taps
 * and drawer menu choices on to other screens. onCreate takes the first subfolder under the assets
 * folder "Designs", lists the files in its "images" subfolder through addAssetsImages, and hands
 * those asset paths to ImagesAdapter, which reports taps back through onImageClick. Opening an
 * image or the creations screen first checks storage read and write permissions. When either is
 * missing, pendingAction records which screen was wanted so onRequestPermissionsResult can open it
 * once both are granted. Back presses go to ExitActivity, whose result decides whether this screen
 * finishes, and static fields on SplashActivity decide when an interstitial is shown.
 */
package com.fenletro.maadurgadeviwallpapershd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class StartActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ImagesAdapter.ImageClick {
    private ImageView navigation_icon;
    private DrawerLayout drawer;
    private RecyclerView recyclerview;
    /**
     * Index of the last tapped grid item, kept so the permission callback can pass the same
     * position to MainActivity after access is granted.
     */
    private int curr_img_position;
    /**
     * Name of the first entry under assets "Designs", set in onCreate and used to build the images
     * folder path.
     */
    private String folderName;
    private String imagePath;
    /**
     * Request code that ties requestPermissions to onRequestPermissionsResult; a result carrying
     * any other code is ignored.
     */
    private final int RequestPermissionCode = 333;
    // 1 = open image after permission grant, 2 = open creations
    private int pendingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flag is set before setContentView so the layout is inflated without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tabs);

        // The ad request is built and loaded whatever the connectivity; the check below only
        // decides whether the banner takes up space.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // With no network the banner is GONE, removing it from the layout instead of leaving an
        // empty gap.
        if (!Constants.isNetworkAvailable(StartActivity.this)) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.VISIBLE);
        }

        //--- check permission
        requestPermission();

        recyclerview = findViewById(R.id.recyclerview);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        drawer = findViewById(R.id.drawer_layout);
        navigation_icon = findViewById(R.id.navigation_icon);
        navigation_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gravity.LEFT must match the drawer view's layout gravity, since openDrawer
                // throws when no drawer sits on that edge.
                drawer.openDrawer(Gravity.LEFT);
            }
        });

        try {
            // Starts as a zero-length array so a failed listing leaves it empty; get(0) then
            // throws and the outer catch skips building the grid.
            String[] list = new String[0];
            try {
                list = getAssets().list("Designs");
                Log.i("file List", Arrays.toString(list));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only the first folder in the asset listing is used, for example a listing of ["A",
            // "B"] gives the path "Designs/A/images".
            folderName = Arrays.asList(list).get(0);
            Log.i("folderList", folderName);

            ArrayList<String> imageList = addAssetsImages(this, "Designs/" + folderName + "/" + "images");

            System.out.println("vdhjscvfvfd   " + imageList.size());

            // Span count 2 puts two images in each row.
            final GridLayoutManager manager = new GridLayoutManager(StartActivity.this, 2);
            recyclerview.setLayoutManager(manager);

            // The activity is passed twice, once as Context and once as the ImageClick listener
            // that receives onImageClick.
            final ImagesAdapter adapter = new ImagesAdapter(StartActivity.this, StartActivity.this, imageList);
            recyclerview.setAdapter(adapter);

        } catch (Exception e) {

        }
    }

    //--- check permission here
    public boolean checkPermission() {
        // Both storage permissions must be granted; one denied makes checkPermission return false.
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                WRITE_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                READ_EXTERNAL_STORAGE);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Asks for both permissions if either is missing. Only when both are already held does it
        // try the interstitial, and then only with network, so a launch that still needs
        // permissions shows no interstitial from here.
        if ((ActivityCompat.checkSelfPermission(StartActivity.this,
                READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(StartActivity.this,
                WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        ) {
            // The order of this array fixes the order of grantResults, with index 0 for write and
            // index 1 for read.
            ActivityCompat.requestPermissions(StartActivity.this, new String[]{
                    WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE
            }, RequestPermissionCode);
        } else {
            if (Constants.isNetworkAvailable(StartActivity.this)) {
                loadAds();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as delivered when the request is interrupted, opens
        // nothing.
        if (requestCode == RequestPermissionCode && grantResults.length > 0) {

            boolean FirstPermissionResult = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean SecondPermissionResult = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            // On any denial nothing opens, and pendingAction keeps its value until the next tap
            // overwrites it.
            if (FirstPermissionResult && SecondPermissionResult) {

                // pendingAction picks the deferred navigation; its default 0, before any tap,
                // matches neither branch.
                if (pendingAction == 1) {
                    Intent intent = new Intent(StartActivity.this, MainActivity.class);
                    intent.putExtra("position", curr_img_position);
                    startActivity(intent);
                } else if (pendingAction == 2) {
                    Intent intent = new Intent(StartActivity.this, CreationsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.go2, R.anim.go1);
                }
            }
        }
    }

    //---- get assets folder
    public ArrayList<String> addAssetsImages(Context context, String
            folderPath) {
        AssetManager assetManager = getAssets();
        String[] files = null;
        ArrayList<String> pathList = new ArrayList<>();
        try {
            // AssetManager.list returns bare names, so each one is prefixed with the folder, e.g.
            // "Designs/A/images" + "/" + "1.jpg" gives "Designs/A/images/1.jpg".
            files = assetManager.list(folderPath);
            for (String filename : files) {
                String path = folderPath + File.separator + filename;
                pathList.add(path);
                System.out.println("pathList item" + folderPath + File.separator + filename);
                Log.e("pathList item", folderPath + File.separator + filename);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException from list leaves pathList empty, so the adapter gets an empty grid.
        return pathList;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // close drawer when item is tapped
        drawer.closeDrawer(Gravity.LEFT, false);

        switch (menuItem.getItemId()) {
            case R.id.menu_rate:
                rate();
                break;
            case R.id.menu_more:
                more();
                break;
            case R.id.menu_share:
                share();
                break;
            case R.id.menu_Creations:
                goToCreations();
                break;
            default:
                break;
        }

        // Returning true for every item, unknown ids included, marks the tapped item as selected.
        return true;
    }

    public void share() {
        String name = getString(R.string.app_name);
        String packname = getPackageName();
        // The link is built from the running package name, so it follows whichever application id
        // the installed build has.
        String link = "https://play.google.com/store/apps/details?id=" + packname;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        intent.putExtra(Intent.EXTRA_TEXT, link);
        // A chooser titled with the activity title lets the user pick the sharing app each time.
        startActivity(Intent.createChooser(intent, getTitle()));
    }

    private void rate() {
        String packageName = getPackageName();

        // The market URI opens the Play Store app; if no activity handles it, the
        // ActivityNotFoundException branch opens the web page instead.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                    + packageName)));
        }
    }

    private void more() {
        String storename = getString(R.string.storename);
        // The storename string resource is appended as the developer id in the store URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + storename)));
    }

    @Override
    public void onImageClick(int position) {
        // Position is stored before the permission check so the asynchronous callback can reuse
        // it.
        curr_img_position = position;

        // Set even when permission is already held; it only matters if a permission request
        // follows.
        pendingAction = 1;
        if (checkPermission()) {
            Intent intent = new Intent(StartActivity.this, MainActivity.class);
            intent.putExtra("position", curr_img_position);
            startActivity(intent);
        } else {
            requestPermission();
        }
    }

    //---- go to creations activity
    public void goToCreations() {
        // Same deferred pattern as onImageClick, where value 2 sends the permission callback to
        // CreationsActivity.
        pendingAction = 2;
        if (checkPermission()) {
            Intent intent = new Intent(StartActivity.this, CreationsActivity.class);
            startActivity(intent);
            // Custom enter and exit animations are applied right after startActivity, which is
            // when overridePendingTransition takes effect.
            overridePendingTransition(R.anim.go2, R.anim.go1);
        } else {
            requestPermission();
        }
    }

    //---- data from gallery
    private void gotoGallery() {

        // ACTION_OPEN_DOCUMENT exists only from KitKat on, so older devices use
        // ACTION_GET_CONTENT; both branches use request code 100, handled in onActivityResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 100);
            return;

        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, 100);
        }
    }

    //--- handles results of the gallery picker and the exit screen
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 needs an OK result with a non-null Uri, and then opens MainActivity with the
        // "path" extra taken from the imagePath field.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqq    aaaaaaaaaaa ");
            System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqq     ");

            try {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                intent.putExtra("path", imagePath);
                startActivity(intent);
                overridePendingTransition(R.anim.go2, R.anim.go1);
            } catch (Exception e) {
                System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqq     222222222222222     " + e);
                e.printStackTrace();
            }
        } else if (requestCode == 201) {
            if (resultCode == Activity.RESULT_OK) {
                boolean exit = data.getBooleanExtra("finish", false);
                System.out.println("vsdjkds    " + exit);
                if (exit) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The drawer closes at once so it is not left open behind the exit screen or on return
        // from it.
        drawer.closeDrawer(Gravity.LEFT, false);

        Intent i = new Intent(this, ExitActivity.class);
        // super.onBackPressed is never called, so this screen does not finish on its own; closing
        // depends on ExitActivity's result.
        startActivityForResult(i, 201);
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    private void loadAds() {
        // Shows the interstitial held by SplashActivity only if it exists and either timeCompleted
        // is true or no ad has been counted yet (adCount 0).
        if (SplashActivity.interstitial != null) {
            if (SplashActivity.timeCompleted || SplashActivity.adCount == 0) {
                System.out.println("qqqqqqqqqqqqq    333333333     ");
                SplashActivity.interstitial.show();
                // The listener is attached after show(), and AdLis updates the shared counters
                // when the ad closes.
                SplashActivity.interstitial.setAdListener(new AdLis());
            }
        }
    }

    /**
     * On close, counts the shown ad and restarts SplashActivity's countdown timer, whose state
     * gates the next show in loadAds.
     */
    class AdLis extends AdListener {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Once adCount is above zero, later loadAds calls show an ad only when timeCompleted
            // is true.
            SplashActivity.adCount += 1;
            SplashActivity.mCountDownTimer.start();
            System.out.println("qqqqqqqqqqqqq    timer start...");
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    }
}
