package com.fenletro.maadurgadeviwallpapershd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Starts the app as Android does and follows the intents that it sends. */
final class App {

    private App() {
    }

    static StartActivity start() throws ReflectiveOperationException {
        // the screens' AsyncTasks run at once, their results still go through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps the roots it resolved in a static cache; each test has new storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Application application = RuntimeEnvironment.getApplication();
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // This fails if the manifest's launcher activity stops being SplashActivity.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create, start and resume, and the splash starts StartActivity and finishes
        // inside onCreate.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        return next(splash, StartActivity.class);
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The activity that {@code from} started last, as Android would start it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each start can be followed only
        // once. No start gives null, which fails in open.
        return open(shadowOf(from).getNextStartedActivity(), type);
    }

    /** Starts the activity that the app's {@code intent} names, as Android would. */
    static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Posted work, such as the stub interstitial's onAdClosed, runs within this one-second
        // idle.
        idle();
        return activity;
    }

    /** Taps a grid item; the adapters deliver the tap when its bounce animation ends. */
    static void tap(RecyclerView grid, int position) {
        // Idle first so the grid has laid out its items. An item that is not laid out has no view
        // holder.
        idle();
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rootlayout).performClick();
        // This second idle lets the bounce animation end and deliver the tap.
        idle();
    }

    static MainActivity openWallpaper(int position) throws ReflectiveOperationException {
        StartActivity start = start();
        tap(start.findViewById(R.id.recyclerview), position);
        return next(start, MainActivity.class);
    }

    static void idle() {
        // This advances the paused main looper by one second and runs everything due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
