/*
 * Runs the first-launch load with two things going at once: a Timer cycles five dot views every
 * 300 ms on the UI thread, and one AsyncTask calls the services one after another on a background
 * thread. Each service sits in its own try block, so a failure skips only that service and the
 * rest still run. The task counts successes, which move a progress ring in 20% steps. When the
 * task ends, however many succeeded, it stores the current date under "updateDate" and this screen
 * closes.
 */
package com.jaltelix.guiclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;

import com.jaltelix.common.CalanderFormat;
import com.jaltelix.common.JSONParser;
import com.jaltelix.common.ParserClass;
import com.jaltelix.common.SendJsonData;
import com.jaltelix.progressbarapi.CircleProgress;
import com.jaltelix.progressbarapi.CircleView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Loading screen. It calls five services in turn and marks each finished one "Done" in the
 * "JALTELIX_FLAG" preferences, so the fragments read their tables instead of fetching. Then it opens
 * HomeActivity.
 */
public class DataLoaderActivity extends Activity {
    /**
     * Ring filled by onProgressUpdate, from 0 up to 100 when all five services succeed.
     */
    private CircleProgress circleProgress;
    private Timer timer;
    /**
     * Set on the first onResume, so returning to the screen does not start a second load.
     */
    private boolean loading;
    CircleView[] circleViews;
    /**
     * Index of the dot shrunk on each tick; nextIndex starts one ahead and both wrap from 4 to 0.
     */
    int activeIndex = 0;
    int nextIndex = 1;
    int[] radii  = {50, 100, 150};
    int[] counts ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_loader_activity);
        circleProgress = (CircleProgress) findViewById(R.id.circle_progress);
        circleProgress.setProgress(0);
        // Five dots; the wrap at index 4 in the timer depends on this length.
        circleViews = new CircleView[5];
        circleViews[0] = (CircleView) findViewById(R.id.circle_progress1);
        circleViews[1] = (CircleView) findViewById(R.id.circle_progress2);
        circleViews[2] = (CircleView) findViewById(R.id.circle_progress3);
        circleViews[3] = (CircleView) findViewById(R.id.circle_progress4);
        circleViews[4] = (CircleView) findViewById(R.id.circle_progress5);
        timer = new Timer();
        // Starts after 1 ms and repeats every 300 ms; the task runs on the timer's own thread, so
        // view changes are posted to the UI thread through runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: on the first tick dot 0 turns white with radius 20 and dot 1
                        // grows to radius 35, then the indices become 1 and 2. When activeIndex is
                        // 4 and nextIndex is 0, dot 4 shrinks, dot 0 grows, and the indices become
                        // 0 and 1.
                        circleViews[activeIndex].setColor(Color.WHITE);
                        circleViews[activeIndex].setR(20);
                        circleViews[nextIndex].setR(35);
                        // Setting -1 before the increment below wraps the index from 4 back to 0.
                        if(activeIndex == 4 ){
                            activeIndex = -1;
                        }
                        if(nextIndex == 4 ){
                            nextIndex = -1;
                        }
                        activeIndex++;
                        nextIndex++;
                    }
                });
            }
        }, 1, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the full load on the first resume; a later one finds it running or done.
        if (!loading) {
            loading = true;
            new ServiceHandlerClass(this).execute();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dots stop with the screen.
        timer.cancel();
    }
    public class ServiceHandlerClass extends AsyncTask<Void, Integer, Integer> {
        /**
         * Number of services that succeeded so far, 0 to 5; it is both the task's result and the
         * value onProgressUpdate reads.
         */
        int completed=0;
        Activity activity;
        SharedPreferences sharedPreferences;
        /**
         * One editor shared by every service; each success commits at once, so flags already
         * written stay even if a later service fails.
         */
        SharedPreferences.Editor editor;

        public ServiceHandlerClass(Activity hostActivity) {
            activity = hostActivity;
            sharedPreferences = hostActivity.getSharedPreferences("JALTELIX_FLAG", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {

            /************First Service******************************/
            try {
                // Bank and address data come in one response, so the contact and bank flags are
                // set together, as the two fragments also do on refresh.
                String addressDataAndBankDetails = "http://203.0.113.10/MobileServiceforProduct/Client/AddressService.aspx";
                JSONObject addressDataAndBankDetailsResultJsonObject = new JSONParser().getJSONFromUrl(addressDataAndBankDetails);
                String status = addressDataAndBankDetailsResultJsonObject.getString("Status");
                // Any other status leaves both flags unset and the counter unchanged, so those
                // fragments download on their first open.
                if(status.equals("Success")){
                    String addressData = addressDataAndBankDetailsResultJsonObject.getString("AddressData");
                    String bankDetails = addressDataAndBankDetailsResultJsonObject.getString("BankDetails");
                    ParserClass.bankParser(bankDetails, activity);
                    ParserClass.addressParser(addressData, activity);
                    editor.putString("ContactUsFlag", "Done");
                    editor.putString("BankDetailsFlag", "Done");
                    editor.commit();
                    completed++;
                    publishProgress(completed);
                }
            }catch(Exception e){
            }
            /*******************Second Service**************************/
            try {
                String otherProductlink = "http://203.0.113.10/MobileServiceforProduct/Client/OtherService.aspx";
                JSONObject otherProductsResultJsonObject = new JSONParser().getJSONFromUrl(otherProductlink);

                String status = otherProductsResultJsonObject.getString("Status");
                if (status.equals("Success")) {
                    String otherProductData = otherProductsResultJsonObject.getString("Images");
                    ParserClass.otherProductParser(otherProductData, activity);
                    editor.putString("OtherProductsFlag", "Done");
                    editor.commit();
                    completed++;
                    publishProgress(completed);
                }

            } catch (Exception e) {
            }
            /**************************Third Service****************************/
            try {
                // This request posts a JSON body naming the type, and the reply's status is not
                // checked; it counts as a success when "ServiceClient" is present and parsing does
                // not throw.
                JSONObject testimonialsRequestJsonObject = new JSONObject();
                testimonialsRequestJsonObject.put("Type", "Testimonials");
                String testimonialsRequestJsonString = testimonialsRequestJsonObject.toString();
                String testimonialsResultJsonString = new SendJsonData().setURLandData("http://203.0.113.10/MobileServiceforProduct/Client/ClientService.aspx", testimonialsRequestJsonString);
                JSONObject testimonalsResultJsonObject = new JSONObject(testimonialsResultJsonString);
                String testimonialsImg = testimonalsResultJsonObject.getString("ServiceClient");
                ParserClass.testimonialsParser(testimonialsImg, activity);
                editor.putString("TestimonalsFlag", "Done");
                editor.commit();
                completed++;
                publishProgress(completed);

            } catch (Exception e) {
            }
            /**************************Fourth Service****************************/
            try {
                // Same request form as the testimonials call but with type "Features";
                // FeaturesFragment sends the identical body when it refreshes.
                JSONObject featuresJsonRequestObject = new JSONObject();
                featuresJsonRequestObject.put("Type", "Features");
                String featuresJsonRequestString = featuresJsonRequestObject.toString();
                String featuresResultJsonString = new SendJsonData().setURLandData("http://203.0.113.10/MobileServiceforProduct/Client/ClientService.aspx", featuresJsonRequestString);
                JSONObject featuresResultJsonObject = new JSONObject(featuresResultJsonString);
                String featuresImg = featuresResultJsonObject.getString("ServiceClient");
                ParserClass.featuresParser(featuresImg, activity);
                editor.putString("FeaturesFlag", "Done");
                editor.commit();
                completed++;
                publishProgress(completed);

            } catch (Exception e) {
            }


            /*********************fifth Service*******************/
            try{
                String treadsLink = "http://203.0.113.10/MobileServiceforproduct/Client/TreadService.aspx?date=1900-01-01";
                JSONObject treadsJsonResultObject = new JSONParser().getJSONFromUrl(treadsLink);
                String status = treadsJsonResultObject.getString("Status");
                if(status.equals("Success")){
                    // The list is read from the "Threads" key, while the flag is named
                    // "TreadsFlag".
                    String threadsStringData = treadsJsonResultObject.getString("Threads");
                    ParserClass.treadsParser(threadsStringData, activity);
                    editor.putString("TreadsFlag", "Done");
                    editor.commit();
                    completed++;
                    publishProgress(completed);
                }
            }catch(Exception e){
            }
            return completed;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Reads the field rather than values; each success adds 20, so three successes give
            // 60. With a count of 0 the ring stays at its starting 0.
            if(completed==1){
            circleProgress.setProgress(20);
            }else if(completed==2){
            circleProgress.setProgress(40);
            }else if(completed==3){
            circleProgress.setProgress(60);
            }else if(completed==4){
                circleProgress.setProgress(80);
            }else if(completed==5){
            circleProgress.setProgress(100);
            }
        }

        @Override
        protected void onPostExecute(Integer completedCount) {
            super.onPostExecute(completedCount);
            // Runs whatever the count, so HomeActivity opens even when every service failed; the
            // fragments then fetch on their own, since their flags were not set.
            startActivity(new Intent(DataLoaderActivity.this, HomeActivity.class));
            String date = CalanderFormat.getDashCalender();
            editor.putString("updateDate", date);
            editor.commit();
            // Finishing removes this loading screen, so back from HomeActivity does not return to
            // it.
            finish();
        }
    }

}
