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
				String testFlag;
				String assemblyFlag;
				String primFlag;
				String fourWheelerFlag;
				String segmentFlag;
				String twoWheelerFlag;
				try
				{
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
						testFlag = sharedPreferences.getString("FeaturesFlag", "Go");
						assemblyFlag = sharedPreferences.getString("TreadsFlag", "Go");
						primFlag = sharedPreferences.getString("OtherProductsFlag", "Go");
						fourWheelerFlag = sharedPreferences.getString("FeaturesFlag", "Go");
						segmentFlag = sharedPreferences.getString("BankDetailsFlag", "Go");
						twoWheelerFlag = sharedPreferences.getString("ContactUsFlag", "Go");
						
						
						
						
						if(testFlag.equals("Done")&&assemblyFlag.equals("Done")&&primFlag.equals("Done")&&fourWheelerFlag.equals("Done")&&segmentFlag.equals("Done")&&twoWheelerFlag.equals("Done"))
						{
							Intent intent = new Intent(MainActivity.this, HomeActivity.class);
						    startActivity(intent);   
							 finish();
						}
						else
						{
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
