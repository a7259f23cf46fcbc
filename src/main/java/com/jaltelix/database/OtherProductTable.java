/*
 * Stores other-product records in the Other_Products table: an image id and name plus a details
 * image id and name. insertdata appends one row per call with no duplicate check,
 * getAllOtherProductData maps every row back into OtherProductData by column position, and
 * deleteAllData removes all rows.
 */
package com.jaltelix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltelix.objectClass.OtherProductData;

import java.util.ArrayList;
import java.util.List;

public class OtherProductTable extends DataBaseTable {
    Context context;
    public OtherProductTable(Context context) {
        super(context);
        this.context =context;
    }

    /**
     * Returns null in every case. The four values go into a single row, so a product and its
     * details image are always stored and read together.
     */
    public String insertdata(OtherProductData object) {

        SQLiteDatabase db = null;
        final ContentValues values = new ContentValues();
            db = this.getWritableDatabase();
            values.put(KEY_IMG_ID, object.getImgId());
            values.put(KEY_IMG_NAME, object.getImgName());
            values.put(KEY_IMG_DETAILS_ID, object.getDetailsImgID());
            values.put(KEY_IMG_DETAILS_NAME, object.getDetailsImgName());
            db.insert(TABLE_OTHER_PRODUCTS, null, values);
            db.close();

            return null;
    }

    public List<OtherProductData> getAllOtherProductData() {
       OtherProductData otherProductDataObject;
        List<OtherProductData> otherProductList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_OTHER_PRODUCTS;
        Cursor cursor;
        cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                otherProductDataObject = new OtherProductData();
                // Positions follow the CREATE statement: 1 Img_Id, 2 Img_Name, 3 Img_Details_Id
                // and 4 Img_Details_Name. Index 0, Row_ID, is not copied into the object.
                otherProductDataObject.setImgId(cursor.getString(1));
                otherProductDataObject.setImgName(cursor.getString(2));
                otherProductDataObject.setDetailsImgID(cursor.getString(3));
                otherProductDataObject.setDetailsImgName(cursor.getString(4));
                otherProductList.add(otherProductDataObject);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return otherProductList;
    }

    /**
     * A null where clause deletes every row, and the table stays in place for later inserts.
     */
    public void deleteAllData() {
        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        db.delete(TABLE_OTHER_PRODUCTS, null, null);
        db.close();
    }
}
