/*
 * Shows the six figures computed by InputValuesActivity.resultMethod, read from the launching
 * intent as float extras. Nothing is recomputed here. A key that is missing, or was put as another
 * type, reads back as 0 and shows as 0.0. The Up arrow closes this screen.
 */
package com.jaltelix.guiclass.savingCalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.jaltelix.guiclass.R;

public class ResultActivity extends AppCompatActivity {
    TextView total_retd_cost,total_retd_mileage,total_rtd_cost,retd_cpk,total_mileage,saving_using_retd_tyre;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);
        total_retd_cost=(TextView)findViewById(R.id.total_retd_cost_text);
        total_retd_mileage=(TextView)findViewById(R.id.total_retd_mileage_text);
        total_rtd_cost=(TextView)findViewById(R.id.total_rtd_cost);
        retd_cpk=(TextView)findViewById(R.id.retd_cpk);
        total_mileage=(TextView)findViewById(R.id.total_mileage);
        saving_using_retd_tyre=(TextView)findViewById(R.id.saving_using_retd_tyre);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.header));
        Intent i=getIntent();
        // The key names must match exactly those InputValuesActivity puts; a renamed key on either
        // side silently reads as 0.
        float totalRetdCost=i.getFloatExtra("TotalRetdCost",0);
        float totalRetdMileage=i.getFloatExtra("TotalRetdMileage",0);
        float totalRtdCost=i.getFloatExtra("TotalRtdCost",0);
        float retdCpk=i.getFloatExtra("RetdCpk",0);
        float totalMileage=i.getFloatExtra("TotalMileage",0);
        float savingUsingRetdTyre=i.getFloatExtra("SavingUsingRetdTyre",0);


        // Concatenating with "" uses Float.toString, so 3500 shows as 3500.0, and values of ten
        // million or more switch to exponent form, such as 3.75E7.
        total_retd_cost.setText(""+totalRetdCost);
        total_retd_mileage.setText(""+totalRetdMileage);
        total_rtd_cost.setText(""+totalRtdCost);
        retd_cpk.setText(""+retdCpk);
        total_mileage.setText(""+totalMileage);
        saving_using_retd_tyre.setText(""+savingUsingRetdTyre);




    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The Up arrow enabled in onCreate arrives as android.R.id.home, and finish() returns
            // to the input screen with its fields still filled.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
