/*
 * Shows office addresses in a grid from ContactUsTable, or downloads them first when the
 * "ContactUsFlag" preference is not "Done". Its BankAndAddressService uses the same endpoint and
 * handling as the one in BankDetailsFragment. One response carries both address and bank data,
 * both are stored through ParserClass, and both screens' flags are set or cleared together. After
 * success the fragment replaces itself with a fresh instance, whose onCreateView reads the filled
 * table. The update item empties both tables before downloading again.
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

import com.jaltelix.adapters.ContactUsAdapter;
import com.jaltelix.common.JSONParser;
import com.jaltelix.common.ParserClass;
import com.jaltelix.database.BankDetailsTable;
import com.jaltelix.database.ContactUsTable;
import com.jaltelix.objectClass.AddressData;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentContactUs extends Fragment {
    /**
     * On the "JALTELIX_FLAG" file shared with DataLoaderActivity and BankDetailsFragment, so any
     * of them can set or clear the flag this screen checks.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private View view;
    ContactUsTable contactUsTable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        setHasOptionsMenu(true);
        sharedPreferences = getActivity().getSharedPreferences("JALTELIX_FLAG", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        contactUsTable = new ContactUsTable(getActivity());
        // Only an exact "Done" skips the download; a missing key reads as "Go".
        if (!sharedPreferences.getString("ContactUsFlag", "Go").equals("Done")) {
            new BankAndAddressService().execute();
        } else {
            // The grid is filled only here; on the download path it stays empty until this
            // fragment is replaced.
            ArrayList<AddressData> addressList = (ArrayList<AddressData>) contactUsTable.getAllAddress();
            GridView gridview = (GridView) view.findViewById(R.id.contact_us_gridview);
            gridview.setAdapter(new ContactUsAdapter(getActivity(), addressList));
        }
        return view;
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
                    // Both tables are emptied because the one response refills both, and both
                    // flags are later set from it.
                    BankDetailsTable bankDetailsTable = new BankDetailsTable(getActivity());
                    bankDetailsTable.deleteAllData();
                    contactUsTable.deleteAllData();
                    new BankAndAddressService().execute();
                } else {
                    Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
        // Every item is reported handled, whatever its id.
        return true;
    }
    private class BankAndAddressService extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog pdr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable by back or touch, so it is dismissed only in onPostExecute.
            pdr = new ProgressDialog(getActivity());
            pdr.setMessage("Please Wait...");
            pdr.setCanceledOnTouchOutside(false);
            pdr.setCancelable(false);
            pdr.show();


        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Stays null when the request throws; getString on it in onPostExecute then throws,
            // and the catch treats that as a failed download.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONParser().getJSONFromUrl("http://203.0.113.10/MobileServiceforProduct/Client/AddressService.aspx");
            } catch (Exception e) {
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject resultJson) {
            super.onPostExecute(resultJson);
            boolean stored = false;
            try {
                // A status other than "Success" leaves stored false, so both flags are removed
                // below.
                String status = resultJson.getString("Status");
                // Nothing is stored once the screen has been left, as it has no activity then.
                if (status.equals("Success") && getActivity() != null) {
                    String addressData = resultJson.getString("AddressData");
                    String bankDetails = resultJson.getString("BankDetails");
                    ParserClass.bankParser(bankDetails, getActivity());
                    ParserClass.addressParser(addressData, getActivity());
                    stored = true;
                }

            } catch (Exception e) {
            }
            if (!stored) {
                // Neither screen is marked done, so the next open downloads again.
                editor.remove("ContactUsFlag");
                editor.remove("BankDetailsFlag");
                editor.commit();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Download failed", Toast.LENGTH_LONG).show();
                    pdr.dismiss();
                }
                return;
            }
            // The bank table was refilled too, so both screens are marked done.
            editor.putString("ContactUsFlag", "Done");
            editor.putString("BankDetailsFlag", "Done");
            editor.commit();
            // The fresh instance reads "Done" in onCreateView and loads the grid from the table
            // the parser just filled.
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            FragmentContactUs contactUsFragment = new FragmentContactUs();
            fragmentTransaction.replace(R.id.container, contactUsFragment, "Main Fragment");
            // The screen may have been left for another app; it shows the new data on return.
            fragmentTransaction.commitAllowingStateLoss();
            pdr.dismiss();
        }
    }

}
