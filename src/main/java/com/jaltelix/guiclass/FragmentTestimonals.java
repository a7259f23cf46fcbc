/*
 * Shows testimonials in a grid read from TestimonialsTable, downloading them first when the
 * "TestimonalsFlag" preference is not "Done". The ImageService task posts a JSON request of type
 * "Testimonials" to the client service and gives the reply's "ServiceClient" string to
 * ParserClass.testimonialsParser to store. It then sets the flag and replaces this fragment with a
 * new instance, whose onCreateView reads the table. The update menu item empties the table and
 * runs the task again. A failed run removes the flag, so the next open retries.
 */
package com.jaltelix.guiclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltelix.adapters.TestimonialsAdapter;
import com.jaltelix.common.ParserClass;
import com.jaltelix.common.SendJsonData;
import com.jaltelix.database.TestimonialsTable;
import com.jaltelix.objectClass.TestimonialsData;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentTestimonals extends Fragment {
    private View view;
    String img;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    TestimonialsTable testimonialsTable;
    LinearLayout container;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_testimonals, container, false);
        setHasOptionsMenu(true);
        sharedPreferences = getActivity().getSharedPreferences("JALTELIX_FLAG", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        testimonialsTable = new TestimonialsTable(getActivity());
        // Any value other than "Done", including the "Go" default for a missing key, starts the
        // download; the grid stays without an adapter until the replacement instance appears.
        if(!sharedPreferences.getString("TestimonalsFlag","Go").equals("Done")){
            new ImageService().execute();
        }
        else{
            ArrayList<TestimonialsData> testimonialsData = (ArrayList<TestimonialsData>) testimonialsTable.getAllTestimonialsData();
            GridView gridview = (GridView)view.findViewById(R.id.testimonials_gridview);
            gridview.setAdapter(new TestimonialsAdapter(getActivity(),testimonialsData));
        }
        return view;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        inflater.inflate(R.menu.meeting_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.update :
                if(!ConnectionDetector.isConnectingToInternet(getActivity())){
                    Toast.makeText(getActivity(),"No internet Connection",Toast.LENGTH_LONG).show();
                }
                else{
                    // Emptied before the request; if the request fails, the removed flag makes the
                    // next open download again rather than show the empty table.
                    testimonialsTable.deleteAllData();
                    new ImageService().execute();
                }
                break;
        }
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
            pdr.setCancelable(false);
            pdr.show();

        }

        @Override
        protected String doInBackground(Void... params) {
            // Stays an empty string when the request throws; new JSONObject("") in onPostExecute
            // then throws, so the run counts as a failure.
            String response ="";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Type","Testimonials");
                String stringJson = jsonObject.toString();
                response = new SendJsonData().setURLandData("http://203.0.113.10/MobileServiceforProduct/Client/ClientService.aspx", stringJson);
            }
            catch (Exception e) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            boolean stored = false;
            try{
                // A reply is accepted whenever it parses as JSON and has a "ServiceClient" value;
                // no status field is read.
                JSONObject resultJson = new JSONObject(result);
                String testimonialsImg = resultJson.getString("ServiceClient");
                // Nothing is stored once the screen has been left, as it has no activity then.
                if(getActivity() != null){
                    ParserClass.testimonialsParser(testimonialsImg,getActivity());
                    stored = true;
                }

            }
            catch(Exception e){
            }
            if(!stored){
                // The screen is not marked done, so the next open downloads again.
                editor.remove("TestimonalsFlag");
                editor.commit();
                if(getActivity() != null){
                    Toast.makeText(getActivity(),"Download failed",Toast.LENGTH_LONG).show();
                    pdr.dismiss();
                }
                return;
            }
            // Set before the swap so the new instance takes the table branch in onCreateView
            // instead of downloading again.
            editor.putString("TestimonalsFlag","Done");
            editor.commit();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            FragmentTestimonals testimonialsFragment = new FragmentTestimonals();
            fragmentTransaction.replace(R.id.container, testimonialsFragment,"Main Fragment");
            // The screen may have been left for another app; it shows the new data on return.
            fragmentTransaction.commitAllowingStateLoss();
            pdr.dismiss();
        }
    }
}
