/*
 * Keeps image records for patterns in Patterns_data_images, keyed in practice by the image id.
 * insertdata acts as an upsert: it asks isExist whether a row with that image id is present, then
 * updates that row or inserts a new one. updatedata only updates. The two getAllPatternsData
 * overloads return either every row or the rows whose Patterns_Id equals a given id, both mapped
 * by column position.
 */
package com.jaltelix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltelix.objectClass.PatternsDataImages;

import java.util.ArrayList;
import java.util.List;

public class PatternsDataImagesTable extends DataBaseTable {
    Context context;

    public PatternsDataImagesTable(Context context) {
        super(context);
        this.context = context;
    }

    public String insertdata(PatternsDataImages object) {

        SQLiteDatabase db = null;
        final ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        values.put(KEY_IMG_ID, object.getImageId());
        values.put(KEY_IMG_NAME, object.getImageName());
        values.put(KEY_PATTERNS_ID, object.getPatternID());
        values.put(KEY_TREADS_IMG_PATH, object.getImagePath());
        // The values are built before the lookup so the same set serves both branches. The update
        // rewrites every row whose Img_Id matches, including Img_Id itself with the same value.
        if(isExist(object.getImageId())){
            db.update(TABLE_PATTERNS_DATA_IMAGES, values, KEY_IMG_ID + " = ?", new String[]{String.valueOf(object.getImageId())});
        }
        else {
            db.insert(TABLE_PATTERNS_DATA_IMAGES, null, values);
        }
        db.close();

        return null;
    }

    /**
     * Counts the rows with this Img_Id, and any count above zero means present. String.valueOf
     * turns a null id into the text "null", so a null id is looked up as that text rather than as
     * SQL NULL.
     */
    boolean isExist(String imgID){
        String selectQuery = "SELECT  * FROM " + TABLE_PATTERNS_DATA_IMAGES + " WHERE " + KEY_IMG_ID + " = ?";

        int recordCount;
        Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(imgID)});
        recordCount = cursor.getCount();
        cursor.close();
        if (recordCount > 0) {
            return true;
        } else
            return false;
    }

    /**
     * Unlike insertdata, this never inserts: if no row has the given image id, the update changes
     * zero rows and nothing is stored. Returns null in every case.
     */
    public String updatedata(PatternsDataImages object) {

        SQLiteDatabase db = null;
        final ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        values.put(KEY_IMG_ID, object.getImageId());
        values.put(KEY_IMG_NAME, object.getImageName());
        values.put(KEY_PATTERNS_ID, object.getPatternID());
        values.put(KEY_TREADS_IMG_PATH, object.getImagePath());
        db.update(TABLE_PATTERNS_DATA_IMAGES, values, KEY_IMG_ID + " = ?", new String[]{String.valueOf(object.getImageId())});
        db.close();

        return null;
    }

    public List<PatternsDataImages> getAllPatternsData() {
        PatternsDataImages patternsDataImages;
        List<PatternsDataImages> patternsDataImagesList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_PATTERNS_DATA_IMAGES;
        Cursor cursor;
        cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                patternsDataImages = new PatternsDataImages();
                // Positions follow the CREATE statement: 1 Img_Id, 2 Img_Name, 3 Patterns_Id and 4
                // Treads_Img_Path.
                patternsDataImages.setImageId(cursor.getString(1));
                patternsDataImages.setImageName(cursor.getString(2));
                patternsDataImages.setPatternID(cursor.getString(3));
                patternsDataImages.setImagePath(cursor.getString(4));
                patternsDataImagesList.add(patternsDataImages);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return patternsDataImagesList;
    }

    /**
     * Filters on Patterns_Id with a bound argument, and an id with no rows gives an empty list.
     * This overload closes the database after reading.
     */
    public List<PatternsDataImages> getAllPatternsData(String patternID) {
        PatternsDataImages patternsDataImages;
        List<PatternsDataImages> patternsDataImagesList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_PATTERNS_DATA_IMAGES + " where "
                + KEY_PATTERNS_ID + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(patternID)});
        if (cursor.moveToFirst()) {
            do {
                patternsDataImages = new PatternsDataImages();
                patternsDataImages.setImageId(cursor.getString(1));
                patternsDataImages.setImageName(cursor.getString(2));
                patternsDataImages.setPatternID(cursor.getString(3));
                patternsDataImages.setImagePath(cursor.getString(4));
                patternsDataImagesList.add(patternsDataImages);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return patternsDataImagesList;
    }
}
