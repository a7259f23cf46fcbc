/*
 * Other-product images in a grid: each item's image name is the key ImageGridAdapter looks up in
 * OTHER_PRODUCT_IMG for its download URL.
 */
package com.jaltelix.adapters;

import android.content.Context;

import com.jaltelix.objectClass.OtherProductData;

import java.util.ArrayList;

public class OtherProductAdapter extends ImageGridAdapter<OtherProductData> {

    public OtherProductAdapter(Context context, ArrayList<OtherProductData> list) {
        super(context, list, "OTHER_PRODUCT_IMG");
    }

    @Override
    String imgName(OtherProductData item) {
        return item.getImgName();
    }
}
