/*
 * Shows feature images in a grid, loaded from FeaturesTable when the "FeaturesFlag" preference is
 * "Done" and downloaded first otherwise. ImageService posts a JSON request of type "Features" and
 * stores the "ServiceClient" part of the reply through ParserClass. It then sets the flag and
 * replaces this fragment with a fresh instance, whose onCreateView reads the table. The update
 * menu item empties the table and runs the same download.
 */
package com.jaltelix.guiclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.jaltelix.adapters.FeaturesAdapter;
import com.jaltelix.common.ParserClass;
import com.jaltelix.common.SendJsonData;
import com.jaltelix.database.FeaturesTable;
import com.jaltelix.objectClass.FeaturesData;

import java.util.ArrayList;

import org.json.JSONObject;

public class FeaturesFragment extends Fragment {
    SharedPreferences sharedPreferences;
    /**
     * Editor on the "JALTELIX_FLAG" file that DataLoaderActivity also writes, so a flag it set on
     * first launch lets this screen skip the download.
     */
    SharedPreferences.Editor editor;
    private View view;
    FeaturesTable featuresTable;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_features, container, false);
        setHasOptionsMenu(true);
        sharedPreferences = getActivity().getSharedPreferences("JALTELIX_FLAG", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        featuresTable = new FeaturesTable(getActivity());
        // A missing key reads as "Go", so only an exact "Done" leads to the table read below.
        if(!sharedPreferences.getString("FeaturesFlag", "Go").equals("Done")){
            new ImageService().execute();
        }else{
            ArrayList<FeaturesData> featuresData = (ArrayList<FeaturesData>) featuresTable.getAllFeaturesData();
            GridView gridview = (GridView) view.findViewById(R.id.features_gridview);
            gridview.setAdapter(new FeaturesAdapter(getActivity(), featuresData));
        }
        return view;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only a request for a collection when the system reports low memory; the runtime may
        // ignore it.
        Runtime.getRuntime().gc();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.meeting_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.update: {
                if (ConnectionDetector.isConnectingToInternet(getActivity())) {
                    // The table is emptied before the request, so a failed download leaves it
                    // empty and onPostExecute removes the flag, which makes the next open download
                    // again.
                    featuresTable.deleteAllData();
                    new ImageService().execute();
                } else {
                    Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
        // Returns true for every item, including ones with other ids.
        return true;
    }

    private class ImageService extends AsyncTask<Void, Void, String> {
        ProgressDialog pdr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdr = new ProgressDialog(getActivity());
            pdr.setMessage("Please Wait...");
            pdr.setCanceledOnTouchOutside(false);
            // Not cancelable by back or touch, so it is closed only in onPostExecute.
            pdr.setCancelable(false);
            pdr.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // On any exception this stays "", which onPostExecute cannot parse as JSON and so
            // handles as a failed download.
            String response = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Type", "Features");
                String stringJson = jsonObject.toString();
                response = new SendJsonData().setURLandData("http://203.0.113.10/MobileServiceforProduct/Client/ClientService.aspx", stringJson);
            } catch (Exception e) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            boolean stored = false;
            try {
                // Unlike the address service, the reply's status is not read; the presence of
                // "ServiceClient" and a parse that does not throw are the only checks.
                JSONObject jsonObject = new JSONObject(result);
                String featuresImg = jsonObject.getString("ServiceClient");
                // Nothing is stored once the screen has been left, as it has no activity then.
                if (getActivity() != null) {
                    ParserClass.featuresParser(featuresImg, getActivity());
                    stored = true;
                }
            } catch (Exception e) {
            }
            if (!stored) {
                // The screen is not marked done, so the next open downloads again.
                editor.remove("FeaturesFlag");
                editor.commit();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Download failed", Toast.LENGTH_LONG).show();
                    pdr.dismiss();
                }
                return;
            }
            editor.putString("FeaturesFlag", "Done");
            editor.commit();
            // The new instance sees "Done" in onCreateView and fills the grid from the table that
            // featuresParser just wrote.
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            FeaturesFragment featuresFragment = new FeaturesFragment();
            fragmentTransaction.replace(R.id.container, featuresFragment, "Main Fragment");
            // The screen may have been left for another app; it shows the new data on return.
            fragmentTransaction.commitAllowingStateLoss();
            pdr.dismiss();
        }
    }

}
