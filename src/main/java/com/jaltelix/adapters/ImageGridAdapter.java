package com.jaltelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.jaltelix.guiclass.ImageDownloaderTask;
import com.jaltelix.guiclass.R;

import java.util.ArrayList;

/**
 * One image a grid item, downloaded from the URL that the parser saved in the imgPrefs
 * preferences under the item's image name.
 */
abstract class ImageGridAdapter<T> extends ArrayAdapter<T> {
    private final String imgPrefs;

    ImageGridAdapter(Context context, ArrayList<T> list, String imgPrefs) {
        super(context, 0, list);
        this.imgPrefs = imgPrefs;
    }

    abstract String imgName(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.image_item, parent, false));
        String url = getContext().getSharedPreferences(imgPrefs, Context.MODE_PRIVATE)
                .getString(imgName(getItem(position)), null);
        // The grid asks for the same item more than once (to measure, then to lay out); a view
        // that already holds this item's image is not downloaded again.
        if (url == null || !url.equals(view.getTag())) {
            view.setTag(url);
            new ImageDownloaderTask(view, getContext()).execute(url);
        }
        return view;
    }
}
