/*
 * Stores bank name and address pairs in the Bank_Details table and reads them back as BankData
 * objects. insertdata writes one row per call, getAllBankDetails returns every row in table order,
 * and deleteAllData empties the table. No method checks for duplicates, so inserting the same bank
 * twice stores two rows.
 */
package com.jaltelix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltelix.objectClass.BankData;

import java.util.ArrayList;
import java.util.List;

/**
 * Every table class extends the shared helper, so each instance opens the same JALTELIX_DATABASE file
 * with its own connection.
 */
public class BankDetailsTable extends DataBaseTable {
    Context context;
    public BankDetailsTable(Context context) {
        super(context);
        this.context =context;
    }

    /**
     * Returns null in every case. The row id from insert is dropped, and SQLite fills Row_ID
     * itself because it is the INTEGER PRIMARY KEY.
     */
    public String insertdata(BankData object) {

        SQLiteDatabase db = null;
        final ContentValues values = new ContentValues();
            db = this.getWritableDatabase();
            values.put(KEY_BANK_NAME, object.getBankName());
            values.put(KEY_BANK_ADDRESS, object.getBankAddress());
            db.insert(TABLE_BANK_DETAILS, null, values);
            db.close();

            return null;
    }

    public List<BankData> getAllBankDetails() {
       BankData bankDataObject;
        List<BankData> bankDataList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_BANK_DETAILS;
        Cursor cursor;
        cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                bankDataObject = new BankData();
                // Columns are read by position from SELECT *: index 0 is Row_ID, 1 is Bank_Name
                // and 2 is Bank_Address, matching the order in the CREATE statement. Reordering
                // that statement would shift these reads.
                bankDataObject.setBankName(cursor.getString(1));
                bankDataObject.setBankAddress(cursor.getString(2));
                bankDataList.add(bankDataObject);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return bankDataList;
    }

    /**
     * A null where clause removes every row. The call goes through getReadableDatabase, which the
     * platform opens writable whenever it can.
     */
    public void deleteAllData() {
        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        db.delete(TABLE_BANK_DETAILS, null, null);
        db.close();
    }
}
