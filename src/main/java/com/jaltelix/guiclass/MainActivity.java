/*
 * Splash screen that waits about two seconds on a worker thread, then checks five section flags in
 * shared preferences. If all five read "Done" it opens HomeActivity. Otherwise it deletes the
 * local database and opens DataLoaderActivity. It finishes itself in both cases, so Back does not
 * return to the splash.
 */
package com.jaltelix.guiclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class MainActivity extends Activity 
{
	Thread t;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        sharedPreferences = getSharedPreferences("JALTELIX_FLAG", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		
        t = new Thread()
        {
        	public void run()
			{
				String featuresFlag;
				String treadsFlag;
				String otherProductsFlag;
				String bankDetailsFlag;
				String contactUsFlag;
				try
				{
					// The 2000 ms pause keeps the splash layout visible before the flags are
					// checked.
					Thread.sleep(2000);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				finally
				{
					try
					{
						featuresFlag = sharedPreferences.getString("FeaturesFlag", "Go");
						treadsFlag = sharedPreferences.getString("TreadsFlag", "Go");
						otherProductsFlag = sharedPreferences.getString("OtherProductsFlag", "Go");
						bankDetailsFlag = sharedPreferences.getString("BankDetailsFlag", "Go");
						contactUsFlag = sharedPreferences.getString("ContactUsFlag", "Go");
						
						
						
						
						// A single flag that is not "Done" is enough to send the app through a
						// full reload.
						if(featuresFlag.equals("Done")&&treadsFlag.equals("Done")&&otherProductsFlag.equals("Done")&&bankDetailsFlag.equals("Done")&&contactUsFlag.equals("Done"))
						{
							Intent intent = new Intent(MainActivity.this, HomeActivity.class);
						    startActivity(intent);   
							 finish();
						}
						else
						{
							// The database is dropped so the loader starts from empty tables
							// rather than mixing new rows with partial old ones.
							deleteDatabase("JALTELIX_DATABASE");
							Intent intent = new Intent(MainActivity.this, DataLoaderActivity.class);
							startActivity(intent);
							finish();
						}
						
						
					}
					catch(Exception e)
					{
						
					}
				}
			}
        };
        t.start();
    }
    
}
