/*
 * Shows the fixed about-us text from DataClass.aboutUs in one text view, with no download,
 * preferences or menu, unlike the other screens in this package.
 */
package com.jaltelix.guiclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FragmentAboutUs extends Fragment  {
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_about_us, container, false);
        TextView t = (TextView)view.findViewById(R.id.register_office);
        t.setText(DataClass.aboutUs);
        return view;
    }

}
