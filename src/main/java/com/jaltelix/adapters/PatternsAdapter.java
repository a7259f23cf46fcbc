/*
 * Binds PatternsData to recycled grid_item cells. Each getView call sets the name text and a
 * bitmap decoded from local storage, on the calling thread.
 */
package com.jaltelix.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelix.guiclass.R;
import com.jaltelix.objectClass.PatternsData;

import java.io.File;
import java.util.ArrayList;

/**
 * The patterns grid: each pattern's name and its image, read from the folder and file that the
 * treads parser saved it to.
 */
public class PatternsAdapter extends ArrayAdapter<PatternsData> {

    public PatternsAdapter(Context context, ArrayList<PatternsData> list, String from) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.grid_item, parent, false);
        PatternsData pattern = getItem(position);
        ((TextView) view.findViewById(R.id.name)).setText(pattern.getPatternName());
        // getPatternImageUrl is used as the parent directory here, joined with the image name to
        // form the file path.
        File image = new File(pattern.getPatternImageUrl(), pattern.getPatternImageName());
        ((ImageView) view.findViewById(R.id.img)).setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
        return view;
    }
}
