/*
 * Shows the other-products grid from the local OtherProductTable, downloading the list first when
 * the shared flag says it is not stored yet. On first open, or after a failed download,
 * onCreateView starts OtherProductsService and leaves the grid without an adapter. When the task
 * succeeds it sets the flag to "Done" and replaces this fragment with a new instance. That
 * instance's onCreateView finds the flag set and fills the grid from the table. The update menu
 * item empties the table and reruns the same task. Tapping a product opens
 * OtherProductsDetailsActivity with that product's detail image name.
 */
package com.jaltelix.guiclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaltelix.adapters.OtherProductAdapter;
import com.jaltelix.common.JSONParser;
import com.jaltelix.common.ParserClass;
import com.jaltelix.database.OtherProductTable;
import com.jaltelix.objectClass.OtherProductData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentOtherProducts  extends Fragment{
    ImageView img1,img2,img3,img4;
    SharedPreferences sharedPreferences,sharedPreferencesJaltelix;
    SharedPreferences.Editor editor,editorJaltelix;
    ArrayList<OtherProductData> otherProductDataList;
    OtherProductTable otherProductTable;
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_other_products, container, false);
        setHasOptionsMenu(true);
        // Same "JALTELIX_FLAG" file that FragmentNewProduct writes, so a download started from
        // either screen counts for both.
        sharedPreferencesJaltelix = getActivity().getSharedPreferences("JALTELIX_FLAG", Context.MODE_PRIVATE);
        editorJaltelix = sharedPreferencesJaltelix.edit();
        otherProductTable = new OtherProductTable(getActivity());
        // Download once; afterwards the products are shown from the local table
        if(!sharedPreferencesJaltelix.getString("OtherProductsFlag","Go").equals("Done")){
            // Runs without checking connectivity; with no network the request fails, onPostExecute
            // shows "Download failed", and the flag stays unset for the next open.
            new OtherProductsService().execute();
        }
        else{
            // Kept in a field because the click listener looks items up in it by grid position,
            // and the adapter is built from this same list.
            otherProductDataList = (ArrayList<OtherProductData> )otherProductTable.getAllOtherProductData();
            GridView gridview = (GridView)view.findViewById(R.id.gridview);
            gridview.setAdapter(new OtherProductAdapter(getActivity(),otherProductDataList));
            gridview.setOnItemClickListener(new GridView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    OtherProductData object = otherProductDataList.get(position);
                    // A failure to start the activity is printed and the tap does nothing further.
                    try
                    {
                            Intent i = new Intent(getActivity(),OtherProductsDetailsActivity.class);
                            i.putExtra("DetailImgName", object.getDetailsImgName());
                            startActivity(i);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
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
                    // Clearing first means a failed refresh leaves nothing stored; onPostExecute
                    // then removes the flag, so the next open downloads rather than showing an
                    // empty grid.
                    otherProductTable.deleteAllData();
                    new OtherProductsService().execute();
                }
                break;
        }
        return true;
    }

    /**
     * PNG-to-Base64 encoding identical to FragmentNewProduct's; the quality argument has no effect
     * on PNG.
     */
    public String BitMapToString(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Returns null for invalid Base64 or for bytes that do not decode to an image.
     */
    public Bitmap StringToBitMap(String encodedString){

        Bitmap bitmap = null;
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch(Exception e) {
            e.getMessage();
        }
        return bitmap;
    }

    /**
     * Same download as in FragmentNewProduct. Here success replaces this fragment with a fresh
     * copy of itself, and that copy is what fills the grid.
     */
    private class OtherProductsService extends AsyncTask<Void, Void, JSONObject> {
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
        protected JSONObject doInBackground(Void... params) {
            JSONObject jsonObject = null;
            try {
                JSONParser jsonParser = new JSONParser();
                String serviceUrl = "http://203.0.113.10/MobileServiceforProduct/Client/OtherService.aspx";
                jsonObject = jsonParser.getJSONFromUrl(serviceUrl);
            }
            catch (Exception e) {
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject resultJson) {
            super.onPostExecute(resultJson);
            // A null result, a status other than "Success", a missing key, or a reply that arrives
            // after the screen was left all leave stored false.
            boolean stored = false;
            try{
                // Nothing is stored once the screen has been left, as it has no activity then.
                if(resultJson.getString("Status").equals("Success") && getActivity() != null){
                    String otherProductData = resultJson.getString("Images");
                    ParserClass.otherProductParser(otherProductData,getActivity());
                    stored = true;
                }}
            catch(Exception e){

            }
            // The flag is removed whether or not the screen is still attached. The toast and
            // dialog dismissal happen only while an activity exists.
            if(!stored){
                // The products are not marked done, so the next open downloads again.
                editorJaltelix.remove("OtherProductsFlag");
                editorJaltelix.commit();
                if(getActivity() != null){
                    Toast.makeText(getActivity(),"Download failed",Toast.LENGTH_LONG).show();
                    pdr.dismiss();
                }
                return;
            }
            // Written before the swap so that the replacement's onCreateView takes the table
            // branch.
            editorJaltelix.putString("OtherProductsFlag","Done");
            editorJaltelix.commit();

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // A new instance is needed because the grid is built only in onCreateView; the
            // replacement runs that code with the flag now set.
            FragmentOtherProducts otherProductsFragment = new FragmentOtherProducts();
            fragmentTransaction.replace(R.id.container, otherProductsFragment,"Main Fragment");
            // The screen may have been left for another app; it shows the new data on return.
            fragmentTransaction.commitAllowingStateLoss();
            pdr.dismiss();
        }
    }
}
