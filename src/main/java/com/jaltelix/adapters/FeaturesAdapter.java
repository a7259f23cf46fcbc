/*
 * Feature images in a grid: ImageGridAdapter looks each item's image name up in the FEATURES_IMG
 * preferences to find its download URL.
 */
package com.jaltelix.adapters;

import android.content.Context;

import com.jaltelix.objectClass.FeaturesData;

import java.util.ArrayList;

public class FeaturesAdapter extends ImageGridAdapter<FeaturesData> {

    public FeaturesAdapter(Context context, ArrayList<FeaturesData> list) {
        super(context, list, "FEATURES_IMG");
    }

    @Override
    String imgName(FeaturesData item) {
        return item.getImgName();
    }
}
