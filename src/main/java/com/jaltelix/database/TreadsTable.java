/*
 * Stores tread records in the Treads table, keyed in practice by tread image id. insertdata
 * upserts: isExist checks for a row with that image id, and the method then updates it or inserts
 * one. getAllTreadsData returns every row by column position, and deleteAllData empties the table.
 */
package com.jaltelix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltelix.objectClass.TreadsData;

import java.util.ArrayList;
import java.util.List;

public class TreadsTable extends DataBaseTable {
    Context context;

    public TreadsTable(Context context) {
        super(context);
        this.context = context;
    }

    public String insertdata(TreadsData object) {

        SQLiteDatabase db = null;
        final ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        values.put(KEY_TREADS_IMG_ID, object.getTreadImageId());
        values.put(KEY_TREADS_IMG_NAME, object.getTreadImageName());
        values.put(KEY_TREADS_NAME, object.getTreadName());
        // Calling insertdata again with the same image id replaces the tread name and image name
        // rather than adding a second row.
        if (isExist(object.getTreadImageId())) {
            db.update(TABLE_TREADS, values, KEY_TREADS_IMG_ID + " = ?", new String[]{String.valueOf(object.getTreadImageId())});
        } else {
            db.insert(TABLE_TREADS, null, values);
        }
        db.close();

        return null;
    }

    /**
     * Any matching row makes this true. A null id is bound as the text "null" by String.valueOf.
     */
    boolean isExist(String imgId) {
        String selectQuery = "SELECT  * FROM " + TABLE_TREADS + " WHERE " + KEY_TREADS_IMG_ID + " = ?";

        int recordCount;
        Cursor cursor;
        cursor = this.getReadableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(imgId)});
        recordCount = cursor.getCount();
        cursor.close();
        if (recordCount > 0) {
            return true;
        } else
            return false;
    }

    public List<TreadsData> getAllTreadsData() {
        TreadsData treadsData;
        List<TreadsData> treadsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_TREADS;
        Cursor cursor;
        cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                treadsData = new TreadsData();
                // Positions follow the CREATE statement: 1 Treads_Img_Id, 2 Treads_Img_Name and 3
                // Treads_Name.
                treadsData.setTreadImageId(cursor.getString(1));
                treadsData.setTreadImageName(cursor.getString(2));
                treadsData.setTreadName(cursor.getString(3));
                treadsList.add(treadsData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return treadsList;
    }

    /**
     * A null where clause removes every tread row, and the table itself stays.
     */
    public void deleteAllData() {
        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        db.delete(TABLE_TREADS, null, null);
        db.close();
    }
}
