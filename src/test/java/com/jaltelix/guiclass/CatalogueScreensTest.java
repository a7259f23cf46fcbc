/*
 * Robolectric tests of each drawer screen after a full load through AppDriver.loadedHome. Tests
 * open screens by drawer name, tap grid cells and the Update menu item, then read back grid texts,
 * downloaded images, started intents and raw table columns through the private helpers at the
 * bottom. Losing the connection is simulated by clearing the active network, and a failed download
 * by setting http.proxyPort to 1. A database upgrade is tested by building a version-one file by
 * hand before home starts.
 */
package com.jaltelix.guiclass;

import static com.jaltelix.guiclass.AppDriver.loadedHome;
import static com.jaltelix.guiclass.AppDriver.loadedHomeController;
import static com.jaltelix.guiclass.AppDriver.open;
import static com.jaltelix.guiclass.AppDriver.shown;
import static com.jaltelix.guiclass.AppDriver.startedActivity;
import static com.jaltelix.guiclass.AppDriver.update;
import static com.jaltelix.guiclass.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelix.common.CalanderFormat;
import com.jaltelix.database.BankDetailsTable;
import com.jaltelix.database.ContactUsTable;
import com.jaltelix.database.DataBaseTable;
import com.jaltelix.database.TreadsTable;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Each catalogue screen, opened from the home's drawer on the data that the loader took from the
 * service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueScreensTest {
    /** Each screen that downloads, the flag that marks its table loaded, and the screen whose open downloads it. */
    private static final String[][] DOWNLOADS = {{"Treads", "TreadsFlag", "Treads"},
            {"Features", "FeaturesFlag", "Features"}, {"Testimonials", "TestimonalsFlag", "Testimonials"},
            {"New Product", "OtherProductsFlag", "Other Products"}, {"Other Products", "OtherProductsFlag", "Other Products"},
            {"Contact Us", "ContactUsFlag", "Contact Us"}, {"Bank Details", "BankDetailsFlag", "Bank Details"}};
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aTreadOpensItsPatternsAndAPatternItsPageWhosePicturesOpenFullSize() {
        HomeActivity home = loadedHome();
        // Cell 0 is the first tread, Highway; tapping it replaces the treads grid with that
        // tread's patterns, which reuse the id gridview.
        click(grid(home, R.id.gridview), 0);
        assertTrue(shown(home) instanceof FragmentPatterns);
        assertEquals("Highway", text(shown(home).getView(), R.id.header_text));
        GridView patterns = grid(home, R.id.gridview);
        assertEquals(List.of("Rib", "Block"), texts(patterns, R.id.name));
        // Cell 1 is Block; the shadow bitmap's description records the decoded path, which shows
        // PatternsAdapter read block.png from the storage folder.
        ImageView patternImage = (ImageView) patterns.getAdapter().getView(1, null, patterns).findViewById(R.id.img);
        String savedIn = new File(Environment.getExternalStorageDirectory(), "JaltelixData").getPath();
        assertTrue(shadowOf(((BitmapDrawable) patternImage.getDrawable()).getBitmap()).getDescription()
                .contains(savedIn + "/block.png"));

        click(patterns, 1);
        View page = shown(home).getView();
        assertEquals("Highway - Block", text(page, R.id.header_text));
        assertEquals("Open blocks for mixed roads.", text(page, R.id.description));
        // All three picture slots hold bitmaps, because Block has three pictures.
        for (int id : new int[] {R.id.img1, R.id.img2, R.id.img3}) {
            assertTrue(page.findViewById(id).getBackground() instanceof BitmapDrawable);
        }

        // open_img opens the main picture and img3 the third; each start carries the file name as
        // ImgName.
        page.findViewById(R.id.open_img).performClick();
        Intent big = startedActivity();
        assertEquals("block.png", big.getStringExtra("ImgName"));
        ShowImageActivity shownImage = Robolectric.buildActivity(ShowImageActivity.class, big).setup().get();
        assertTrue(((ImageView) shownImage.findViewById(R.id.img_details)).getDrawable() instanceof BitmapDrawable);
        page.findViewById(R.id.img3).performClick();
        assertEquals("block_3.png", startedActivity().getStringExtra("ImgName"));
    }

    @Test
    public void aPatternWithTwoPicturesShowsAndOpensThoseTwo() {
        HomeActivity home = loadedHome();
        // Deleting block_3.png from the images table leaves Block with two pictures before its
        // page is built.
        database().delete("Patterns_data_images", "Img_Name = ?", new String[] {"block_3.png"});
        click(grid(home, R.id.gridview), 0);
        click(grid(home, R.id.gridview), 1);
        View page = shown(home).getView();
        assertTrue(page.findViewById(R.id.img2).getBackground() instanceof BitmapDrawable);
        page.findViewById(R.id.img2).performClick();
        assertEquals("block_2.png", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("ImgName"));
        // With no third picture, tapping img3 starts nothing.
        page.findViewById(R.id.img3).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void treadsUpdateUpsertsOnlyTheTreadsChangedAfterTheStoredDate() {
        HomeActivity home = loadedHome();
        // With Treads emptied and an earlier update date stored, Update should bring back only the
        // treads the service reports as changed after that date: Mining and City Bus, not Highway.
        new TreadsTable(context).deleteAllData();
        storeUpdateDate("2026-02-01");
        update(home);
        assertEquals(List.of("Mining", "City Bus"), column("Treads", "Treads_Name"));
        assertEquals(List.of("Mining", "City Bus"), texts(grid(home, R.id.gridview), R.id.name));
        // A successful update moves updateDate to today.
        assertEquals(CalanderFormat.getDashCalender(), flags().getString("updateDate", null));

        // The same update run again must upsert rather than duplicate: still two treads, 4
        // patterns and 12 images.
        storeUpdateDate("2026-02-01");
        update(home);
        assertEquals(List.of("Mining", "City Bus"), column("Treads", "Treads_Name"));
        assertEquals(4, column("Patterns", "Patterns_Name").size());
        assertEquals(12, column("Patterns_data_images", "Img_Id").size());
    }

    @Test
    public void featuresAndTestimonialsShowTheirDownloadedImagesAndUpdateReloadsThem() {
        HomeActivity home = loadedHome();
        // Features has two images and Testimonials three; checkImageGrid also adds a junk row that
        // Update must remove.
        checkImageGrid(home, "Features", R.id.features_gridview, "Features", "feature_mileage", "feature_cost");
        checkImageGrid(home, "Testimonials", R.id.testimonials_gridview, "Testimonials",
                "testimonial_fleet", "testimonial_bus", "testimonial_mine");
    }

    @Test
    public void anImageWhoseUrlFailsShowsThePlaceholder() {
        HomeActivity home = loadedHome();
        // Points the second feature's key at an image that fails to load; the grid cell then shows
        // the home_slider drawable in its place.
        context.getSharedPreferences("FEATURES_IMG", Context.MODE_PRIVATE).edit()
                .putString("feature_cost", "http://203.0.113.10/Images/missing.png").commit();
        open(home, "Features");
        assertEquals(R.drawable.home_slider, shadowOf(downloaded(grid(home, R.id.features_gridview), 1)).getCreatedFromResId());
    }

    @Test
    public void anOtherProductOpensItsDetailImageAndUpdateReloadsThem() {
        HomeActivity home = loadedHome();
        checkImageGrid(home, "Other Products", R.id.gridview, "Other_Products", "spray_cement", "strip_gum");
        // Tapping the second product, strip_gum, starts the detail activity with its _details
        // image key.
        click(grid(home, R.id.gridview), 1);
        Intent details = startedActivity();
        assertEquals("strip_gum_details", details.getStringExtra("DetailImgName"));
        OtherProductsDetailsActivity activity = Robolectric.buildActivity(OtherProductsDetailsActivity.class, details).setup().get();
        ImageView image = (ImageView) activity.findViewById(R.id.img_details);
        // The detail image arrives asynchronously as the ImageView's background; every served
        // image in these tests is 48 pixels wide.
        waitFor(() -> image.getBackground() != null);
        assertEquals(48, ((BitmapDrawable) image.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void newProductsUpdateReloadsTheOtherProductsAndShowsThem() {
        HomeActivity home = loadedHome();
        open(home, "New Product");
        assertTrue(shown(home) instanceof FragmentNewProduct);
        // The junk row must be gone after Update, which also switches the screen to the Other
        // Products list.
        addJunkRow("Other_Products", "Img_Name");
        update(home);
        assertTrue(shown(home) instanceof FragmentOtherProducts);
        assertEquals(List.of("spray_cement", "strip_gum"), column("Other_Products", "Img_Name"));
    }

    @Test
    public void contactUsAndBankDetailsListTheServicesOfficesAndBanksAndEachUpdateReloadsBoth() {
        HomeActivity home = loadedHome();
        List<String> offices = List.of("Registered Office", "Delhi Depot");
        List<String> banks = List.of("State Bank", "City Co-operative Bank");
        // Both tables are emptied and their flags removed, so opening Contact Us starts a fresh
        // download.
        new ContactUsTable(context).deleteAllData();
        new BankDetailsTable(context).deleteAllData();
        flags().edit().remove("ContactUsFlag").remove("BankDetailsFlag").commit();
        open(home, "Contact Us");
        waitFor(() -> "Done".equals(flags().getString("ContactUsFlag", null)));
        // Bank Details already shows both banks although its own flag was removed, so the Contact
        // Us download filled Bank_Details too.
        open(home, "Bank Details");
        assertEquals(banks, texts(grid(home, R.id.bank_details_gridview), R.id.bank_name));
        // From either screen, one Update clears both junk rows and reloads both tables.
        for (String screen : new String[] {"Contact Us", "Bank Details"}) {
            open(home, screen);
            addJunkRow("Contact_Us", "Office_Name");
            addJunkRow("Bank_Details", "Bank_Name");
            update(home);
            assertEquals(offices, column("Contact_Us", "Office_Name"));
            assertEquals(banks, column("Bank_Details", "Bank_Name"));
        }
        open(home, "Contact Us");
        GridView officeGrid = grid(home, R.id.contact_us_gridview);
        assertEquals(offices, texts(officeGrid, R.id.office_name));
        // Row 1 is the second office, a branch; row 1 of the bank grid below is the second bank.
        View office = officeGrid.getAdapter().getView(1, null, officeGrid);
        assertEquals("48 Transport Nagar, New Delhi", text(office, R.id.office_address));
        assertEquals("Branch", text(office, R.id.office_type));
        open(home, "Bank Details");
        GridView bankGrid = grid(home, R.id.bank_details_gridview);
        assertEquals(banks, texts(bankGrid, R.id.bank_name));
        assertEquals("Sector 5, Chandigarh", text(bankGrid.getAdapter().getView(1, null, bankGrid), R.id.bank_address));
    }

    @Test
    public void theHomeButtonOpensTheDrawerAndAboutUsFromItShowsTheCompanysText() {
        HomeActivity home = loadedHome();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        shadowOf(home).clickMenuItem(android.R.id.home);
        // The up button opens the drawer; choosing About Us closes it, and the page shows
        // DataClass.aboutUs.
        assertTrue(settledOpen(drawer));
        open(home, "About Us");
        assertFalse(settledOpen(drawer));
        assertEquals(DataClass.aboutUs, text(shown(home).getView(), R.id.register_office));
    }

    @Test
    public void everyUpdateWithoutAConnectionSaysSoAndKeepsTheTables() {
        HomeActivity home = loadedHome();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectionDetector report offline on every screen's Update.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String[][] screens = {{"Treads", "Treads", "Treads_Name"}, {"Features", "Features", "Img_Name"},
                {"Testimonials", "Testimonials", "Img_Name"}, {"New Product", "Other_Products", "Img_Name"},
                {"Other Products", "Other_Products", "Img_Name"}, {"Contact Us", "Contact_Us", "Office_Name"},
                {"Bank Details", "Bank_Details", "Bank_Name"}};
        for (String[] screen : screens) {
            open(home, screen[0]);
            List<String> before = column(screen[1], screen[2]);
            Fragment shown = shown(home);
            // Each Update must toast the no-connection message at once, keep the same fragment and
            // leave its table unchanged.
            ShadowToast.reset();
            shadowOf(home).clickMenuItem(R.id.update);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen[0], "No internet Connection", ShadowToast.getTextOfLatestToast());
            assertSame(shown, shown(home));
            assertEquals(before, column(screen[1], screen[2]));
        }
    }

    @Test
    public void aFailedDownloadSaysSoKeepsTheScreenAndItsNextOpenDownloadsAgain() {
        HomeActivity home = loadedHome();
        String port = System.getProperty("http.proxyPort");
        for (String[] screen : DOWNLOADS) {
            open(home, screen[0]);
            Fragment shown = shown(home);
            ShadowToast.reset();
            // Port 1 is set only around the Update click and the wait for its toast, and restored
            // in finally so the next open reaches the service again.
            System.setProperty("http.proxyPort", "1");
            try {
                shadowOf(home).clickMenuItem(R.id.update);
                waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            } finally {
                System.setProperty("http.proxyPort", port);
            }
            assertEquals(screen[0], "Download failed", ShadowToast.getTextOfLatestToast());
            assertSame(shown, shown(home));
            // A failed download leaves the flag unset, so it reads Go. Opening the screen named in
            // the third DOWNLOADS column downloads again until the flag reads Done. New Product
            // reloads through Other Products because both share OtherProductsFlag.
            assertEquals("Go", flags().getString(screen[1], "Go"));
            open(home, screen[2]);
            waitFor(() -> "Done".equals(flags().getString(screen[1], null)));
        }
    }

    @Test
    public void aScreenLeftForAnotherAppOrTurnedWhileItDownloadsDoesNotCrashTheApp() {
        ActivityController<HomeActivity> controller = loadedHomeController();
        for (String[] screen : DOWNLOADS) {
            open(controller.get(), screen[0]);
            Fragment before = shown(controller.get());
            shadowOf(controller.get()).clickMenuItem(R.id.update);
            // Stopping the activity while the download runs must still let the finished task
            // replace the screen without a crash.
            controller.pause().stop();
            waitFor(() -> shown(controller.get()) != before);
            controller.start().resume();

            shadowOf(controller.get()).clickMenuItem(R.id.update);
            // Recreating the activity mid-download: the test waits for the flag to leave Done,
            // then reopens the screen to load it again.
            controller.recreate();
            waitFor(() -> !"Done".equals(flags().getString(screen[1], null)));
            open(controller.get(), screen[2]);
            waitFor(() -> "Done".equals(flags().getString(screen[1], null)));
        }
    }

    @Test
    public void aVersionOneDatabaseIsUpgradedWhenAScreenOpensAndItsPatternsStillList() {
        // A version-one file, with TreadsFlag already Done, is in place before home is built.
        createVersionOneDatabase();
        flags().edit().putString("TreadsFlag", "Done").commit();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        click(grid(home, R.id.gridview), 0);
        assertEquals(List.of("Old Pattern"), texts(grid(home, R.id.gridview), R.id.name));
        // The old pattern row gains Patterns_Img_Url, filled with NA, and still lists under its
        // tread.
        assertEquals(List.of("NA"), column("Patterns", "Patterns_Img_Url"));
    }

    @Test
    public void aVersionOneDatabaseFirstOpenedByTheTreadsDownloadIsUpgradedAndFilled() {
        AppDriver.standIn();
        createVersionOneDatabase();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> "Done".equals(flags().getString("TreadsFlag", null)));
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        // The old row is kept and the three downloaded treads follow it, so the upgrade preserves
        // existing data.
        assertEquals(List.of("Old Tread", "Highway", "Mining", "City Bus"), texts(grid(home, R.id.gridview), R.id.name));
    }

    /**
     * Builds the version-one schema by hand: Patterns has no Patterns_Img_Url column, and one
     * tread with id 7 owns one pattern. setVersion(1) makes a helper expecting a later version
     * upgrade the file on open.
     */
    private void createVersionOneDatabase() {
        File path = context.getDatabasePath(DataBaseTable.DATABASE_NAME);
        // The databases folder may not exist before anything has opened a database, so it is
        // created first.
        path.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(path, null);
        v1.execSQL("CREATE TABLE Treads(Row_ID INTEGER PRIMARY KEY, Treads_Img_Id TEXT, Treads_Img_Name TEXT, Treads_Name TEXT)");
        v1.execSQL("CREATE TABLE Patterns(Row_ID INTEGER PRIMARY KEY, Patterns_Img_Id TEXT, Patterns_Img_Name TEXT,"
                + " Patterns_Name TEXT, Patterns_Description TEXT, Treads_Id TEXT)");
        v1.execSQL("CREATE TABLE Patterns_data_images(Row_ID INTEGER PRIMARY KEY, Img_Id TEXT, Img_Name TEXT,"
                + " Patterns_Id TEXT, Treads_Img_Path TEXT)");
        ContentValues tread = new ContentValues();
        // The pattern's Treads_Id below matches this Treads_Img_Id, which links Old Pattern to Old
        // Tread.
        tread.put("Treads_Img_Id", "7");
        tread.put("Treads_Name", "Old Tread");
        v1.insert("Treads", null, tread);
        ContentValues pattern = new ContentValues();
        pattern.put("Patterns_Img_Id", "70");
        pattern.put("Patterns_Img_Name", "old_pattern.png");
        pattern.put("Patterns_Name", "Old Pattern");
        pattern.put("Treads_Id", "7");
        v1.insert("Patterns", null, pattern);
        v1.setVersion(1);
        v1.close();
    }

    /** Opens the screen; each item's image is downloaded; Update empties the table and loads it again. */
    private void checkImageGrid(HomeActivity home, String screen, int gridId, String table, String... names) {
        open(home, screen);
        GridView grid = grid(home, gridId);
        assertEquals(names.length, grid.getCount());
        for (int i = 0; i < names.length; i++) {
            Drawable image = downloaded(grid, i);
            // Each cell must hold a real downloaded bitmap, 48 pixels wide, not the home_slider
            // placeholder.
            assertNotEquals(R.drawable.home_slider, shadowOf(image).getCreatedFromResId());
            assertEquals(48, ((BitmapDrawable) image).getBitmap().getWidth());
        }
        // Adding a junk row first lets the final check prove that Update emptied the table before
        // reloading.
        addJunkRow(table, "Img_Name");
        update(home);
        assertEquals(List.of(names), column(table, "Img_Name"));
    }

    /** Lets the drawer's slide finish: the draw pass, which Robolectric skips, settles it. */
    private static boolean settledOpen(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll advances the drawer's slide as a draw pass would; without it isDrawerOpen
        // keeps its old state.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    private static Drawable downloaded(GridView grid, int position) {
        // With no convertView this is a fresh ImageView whose download has just started, so the
        // wait is needed; the image lands in the background, not in the drawable.
        ImageView image = (ImageView) grid.getAdapter().getView(position, null, grid);
        waitFor(() -> image.getBackground() != null);
        return image.getBackground();
    }

    private static GridView grid(HomeActivity home, int id) {
        // Looks up by id in the currently shown fragment, so an id such as gridview works for both
        // treads and patterns.
        return (GridView) shown(home).getView().findViewById(id);
    }

    private static void click(GridView grid, int position) {
        shadowOf(grid).performItemClick(position);
        // Idling runs the fragment transaction the click commits, so shown() then sees the new
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> texts(GridView grid, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // Builds each cell afresh with getView, so the texts come from the adapter's data, not
            // from what is on screen.
            texts.add(text(grid.getAdapter().getView(i, null, grid), id));
        }
        return texts;
    }

    private SharedPreferences flags() {
        return context.getSharedPreferences("JALTELIX_FLAG", Context.MODE_PRIVATE);
    }

    private void storeUpdateDate(String date) {
        flags().edit().putString("updateDate", date).commit();
    }

    private SQLiteDatabase database() {
        return new DataBaseTable(context).getWritableDatabase();
    }

    private void addJunkRow(String table, String column) {
        // Only one column is set and the rest stay null; the row exists only so a later check can
        // show that a reload removed it.
        ContentValues junk = new ContentValues();
        junk.put(column, "junk");
        database().insert(table, null, junk);
    }

    private List<String> column(String table, String column) {
        List<String> values = new ArrayList<>();
        // Ordered by Row_ID, so values come back in insertion order; try-with-resources closes the
        // cursor.
        try (Cursor cursor = database().query(table, new String[] {column}, null, null, null, null, "Row_ID")) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}
