package com.jaltelix.guiclass;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.ServiceStandIn;

/**
 * Drives the app as a user does, against the service stand-in. AsyncTasks, the loader's Timer and
 * MainActivity's thread run for real, so a step waits for them while idling the main looper.
 */
final class AppDriver {

    private AppDriver() {
    }

    static ServiceStandIn standIn() {
        try {
            return ServiceStandIn.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app starts an activity, and returns the intent that started it. */
    static Intent startedActivity() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the data loader as MainActivity starts it, and opens the home that it starts. */
    static HomeActivity loadedHome() {
        return loadedHomeController().get();
    }

    static ActivityController<HomeActivity> loadedHomeController() {
        standIn();
        Robolectric.buildActivity(DataLoaderActivity.class).setup();
        Intent home = startedActivity();
        return Robolectric.buildActivity(HomeActivity.class, home).setup();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(HomeActivity home) {
        return (T) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Chooses the drawer's item of that name. */
    static void open(HomeActivity home, String name) {
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            TextView item = (TextView) drawer.getAdapter().getView(i, null, drawer);
            if (item.getText().toString().equals(name)) {
                shadowOf(drawer).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + name);
    }

    /** Taps the shown screen's Update and waits until that screen has been replaced. */
    static void update(HomeActivity home) {
        Fragment before = shown(home);
        shadowOf(home).clickMenuItem(R.id.update);
        waitFor(() -> shown(home) != before);
    }
}
