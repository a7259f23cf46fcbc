/*
 * Stores testimonial images, an image id and an image name, in the Testimonials table and returns
 * them as TestimonialsData objects. insertdata appends without checking for an existing id,
 * getAllTestimonialsData returns all rows, and deleteAllData empties the table.
 */
package com.jaltelix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltelix.objectClass.TestimonialsData;

import java.util.ArrayList;
import java.util.List;

public class TestimonialsTable extends DataBaseTable {
    Context context;

    public TestimonialsTable(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns null in every case. Calling it twice with the same image id leaves two rows, since
     * nothing looks the id up first.
     */
    public String insertdata(TestimonialsData object) {

        SQLiteDatabase db = null;
        final ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        values.put(KEY_IMG_ID, object.getImgId());
        values.put(KEY_IMG_NAME, object.getImgName());
        db.insert(TABLE_TESTIMONIALS, null, values);
        db.close();

        return null;
    }

    public List<TestimonialsData> getAllTestimonialsData() {
        TestimonialsData testimonialsData;
        List<TestimonialsData> testimonialsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_TESTIMONIALS;
        Cursor cursor;
        cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                testimonialsData = new TestimonialsData();
                // Index 1 is Img_Id and index 2 is Img_Name, matching the CREATE statement after
                // Row_ID at index 0.
                testimonialsData.setImgId(cursor.getString(1));
                testimonialsData.setImgName(cursor.getString(2));
                testimonialsList.add(testimonialsData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return testimonialsList;
    }

    /**
     * The where clause is null, so every testimonial row is deleted.
     */
    public void deleteAllData() {
        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        db.delete(TABLE_TESTIMONIALS, null, null);
        db.close();
    }
}
