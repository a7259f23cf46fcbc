/*
 * Collects the cost and mileage of a new tyre and of up to three retreads, validates them, and
 * works out a retread cost per mileage and a saving figure. It then uploads the entries and opens
 * ResultActivity with the results. The launching intent supplies the tyre count, the yearly
 * mileage and a serialized UserDetailsObject. onCreate binds the fields and adds watchers that
 * show each retread mileage field only while its cost field has text. The save click checks the
 * fields in a fixed order, fills the shared InputValuesObject and calls resultMethod, which packs
 * the figures into an intent and hands it to the UpdateCustomerData task. That task posts both
 * objects as JSON in the background and starts the result screen when it finishes, whether or not
 * the upload succeeded.
 */
package com.jaltelix.guiclass.savingCalculator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltelix.common.SendJsonData;
import com.jaltelix.guiclass.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class InputValuesActivity extends AppCompatActivity{
    /**
     * Ten input fields bound in onCreate. The three retread mileage fields stay hidden until the
     * matching cost field has text, but their text is still read on save even while hidden.
     */
    EditText new_tyre_cost,new_tyre_mileage,retreading_cost_value1,retreading_cost_value2,retreading_cost_value3,
    retreading_mileage_value1,retreading_mileage_value2,retreading_mileage_value3,cost_of_tube_flap,casting_scrap_value;
    /**
     * One instance is reused across save clicks. A click that passes the first four checks writes
     * those four values at once. The six retread values are written only on a full pass, and the
     * upload task reads the object from there.
     */
    InputValuesObject inputValuesObject;
    /**
     * Taken from the launching intent, with 0 when a key is missing. intNo_of_tyre times
     * intAv_Mileage_year gives total_mileage in resultMethod, so a missing key makes that product
     * 0.
     */
    int intNo_of_vehicles,intNo_of_tyre,intAv_Mileage_year;
    /**
     * Read only by the upload task. If the extra is absent this stays null, the task's catch
     * absorbs the resulting exception, and the upload is reported as failed.
     */
    UserDetailsObject userDetailsObject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_values_activity);
        new_tyre_cost=(EditText)findViewById(R.id.new_tyre_cost);
        new_tyre_mileage=(EditText)findViewById(R.id.new_tyre_mileage);
        retreading_cost_value1=(EditText)findViewById(R.id.retreading_cost_value1);
        retreading_cost_value2=(EditText)findViewById(R.id.retreading_cost_value2);
        retreading_cost_value3=(EditText)findViewById(R.id.retreading_cost_value3);

        retreading_mileage_value1=(EditText)findViewById(R.id.retreading_mileage_value1);
        retreading_mileage_value2=(EditText)findViewById(R.id.retreading_mileage_value2);
        retreading_mileage_value3=(EditText)findViewById(R.id.retreading_mileage_value3);
        cost_of_tube_flap=(EditText)findViewById(R.id.cost_of_tube_flap);
        casting_scrap_value=(EditText)findViewById(R.id.casting_scrap_value);
        inputValuesObject=new InputValuesObject();
        // Shows the Up arrow, which onOptionsItemSelected handles by calling finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.header));
        // The retread mileage fields start hidden; the watchers below reveal each one once its
        // cost field has non-blank text.
        retreading_mileage_value1.setVisibility(View.GONE);
        retreading_mileage_value2.setVisibility(View.GONE);
        retreading_mileage_value3.setVisibility(View.GONE);
        Intent i=getIntent();
        intNo_of_vehicles=i.getIntExtra("NoOfVehicles",0);
        intNo_of_tyre=i.getIntExtra("NoOfType",0);
        intAv_Mileage_year=i.getIntExtra("AvMileageYear",0);
        userDetailsObject=(UserDetailsObject)i.getSerializableExtra("UserDetailsObject");
        // Each watcher mirrors one cost field onto its mileage field: trimmed non-blank text shows
        // the mileage field and blank text hides it. Hiding does not clear the mileage text, so
        // the old value reappears when a cost is typed again.
        retreading_cost_value1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String dataRetreading_cost_value1=retreading_cost_value1.getText().toString();

                if(dataRetreading_cost_value1.trim().length()>0){

                    retreading_mileage_value1.setVisibility(View.VISIBLE);

                }else{
                    retreading_mileage_value1.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same show/hide rule for the second retread pair.
        retreading_cost_value2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String dataRetreading_cost_value2=retreading_cost_value2.getText().toString();

                if(dataRetreading_cost_value2.trim().length()>0){

                    retreading_mileage_value2.setVisibility(View.VISIBLE);

                }else{
                    retreading_mileage_value2.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same show/hide rule for the third retread pair.
        retreading_cost_value3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String dataRetreading_cost_value3=retreading_cost_value3.getText().toString();

                if(dataRetreading_cost_value3.trim().length()>0){

                    retreading_mileage_value3.setVisibility(View.VISIBLE);

                }else{
                    retreading_mileage_value3.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Each click stops at the first failing check, sets an error on that one field and
        // computes nothing. Only a full pass reaches resultMethod.
        Button saveButton=(Button)findViewById(R.id.SaveBtn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // All ten texts are read up front, hidden mileage fields included, so a value that
                // was typed and then hidden by clearing its cost is still seen.
                String stringNew_tyre_cost=new_tyre_cost.getText().toString();
                String stringNew_tyre_mileage=new_tyre_mileage.getText().toString();
                String stringRetreading_cost_value1=retreading_cost_value1.getText().toString();
                String stringRetreading_cost_value2=retreading_cost_value2.getText().toString();
                String stringRetreading_cost_value3=retreading_cost_value3.getText().toString();
                String stringRetreading_mileage_value1=retreading_mileage_value1.getText().toString();
                String stringRetreading_mileage_value2=retreading_mileage_value2.getText().toString();
                String stringRetreading_mileage_value3=retreading_mileage_value3.getText().toString();
                String stringCost_of_tube_flap=cost_of_tube_flap.getText().toString();
                String stringCasting_scrap_value=casting_scrap_value.getText().toString();

                // The four required fields are checked in this order: new tyre cost, new tyre
                // mileage, tube/flap cost, scrap value. isWholeNumber rejects empty text, so blank
                // fields fail here too.
                if(!isWholeNumber(stringNew_tyre_cost)){
                    new_tyre_cost.setError("Enter New Tyre Cost");
                }
                else if(!isWholeNumber(stringNew_tyre_mileage)){
                    new_tyre_mileage.setError("Enter New Tyre Mileage");
                }
                else if(!isWholeNumber(stringCost_of_tube_flap)){

                    cost_of_tube_flap.setError("Enter Cost of Tube/Flap");
                }
                else if(!isWholeNumber(stringCasting_scrap_value)){
                    casting_scrap_value.setError("Enter Casting Scrap Value");
                }
                else{
                    // These parses cannot throw, because isWholeNumber just accepted the same
                    // strings.
                    int intNew_tyre_cost=Integer.parseInt(stringNew_tyre_cost);
                    int intNew_tyre_mileage=Integer.parseInt(stringNew_tyre_mileage);
                    int intCost_of_tube_flap=Integer.parseInt(stringCost_of_tube_flap);
                    int intCasting_scrap_value=Integer.parseInt(stringCasting_scrap_value);


                    // These four are written before the retread checks, so a click that fails
                    // later still leaves them updated; the next full pass overwrites them anyway.
                    inputValuesObject.setNewTyreCost(stringNew_tyre_cost);
                    inputValuesObject.setNewTyreMilage(stringNew_tyre_mileage);
                    inputValuesObject.setCostOfTube_Flap(stringCost_of_tube_flap);
                    inputValuesObject.setCasingScrapValue(stringCasting_scrap_value);

                    // Retread 1 is mandatory. A cost that is blank or not a whole number falls to
                    // the final else and flags retreading_cost_value1.
                    if(isWholeNumber(stringRetreading_cost_value1)){


                        if(!isWholeNumber(stringRetreading_mileage_value1)){
                            retreading_mileage_value1.setError("Enter Retreading Mileage Value 1");
                        }
                        else{
                            int intRetreading_cost_value1=Integer.parseInt(stringRetreading_cost_value1);
                            int intRetreading_mileage_value1=Integer.parseInt(stringRetreading_mileage_value1);

                            // Retread 2 counts as present when its cost has non-blank text, and
                            // whitespace-only text counts as absent. Once it is present, both its
                            // cost and its mileage must be whole numbers, so text such as "abc" is
                            // flagged rather than skipped.
                            if(stringRetreading_cost_value2.trim().length()>0){

                                if(!isWholeNumber(stringRetreading_cost_value2)){
                                    retreading_cost_value2.setError("Enter Retreading Cost Value 2");
                                }
                                else if(!isWholeNumber(stringRetreading_mileage_value2)){
                                    retreading_mileage_value2.setError("Enter Retreading Mileage Value 2");
                                }
                                else{
                                    int intRetreading_cost_value2=Integer.parseInt(stringRetreading_cost_value2);
                                    int intRetreading_mileage_value2=Integer.parseInt(stringRetreading_mileage_value2);


                                    // Retread 3 follows the same rule and is reached only when
                                    // retread 2 was present.
                                    if(stringRetreading_cost_value3.trim().length()>0){
                                        if(!isWholeNumber(stringRetreading_cost_value3)){
                                            retreading_cost_value3.setError("Enter Retreading Cost Value 3");
                                        }
                                        else if(!isWholeNumber(stringRetreading_mileage_value3)){
                                            retreading_mileage_value3.setError("Enter Retreading Mileage Value 3");
                                        }else{
                                            int intRetreading_cost_value3=Integer.parseInt(stringRetreading_cost_value3);
                                            int intRetreading_mileage_value3=Integer.parseInt(stringRetreading_mileage_value3);



                                            // The tube/flap cost is added once, however many
                                            // retreads there are. For example, costs 3000, 2800
                                            // and 2600 with a tube cost of 500 give 8900.
                                            int total_retd_cost=intRetreading_cost_value1+intRetreading_cost_value2+intRetreading_cost_value3+intCost_of_tube_flap;
                                            int total_retd_mileage=intRetreading_mileage_value1+intRetreading_mileage_value2+intRetreading_mileage_value3;

                                            inputValuesObject.setRetreadingCost1(stringRetreading_cost_value1);
                                            inputValuesObject.setRetreadingCost2(stringRetreading_cost_value2);
                                            inputValuesObject.setRetreadingCost3(stringRetreading_cost_value3);
                                            inputValuesObject.setRetreadingMilage1(stringRetreading_mileage_value1);
                                            inputValuesObject.setRetreadingMilage2(stringRetreading_mileage_value2);
                                            inputValuesObject.setRetreadingMilage3(stringRetreading_mileage_value3);

                                            resultMethod(total_retd_cost,total_retd_mileage,intCasting_scrap_value,intNew_tyre_cost,intNew_tyre_mileage);

                                        }
                                    }
                                    else{


                                        // In the two-retread case the unused third slots are
                                        // stored as the text "NA", so no value from an earlier
                                        // click is left behind.
                                        int total_retd_cost=intRetreading_cost_value1+intRetreading_cost_value2+intCost_of_tube_flap;
                                        int total_retd_mileage=intRetreading_mileage_value1+intRetreading_mileage_value2;

                                        inputValuesObject.setRetreadingCost1(stringRetreading_cost_value1);
                                        inputValuesObject.setRetreadingCost2(stringRetreading_cost_value2);
                                        inputValuesObject.setRetreadingCost3("NA");
                                        inputValuesObject.setRetreadingMilage1(stringRetreading_mileage_value1);
                                        inputValuesObject.setRetreadingMilage2(stringRetreading_mileage_value2);
                                        inputValuesObject.setRetreadingMilage3("NA");

                                        resultMethod(total_retd_cost,total_retd_mileage,intCasting_scrap_value,intNew_tyre_cost,intNew_tyre_mileage);
                                    }
                                }


                            }
                            // A third retread is counted only after a second one.
                            else if(stringRetreading_cost_value3.trim().length()>0){
                                retreading_cost_value2.setError("Enter Retreading Cost Value 2");
                            }
                            else{


                                // One-retread case: for example, a retread cost of 3000 and a tube
                                // cost of 500 give a total_retd_cost of 3500, and
                                // total_retd_mileage is mileage 1 alone.
                                int total_retd_cost=intRetreading_cost_value1+intCost_of_tube_flap;
                                int total_retd_mileage=intRetreading_mileage_value1;

                                inputValuesObject.setRetreadingCost1(stringRetreading_cost_value1);
                                inputValuesObject.setRetreadingCost2("NA");
                                inputValuesObject.setRetreadingCost3("NA");
                                inputValuesObject.setRetreadingMilage1(stringRetreading_mileage_value1);
                                inputValuesObject.setRetreadingMilage2("NA");
                                inputValuesObject.setRetreadingMilage3("NA");
                                resultMethod(total_retd_cost,total_retd_mileage,intCasting_scrap_value,intNew_tyre_cost,intNew_tyre_mileage);
                            }
                        }

                    }
                    else{
                        retreading_cost_value1.setError("Enter Retreading Cost Value 1");
                    }

                }

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The Up arrow enabled in onCreate arrives as android.R.id.home. Finishing returns to
            // the previous screen without computing or uploading anything.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Derives the result figures from the validated totals, then starts the upload task, which
     * opens ResultActivity afterwards. Example: 20000 over 100000 gives newCostPerMileage 0.2.
     * 3500 less 500 scrap gives total_rtd_cost 3000, and over 60000 that gives retd_cpk 0.05. 10
     * tyres at 50000 a year give total_mileage 500000. The saving is (0.2 - 0.05) * 500000 * 100 /
     * 0.2, about 37500000.
     */
    void resultMethod(int total_retd_cost, int total_retd_mileage, int intCasting_scrap_value
                      , int intNew_tyre_cost, int intNew_tyre_mileage){

        // Scrap is subtracted only here; the unreduced total_retd_cost is still passed on as
        // TotalRetdCost.
        int total_rtd_cost=total_retd_cost-intCasting_scrap_value;
        // Computed before the zero check. With zero mileage the division gives Infinity or NaN,
        // but that value is dropped when the check throws.
        float retd_cpk=(float)total_rtd_cost/(float)total_retd_mileage;
        try {
            // Float division by zero throws nothing, so a zero divisor is turned away here.
            if(total_retd_mileage==0 || intNew_tyre_mileage==0 || intNew_tyre_cost==0){
                throw new ArithmeticException("/ by zero");
            }

            // The cast applies to intNo_of_tyre before the multiply, so the product is float
            // rather than an int that could overflow.
            float total_mileage=(float)intNo_of_tyre*intAv_Mileage_year;
            float newCostPerMileage=(float)intNew_tyre_cost/intNew_tyre_mileage;
            // The gap between the two per-mileage rates, as a share of the new-tyre rate, times
            // 100 and times total_mileage. A retread rate above the new rate makes the result
            // negative.
            float saving_using_retd_tyre=((newCostPerMileage-retd_cpk)*total_mileage*100)/newCostPerMileage;


            Intent i=new Intent(this,ResultActivity.class);

            // Every extra is put as a float to match the getFloatExtra reads in ResultActivity, so
            // the int totals are cast first.
            i.putExtra("TotalRetdCost",(float)total_retd_cost);
            i.putExtra("TotalRetdMileage",(float)total_retd_mileage);
            i.putExtra("TotalRtdCost",(float)total_rtd_cost);
            i.putExtra("RetdCpk",retd_cpk);
            i.putExtra("TotalMileage",total_mileage);
            i.putExtra("SavingUsingRetdTyre",saving_using_retd_tyre);
            // uploads the entered values, then opens the result screen
            new InputValuesActivity.UpdateCustomerData(InputValuesActivity.this,i).execute();
        }
        catch (ArithmeticException e){
            // Reached only from the explicit throw above, since none of the float arithmetic here
            // throws on its own.
            Toast.makeText(this,"Enter Valid Value",Toast.LENGTH_LONG).show();
        }
        catch (Exception e){

            // Any other runtime failure while building the intent or starting the task is shown as
            // the exception's toString text.
            Toast.makeText(this,e.toString(),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * True when the text is a plain whole number within int range, which is what the fields are
     * parsed as.
     */
    static boolean isWholeNumber(String text) {
        // Integer.parseInt also accepts a leading + or -, so "-5" passes. Empty text, surrounding
        // spaces, decimals such as "2.5" and values beyond 2147483647 all fail.
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * An inner, not static, class, so doInBackground reads the activity's userDetailsObject and
     * inputValuesObject directly; those must be filled before execute() is called. The Intent
     * passed in is started only after the upload returns.
     */
    public class UpdateCustomerData extends AsyncTask<String,Void,String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
         */
        ProgressDialog pdialog;
        Context mContext;

        Intent i;

        /**
         * context must be an Activity for the ProgressDialog to show; resultMethod passes
         * InputValuesActivity.this.
         */
        public UpdateCustomerData(Context context,Intent i) {
            mContext = context;
            this.i=i;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(mContext);
            pdialog.setMessage("Please Wait...");
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays empty if any step throws, including the network call, so onPostExecute finds
            // no "Success" and reports a failed upload.
            String data = "";
            try {


                // User details go in the CalCUserMaster array and input values in CalCUserDetails,
                // each array holding exactly one object. Key names are sent exactly as spelled
                // here, so renaming one changes the payload.
                JSONObject userDetailsJSONObject=new JSONObject();


                userDetailsJSONObject.put("LocationName",userDetailsObject.getLocationName());
                userDetailsJSONObject.put("TranspoterName",userDetailsObject.getTranspoterName());
                userDetailsJSONObject.put("ContactPersons",userDetailsObject.getContactPersons());
                userDetailsJSONObject.put("MobileNo",userDetailsObject.getMobileNo());
                userDetailsJSONObject.put("EmailId",userDetailsObject.getEmailId());
                userDetailsJSONObject.put("NoOfVehicle",userDetailsObject.getNoOfVehicle());
                userDetailsJSONObject.put("NoOfTyre",userDetailsObject.getNoOfTyre());
                userDetailsJSONObject.put("AverageMilage_Year",userDetailsObject.getAverageMilage_Year());

                JSONArray userDetailsJsonArray=new JSONArray();
                userDetailsJsonArray.put(userDetailsJSONObject);

                JSONObject inputValuesJSONObject=new JSONObject();


                inputValuesJSONObject.put("NewTyreCost",inputValuesObject.getNewTyreCost());
                inputValuesJSONObject.put("NewTyreMilage",inputValuesObject.getNewTyreMilage());
                // Every value is a String from the getters, so each is sent as a JSON string, and
                // unused retread slots carry "NA".
                inputValuesJSONObject.put("RetreadingCost1",inputValuesObject.getRetreadingCost1());
                inputValuesJSONObject.put("RetreadingCost2",inputValuesObject.getRetreadingCost2());
                inputValuesJSONObject.put("RetreadingCost3",inputValuesObject.getRetreadingCost3());
                inputValuesJSONObject.put("RetreadingMilage1",inputValuesObject.getRetreadingMilage1());
                inputValuesJSONObject.put("RetreadingMilage2",inputValuesObject.getRetreadingMilage2());
                inputValuesJSONObject.put("RetreadingMilage3",inputValuesObject.getRetreadingMilage3());
                inputValuesJSONObject.put("CostOfTube_Flap",inputValuesObject.getCostOfTube_Flap());
                inputValuesJSONObject.put("CasingScrapValue",inputValuesObject.getCasingScrapValue());

                JSONArray inputValuesJsonArray=new JSONArray();
                inputValuesJsonArray.put(inputValuesJSONObject);

                //outer json object
                JSONObject caljsonObject = new JSONObject();

                // The outer object carries Status "Request" plus the two one-element arrays.
                caljsonObject.put("Status","Request");
                caljsonObject.put("CalCUserMaster",userDetailsJsonArray);
                caljsonObject.put("CalCUserDetails", inputValuesJsonArray);


                SendJsonData sendJsonData=new SendJsonData();
                // Runs on the background thread, so the network call does not block the UI; its
                // returned text becomes result in onPostExecute.
                data=sendJsonData.setURLandData("http://203.0.113.10/CalcService/Services/UploadCalcUserDetail.aspx",caljsonObject.toString());



            } catch (Exception e) {

            }
            return data;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The service answers a kept record with "Success"; the result shows either way.
            if(!result.contains("Success")){
                Toast.makeText(mContext,"Upload failed",Toast.LENGTH_LONG).show();
            }

            startActivity(i);
            pdialog.dismiss();

        }
    }


}
