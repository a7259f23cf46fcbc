/*
 * Robolectric tests of startup. Each test starts the local service through AppDriver.standIn, then
 * drives MainActivity, DataLoaderActivity or ServiceHandlerClass. It then checks which activity
 * starts next, the row count of each table, the JALTELIX_FLAG preferences, the saved image URLs
 * and the pattern files. A failing network is made by setting http.proxyPort to 1, and the test
 * that does so puts the old value back in finally.
 */
package com.jaltelix.guiclass;

import static com.jaltelix.guiclass.AppDriver.shown;
import static com.jaltelix.guiclass.AppDriver.startedActivity;
import static com.jaltelix.guiclass.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.jaltelix.common.CalanderFormat;
import com.jaltelix.database.BankDetailsTable;
import com.jaltelix.database.DataBaseTable;
import com.jaltelix.objectClass.BankData;
import com.jaltelix.progressbarapi.CircleProgress;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: splash, then the loader that fills the database from the service, then home. Also
 * the README's start command, which prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The six completion flags the loader sets to Done; a missing flag reads as Go in these
     * checks.
     */
    private static final String[] FLAGS = {"FeaturesFlag", "TreadsFlag", "OtherProductsFlag",
            "BankDetailsFlag", "ContactUsFlag", "TestimonalsFlag"};
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startStandIn() {
        // Runs before every test so the service answers; tests that break the connection do so
        // through the proxy port.
        AppDriver.standIn();
    }

    @Test
    public void firstStartClearsTheDatabaseLoadsEverythingAndOpensHomeOnTheTreads() throws Exception {
        // This row exists before the splash runs, so the later check that the database file is
        // gone shows the splash deleted it.
        BankData leftOver = new BankData();
        leftOver.setBankName("left over");
        new BankDetailsTable(context).insertdata(leftOver);

        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        splash.t.join();
        Intent next = startedActivity();
        assertEquals(DataLoaderActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(context.getDatabasePath(DataBaseTable.DATABASE_NAME).exists());
        System.out.println("start: MainActivity -> DataLoaderActivity");

        ActivityController<DataLoaderActivity> loader = Robolectric.buildActivity(DataLoaderActivity.class, next).setup();
        Intent home = startedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The loader finishes after starting home, so its progress view is read only once
        // isFinishing is true, and it should stand at 100.
        waitFor(() -> loader.get().isFinishing());
        CircleProgress progress = (CircleProgress) loader.get().findViewById(R.id.circle_progress);
        assertEquals(100, progress.getProgress());
        System.out.println("start: DataLoaderActivity reached " + progress.getProgress() + "% -> HomeActivity");

        SQLiteDatabase db = new BankDetailsTable(context).getReadableDatabase();
        String[] tables = {"Bank_Details", "Contact_Us", "Testimonials", "Features", "Other_Products",
                "Treads", "Patterns", "Patterns_data_images"};
        // Index-matched with tables: for example Treads 3, Patterns 4 and Patterns_data_images 12.
        long[] rows = {2, 2, 3, 2, 2, 3, 4, 12};
        for (int i = 0; i < tables.length; i++) {
            assertEquals(tables[i], rows[i], DatabaseUtils.queryNumEntries(db, tables[i]));
        }
        SharedPreferences flags = context.getSharedPreferences("JALTELIX_FLAG", Context.MODE_PRIVATE);
        for (String flag : FLAGS) {
            assertEquals(flag, "Done", flags.getString(flag, "Go"));
        }
        // The loader stores today's date as updateDate, in CalanderFormat's form.
        assertEquals(CalanderFormat.getDashCalender(), flags.getString("updateDate", null));
        // Image URLs are saved in one preference file per screen, keyed by image name; other
        // products also keep a _details key for the detail activity.
        assertEquals("http://203.0.113.10/Images/green.png",
                context.getSharedPreferences("FEATURES_IMG", Context.MODE_PRIVATE).getString("feature_mileage", null));
        assertEquals("http://203.0.113.10/Images/blue.png",
                context.getSharedPreferences("TESTIMONIALS_IMG", Context.MODE_PRIVATE).getString("testimonial_fleet", null));
        assertEquals("http://203.0.113.10/Images/green.png",
                context.getSharedPreferences("OTHER_PRODUCT_IMG", Context.MODE_PRIVATE).getString("strip_gum_details", null));
        // Pattern pictures are written to a folder on external storage, including numbered extra
        // pictures.
        File saved = new File(Environment.getExternalStorageDirectory(), "JaltelixData");
        assertTrue(new File(saved, "rib.png").length() > 0);
        assertTrue(new File(saved, "zigzag_3.png").length() > 0);

        // Home is built from the intent the loader started and, with no saved state, opens on
        // Treads, whose grid lists the three tread names in service order.
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertTrue(shown(homeActivity) instanceof FragmentTreads);
        GridView grid = (GridView) shown(homeActivity).getView().findViewById(R.id.gridview);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++) {
            TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.name);
            names.append(i == 0 ? "" : ", ").append(name.getText());
        }
        assertEquals("Highway, Mining, City Bus", names.toString());
        System.out.println("start: HomeActivity shows the treads " + names);
    }

    @Test
    public void everyFlagDoneOpensHomeAtOnceAndKeepsTheDatabase() throws Exception {
        // With every flag already Done and a row in the database, the splash goes straight to home
        // and the database file survives.
        SharedPreferences.Editor flags = context.getSharedPreferences("JALTELIX_FLAG", Context.MODE_PRIVATE).edit();
        for (String flag : FLAGS) {
            flags.putString(flag, "Done");
        }
        flags.commit();
        new BankDetailsTable(context).insertdata(new BankData());

        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        splash.t.join();
        assertEquals(HomeActivity.class.getName(), startedActivity().getComponent().getClassName());
        assertTrue(context.getDatabasePath(DataBaseTable.DATABASE_NAME).exists());
    }

    @Test
    public void aLoaderResumedAgainLoadsOnceAndItsDotsStopWhenItCloses() throws Exception {
        ActivityController<DataLoaderActivity> loader = Robolectric.buildActivity(DataLoaderActivity.class).setup();
        // The extra pause and resume exercises a second onResume; the test expects it to start no
        // second load.
        loader.pause().resume();
        assertEquals(HomeActivity.class.getName(), startedActivity().getComponent().getClassName());
        // Queues a task behind any AsyncTasks already on the serial executor and waits for it, so
        // every load the resumes queued has run before the checks.
        CountDownLatch queuedLoads = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(queuedLoads::countDown);
        queuedLoads.await();
        shadowOf(Looper.getMainLooper()).idle();
        // No second start of home, and Bank_Details holds 2 rows rather than 4, so the data was
        // loaded once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(2, DatabaseUtils.queryNumEntries(new BankDetailsTable(context).getReadableDatabase(), "Bank_Details"));

        loader.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // activeIndex is sampled after destroy, then 700 ms pass and the looper is idled; an
        // unchanged index shows the dots stopped with the activity.
        int dot = loader.get().activeIndex;
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dot, loader.get().activeIndex);
    }

    @Test
    public void theCommonServiceHandlerLoadsTheServicesOnceCreated() {
        // Building the handler on a live activity is enough to start the downloads; the test waits
        // on FeaturesFlag, then checks the other flags and two tables.
        new com.jaltelix.common.ServiceHandlerClass(Robolectric.buildActivity(Activity.class).setup().get());
        SharedPreferences flags = context.getSharedPreferences("JALTELIX_FLAG", Context.MODE_PRIVATE);
        waitFor(() -> "Done".equals(flags.getString("FeaturesFlag", null)));
        for (String flag : new String[] {"ContactUsFlag", "BankDetailsFlag", "OtherProductsFlag", "TestimonalsFlag"}) {
            assertEquals(flag, "Done", flags.getString(flag, "Go"));
        }
        SQLiteDatabase db = new BankDetailsTable(context).getReadableDatabase();
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "Contact_Us"));
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "Testimonials"));
    }

    @Test
    public void aLoaderThatCannotReachTheServiceStillOpensHomeWithTheFlagsUnset() {
        String port = System.getProperty("http.proxyPort");
        // Port 1 as the HTTP proxy makes every request fail to connect; finally restores the old
        // value so later tests reach the service.
        System.setProperty("http.proxyPort", "1");
        try {
            DataLoaderActivity loader = Robolectric.buildActivity(DataLoaderActivity.class).setup().get();
            assertEquals(HomeActivity.class.getName(), startedActivity().getComponent().getClassName());
            // Progress stays at 0 and every flag below still reads Go, yet home is still started.
            assertEquals(0, ((CircleProgress) loader.findViewById(R.id.circle_progress)).getProgress());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        SharedPreferences flags = context.getSharedPreferences("JALTELIX_FLAG", Context.MODE_PRIVATE);
        for (String flag : FLAGS) {
            assertEquals(flag, "Go", flags.getString(flag, "Go"));
        }
    }
}
