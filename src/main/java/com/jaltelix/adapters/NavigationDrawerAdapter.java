/*
 * Binds TreadsData to grid cells, reusing the views the grid hands back; the caller chooses which
 * ImageView id inside grid_item receives the picture.
 */
package com.jaltelix.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelix.guiclass.R;
import com.jaltelix.objectClass.TreadsData;

import java.util.ArrayList;

/**
 * The treads grid: each tread's name, and the placeholder in the ImageView of id imgId, since the
 * treads service sends no tread picture.
 */
public class NavigationDrawerAdapter extends ArrayAdapter<TreadsData> {
    /**
     * Looked up inside each cell with findViewById, so it must name an ImageView present in
     * R.layout.grid_item, or setImageResource runs on null.
     */
    private final int imgId;

    public NavigationDrawerAdapter(Context context, ArrayList<TreadsData> list, int imgId, Fragment fragment) {
        super(context, 0, list);
        this.imgId = imgId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.grid_item, parent, false);
        ((TextView) view.findViewById(R.id.name)).setText(getItem(position).getTreadName());
        ((ImageView) view.findViewById(imgId)).setImageResource(R.drawable.home_slider);
        return view;
    }
}
