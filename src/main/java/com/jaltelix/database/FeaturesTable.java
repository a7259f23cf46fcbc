/*
 * Keeps feature image records, an image id and an image name, in the Features table and returns
 * them as FeaturesData objects. Inserts append without a duplicate check, the reader returns every
 * row, and deleteAllData clears the table.
 */
package com.jaltelix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltelix.objectClass.FeaturesData;

import java.util.ArrayList;
import java.util.List;

public class FeaturesTable extends DataBaseTable {
    Context context;
    public FeaturesTable(Context context) {
        super(context);
        this.context =context;
    }

    /**
     * Returns null in every case. Each call opens the writable database, inserts one row and
     * closes it again.
     */
    public String insertdata(FeaturesData object) {

        SQLiteDatabase db = null;
        final ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        // Img_Id and Img_Name are also column names in Testimonials, Other_Products and
        // Patterns_data_images, but each table holds its own copy.
        values.put(KEY_IMG_ID, object.getImgId());
        values.put(KEY_IMG_NAME, object.getImgName());
        db.insert(TABLE_FEATURES, null, values);
        db.close();

            return null;
    }

    public List<FeaturesData> getAllFeaturesData() {
       FeaturesData featuresObject;
        List<FeaturesData> featuresList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_FEATURES;
        Cursor cursor;
        cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                featuresObject = new FeaturesData();
                // Index 1 is Img_Id and index 2 is Img_Name, after Row_ID at index 0.
                featuresObject.setImgId(cursor.getString(1));
                featuresObject.setImgName(cursor.getString(2));
                featuresList.add(featuresObject);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return featuresList;
    }

    public void deleteAllData() {
        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        db.delete(TABLE_FEATURES, null, null);
        db.close();
    }
}
