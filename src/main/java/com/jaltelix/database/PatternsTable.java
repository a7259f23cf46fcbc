/*
 * Stores pattern records in the Patterns table, one per pattern image id. insertdata upserts by
 * that id using isExist. The no-argument getAllPatternsData returns all rows, and the overload
 * taking a tread id returns the rows whose Treads_Id matches. Both readers look up each column by
 * name, so they keep working whatever position a column holds.
 */
package com.jaltelix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltelix.objectClass.PatternsData;

import java.util.ArrayList;
import java.util.List;

public class PatternsTable extends DataBaseTable {
    Context context;
    public PatternsTable(Context context) {
        super(context);
        this.context =context;
    }

    /**
     * Builds the full set of six values, then updates the row with the same pattern image id if
     * isExist finds one, or inserts a new row. Returns null in every case.
     */
    public String insertdata(PatternsData object) {

        SQLiteDatabase db = null;
        final ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        values.put(KEY_PATTERNS_IMG_ID, object.getPatternImageId());
        values.put(KEY_PATTERNS_IMG_NAME, object.getPatternImageName());
        // The URL column exists both in fresh files and in files upgraded from version 1. In an
        // upgraded file, rows written before the upgrade hold 'NA' until an insertdata call for
        // the same id overwrites them.
        values.put(KEY_PATTERNS_IMG_URL, object.getPatternImageUrl());
        values.put(KEY_PATTERNS_NAME, object.getPatternName());
        values.put(KEY_PATTERNS_DESCRIPTION, object.getPatternsDescription());
        values.put(KEY_TREADS_ID, object.getTreadID());

        if (isExist(object.getPatternImageId())) {
            db.update(TABLE_PATTERNS, values, KEY_PATTERNS_IMG_ID + " = ?", new String[]{object.getPatternImageId()});
        } else {
            db.insert(TABLE_PATTERNS, null, values);
        }
        db.close();

        return null;
    }

    /**
     * Looks the id up in Patterns_Img_Id, the same column insertdata uses as its key. Returns true
     * when one or more rows match.
     */
    boolean isExist(String patternId) {
        String selectQuery = "SELECT  * FROM " + TABLE_PATTERNS + " WHERE " + KEY_PATTERNS_IMG_ID + " = ?";

        int recordCount;
        Cursor cursor;
        cursor = this.getReadableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(patternId)});
        recordCount = cursor.getCount();
        cursor.close();
        if (recordCount > 0) {
            return true;
        } else
            return false;
    }

    public List<PatternsData> getAllPatternsData() {
       PatternsData patternsData;
        List<PatternsData> patternsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_PATTERNS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                patternsData = new PatternsData();
                // getColumnIndex finds each column by name, so this mapping does not depend on
                // where a column sits in the table.
                patternsData.setPatternImageId(cursor.getString(cursor.getColumnIndex(KEY_PATTERNS_IMG_ID)));
                patternsData.setPatternImageName(cursor.getString(cursor.getColumnIndex(KEY_PATTERNS_IMG_NAME)));
                patternsData.setPatternImageUrl(cursor.getString(cursor.getColumnIndex(KEY_PATTERNS_IMG_URL)));
                patternsData.setPatternName(cursor.getString(cursor.getColumnIndex(KEY_PATTERNS_NAME)));
                patternsData.setPatternsDescription(cursor.getString(cursor.getColumnIndex(KEY_PATTERNS_DESCRIPTION)));
                patternsData.setTreadID(cursor.getString(cursor.getColumnIndex(KEY_TREADS_ID)));
                patternsList.add(patternsData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closes the database once the cursor is done; a later call on this helper opens it again.
        db.close();
        return patternsList;
    }

    /**
     * Returns the patterns whose Treads_Id equals treadID, linking each pattern to a tread, and an
     * unknown id gives an empty list. The id is bound as an argument rather than pasted into the
     * SQL.
     */
    public List<PatternsData> getAllPatternsData(String treadID) {
        PatternsData patternsData;
        List<PatternsData> patternsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_PATTERNS + " where "
                + KEY_TREADS_ID + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(treadID)});
        if (cursor.moveToFirst()) {
            do {
                patternsData = new PatternsData();
                patternsData.setPatternImageId(cursor.getString(cursor.getColumnIndex(KEY_PATTERNS_IMG_ID)));
                patternsData.setPatternImageName(cursor.getString(cursor.getColumnIndex(KEY_PATTERNS_IMG_NAME)));
                patternsData.setPatternImageUrl(cursor.getString(cursor.getColumnIndex(KEY_PATTERNS_IMG_URL)));
                patternsData.setPatternName(cursor.getString(cursor.getColumnIndex(KEY_PATTERNS_NAME)));
                patternsData.setPatternsDescription(cursor.getString(cursor.getColumnIndex(KEY_PATTERNS_DESCRIPTION)));
                patternsData.setTreadID(cursor.getString(cursor.getColumnIndex(KEY_TREADS_ID)));
                patternsList.add(patternsData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return patternsList;
    }
}
