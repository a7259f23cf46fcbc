/*
 * Lists the patterns of one tread in a grid and opens the detail screen for the tapped pattern. It
 * reads TreadsID and TreadsName from its arguments and loads the matching rows from PatternsTable.
 * On a tap it packs that pattern's fields into the argument keys FragmentPatternDataImage reads,
 * then swaps that screen in on the back stack.
 */
package com.jaltelix.guiclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jaltelix.adapters.PatternsAdapter;
import com.jaltelix.database.PatternsTable;
import com.jaltelix.objectClass.PatternsData;

import java.util.ArrayList;

public class FragmentPatterns extends Fragment {
    private View view;
    ArrayList<PatternsData> patternsDataList;
    String treadsName;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_patterns, container, false);

        Bundle bundleTreads = getArguments();
        ((HomeActivity)getActivity()).treadsDepth = 1;
        TextView headerText = (TextView)view.findViewById(R.id.header_text);
        String treads = bundleTreads.getString("TreadsID", null);
        treadsName = bundleTreads.getString("TreadsName", null);
        headerText.setText(treadsName);
        PatternsTable patternsTable = new PatternsTable(getActivity());
        patternsDataList = (ArrayList<PatternsData> ) patternsTable.getAllPatternsData(treads);
        GridView gridview = (GridView)view.findViewById(R.id.gridview);
        gridview.setAdapter(new PatternsAdapter(getContext(),patternsDataList,"treads"));
        gridview.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentPatternDataImage fragmentPatternDataImage = new FragmentPatternDataImage();
                PatternsData object = patternsDataList.get(position);
                Bundle bundle = new Bundle();
                // The pattern's image id is the key the detail screen uses to fetch its extra
                // pictures from PatternsDataImagesTable.
                bundle.putString("PatternsID", object.getPatternImageId());
                // Joins the tread and pattern names, e.g. "Summer" and "P1" give "Summer - P1".
                bundle.putString("ImageHeader", treadsName + " - " + object.getPatternName());
                bundle.putString("PatternImageName", object.getPatternImageName());
                bundle.putString("PatternImageUrl", object.getPatternImageUrl());
                bundle.putString("Description", object.getPatternsDescription());
                fragmentPatternDataImage.setArguments(bundle);
                // Because of the back stack entry, Back returns to this grid; onCreateView then
                // runs again, reloading the list and resetting treadsDepth.
                getFragmentManager().beginTransaction().replace(R.id.container, fragmentPatternDataImage,"Fragment Patterns").addToBackStack(getClass().getName()).commit();
            }
        });
        return view;
    }
}
