/*
 * Offers a static create method taking a Context; its body is empty, so a call has no effect.
 */
package com.jaltelix.database;

import android.content.Context;

public class CreateDummyData {
    public static  void create(Context context) {
    }
}
