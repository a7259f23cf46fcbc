/*
 * Defines the one SQLite schema shared by every table class: the database name and version, the
 * table and column names, and the CREATE statements. The platform calls onCreate when the database
 * file does not exist yet, and onCreate builds the statements through initializeTable before
 * running them. When an older file is opened, onUpgrade brings it to version 2. Each subclass adds
 * the reads and writes for one table, using the constants here for table and column names.
 */
package com.jaltelix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class DataBaseTable extends SQLiteOpenHelper {

    /**
     * Raising this number makes the platform call onUpgrade on the next open of an older file. A
     * version 1 file reaches the oldVersion < 2 branch.
     */
    public static final int DATABASE_VERSION = 2;

    public static final String DATABASE_NAME = "JALTELIX_DATABASE";

    public static final String TABLE_BANK_DETAILS = "Bank_Details";
    public static final String TABLE_CONTACT_US = "Contact_Us";
    public static final String TABLE_TESTIMONIALS = "Testimonials";
    public static final String TABLE_FEATURES = "Features";
    public static final String TABLE_OTHER_PRODUCTS = "Other_Products";
    public static final String TABLE_TREADS = "Treads";
    public static final String TABLE_PATTERNS = "Patterns";
    public static final String TABLE_PATTERNS_DATA_IMAGES = "Patterns_data_images";

    /**
     * Every table's first column is this INTEGER PRIMARY KEY, so SQLite assigns it on insert. The
     * subclasses that read by position start their fields at index 1.
     */
    public static final String KEY_ID = "Row_ID";

    public static final String KEY_BANK_NAME = "Bank_Name";
    public static final String KEY_BANK_ADDRESS = "Bank_Address";

    public static final String KEY_OFFICE_NAME = "Office_Name";
    public static final String KEY_OFFICE_ADDRESS = "Office_Address";
    public static final String KEY_OFFICE_TYPE = "Office_Type";

    public static final String KEY_IMG_ID = "Img_Id";
    public static final String KEY_IMG_NAME = "Img_Name";

    public static final String KEY_IMG_DETAILS_ID = "Img_Details_Id";
    public static final String KEY_IMG_DETAILS_NAME = "Img_Details_Name";

    public static final String KEY_TREADS_ID = "Treads_Id";
    public static final String KEY_TREADS_NAME = "Treads_Name";

    public static final String KEY_TREADS_IMG_ID = "Treads_Img_Id";
    public static final String KEY_TREADS_IMG_NAME = "Treads_Img_Name";

    public static final String KEY_PATTERNS_IMG_ID = "Patterns_Img_Id";
    public static final String KEY_PATTERNS_IMG_NAME = "Patterns_Img_Name";
    public static final String KEY_PATTERNS_IMG_URL = "Patterns_Img_Url";
    public static final String KEY_PATTERNS_ID = "Patterns_Id";
    public static final String KEY_PATTERNS_NAME = "Patterns_Name";
    public static final String KEY_PATTERNS_DESCRIPTION = "Patterns_Description";

    public static final String KEY_TREADS_IMG_PATH = "Treads_Img_Path";
    public static final String KEY_DOF = "day_of_week";

    /**
     * These statement strings stay null until initializeTable runs, and only onCreate calls it.
     */
    String CREATE_TABLE_BANK_DETAILS;
    String CREATE_TABLE_CONTACT_US;
    String CREATE_TABLE_TESTIMONIALS;
    String CREATE_TABLE_FEATURES;
    String CREATE_TABLE_OTHER_PRODUCTS;
    String CREATE_TABLE_TREADS;
    String CREATE_TABLE_PATTERNS;
    String CREATE_TABLE_PATTERNS_DATA_IMAGES;

    Context context;

    /**
     * The helper does not open the file here. Opening, and with it onCreate or onUpgrade, happens
     * on the first getWritableDatabase or getReadableDatabase call.
     */
    public DataBaseTable(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Must run before the execSQL calls, because the CREATE strings are built here and are
        // null until then.
        initializeTable();
        db.execSQL(CREATE_TABLE_BANK_DETAILS);
        db.execSQL(CREATE_TABLE_CONTACT_US);
        db.execSQL(CREATE_TABLE_TESTIMONIALS);
        db.execSQL(CREATE_TABLE_FEATURES);
        db.execSQL(CREATE_TABLE_OTHER_PRODUCTS);
        db.execSQL(CREATE_TABLE_TREADS);
        db.execSQL(CREATE_TABLE_PATTERNS);
        db.execSQL(CREATE_TABLE_PATTERNS_DATA_IMAGES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 2 added the image URL column to the patterns table
        if (oldVersion < 2) {
            // Adding a NOT NULL column to a table that already has rows needs a default, so every
            // existing pattern row gets the text 'NA' as its URL.
            db.execSQL(
                    "ALTER TABLE " + TABLE_PATTERNS +
                            " ADD " + KEY_PATTERNS_IMG_URL + " TEXT DEFAULT 'NA' NOT NULL");
            // The first open may be on a download's thread, where no Toast can be made, so the
            // Toast is shown from the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Uses the Context saved by the constructor, which is the one the opening
                    // subclass was built with.
                    Toast.makeText(context, "Done", Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    /**
     * Builds the CREATE statement for each table. Column order here sets the positions that
     * subclasses pass to cursor.getString; for example, Patterns_data_images gets Row_ID, Img_Id,
     * Img_Name, Patterns_Id and Treads_Img_Path, read back as indices 0 to 4.
     */
    void initializeTable() {
        CREATE_TABLE_BANK_DETAILS = "CREATE TABLE " + TABLE_BANK_DETAILS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_BANK_NAME + " TEXT,"
                + KEY_BANK_ADDRESS + " TEXT"
                + ")";

        CREATE_TABLE_CONTACT_US = "CREATE TABLE " + TABLE_CONTACT_US + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_OFFICE_NAME + " TEXT,"
                + KEY_OFFICE_ADDRESS + " TEXT,"
                + KEY_OFFICE_TYPE + " TEXT"
                + ")";

        CREATE_TABLE_TESTIMONIALS = "CREATE TABLE " + TABLE_TESTIMONIALS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_IMG_ID + " TEXT,"
                + KEY_IMG_NAME + " TEXT"
                + ")";

        CREATE_TABLE_FEATURES = "CREATE TABLE " + TABLE_FEATURES + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_IMG_ID + " TEXT,"
                + KEY_IMG_NAME + " TEXT"
                + ")";

        CREATE_TABLE_OTHER_PRODUCTS = "CREATE TABLE " + TABLE_OTHER_PRODUCTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_IMG_ID + " TEXT,"
                + KEY_IMG_NAME + " TEXT,"
                + KEY_IMG_DETAILS_ID + " TEXT,"
                + KEY_IMG_DETAILS_NAME + " TEXT"
                + ")";

        CREATE_TABLE_TREADS = "CREATE TABLE " + TABLE_TREADS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_TREADS_IMG_ID + " TEXT,"
                + KEY_TREADS_IMG_NAME + " TEXT,"
                + KEY_TREADS_NAME + " TEXT"
                + ")";

        // The image URL column is last here, the same place the upgrade's ALTER TABLE puts it, so
        // new files and upgraded files end with the same column order.
        CREATE_TABLE_PATTERNS = "CREATE TABLE " + TABLE_PATTERNS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_PATTERNS_IMG_ID + " TEXT,"
                + KEY_PATTERNS_IMG_NAME + " TEXT,"
                + KEY_PATTERNS_NAME + " TEXT,"
                + KEY_PATTERNS_DESCRIPTION + " TEXT,"
                + KEY_TREADS_ID + " TEXT,"
                + KEY_PATTERNS_IMG_URL + " TEXT"
                + ")";

        CREATE_TABLE_PATTERNS_DATA_IMAGES = "CREATE TABLE " + TABLE_PATTERNS_DATA_IMAGES + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_IMG_ID + " TEXT,"
                + KEY_IMG_NAME + " TEXT,"
                + KEY_PATTERNS_ID + " TEXT,"
                + KEY_TREADS_IMG_PATH + " TEXT"
                + ")";
    }
}
