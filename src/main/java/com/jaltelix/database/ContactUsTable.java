/*
 * Stores office name, address and type in the Contact_Us table and returns them as AddressData
 * objects. insertdata appends one row per call without any duplicate check, getAllAddress returns
 * all rows, and deleteAllData removes every row.
 */
package com.jaltelix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltelix.objectClass.AddressData;

import java.util.ArrayList;
import java.util.List;

public class ContactUsTable extends DataBaseTable {
    Context context;
    public ContactUsTable(Context context) {
        super(context);
        this.context =context;
    }

    /**
     * Returns null in every case, and the new row's id from insert is not passed back. Row_ID is
     * assigned by SQLite.
     */
    public String insertdata(AddressData object) {

        SQLiteDatabase db = null;
        final ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        values.put(KEY_OFFICE_NAME, object.getOfficeName());
        values.put(KEY_OFFICE_ADDRESS, object.getOfficeAddress());
        values.put(KEY_OFFICE_TYPE, object.getOfficeType());
        db.insert(TABLE_CONTACT_US, null, values);
        db.close();

            return null;
    }

    public List<AddressData> getAllAddress() {
       AddressData addressObject;
        List<AddressData> addressList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACT_US;
        Cursor cursor;
        cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                addressObject = new AddressData();
                // Positions follow the CREATE statement: 0 is Row_ID, 1 Office_Name, 2
                // Office_Address and 3 Office_Type. A change in column order there must be
                // repeated here.
                addressObject.setOfficeName(cursor.getString(1));
                addressObject.setOfficeAddress(cursor.getString(2));
                addressObject.setOfficeType(cursor.getString(3));
                addressList.add(addressObject);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return addressList;
    }

    /**
     * The where clause is null, so every office row is deleted and the empty table is kept.
     */
    public void deleteAllData() {
        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        db.delete(TABLE_CONTACT_US, null, null);
        db.close();
    }
}
