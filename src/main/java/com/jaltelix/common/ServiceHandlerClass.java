/*
 * Downloads the app's catalogue data in one background pass and records which parts arrived.
 * Constructing the handler immediately starts BankAndAddressService. That task calls five server
 * endpoints in a fixed order: address and bank, other products, testimonials, treads, then
 * features. It hands each payload to the matching ParserClass method and, on success, writes a
 * "Done" flag for that part into the JALTELIX_FLAG preferences. Each step has its own try, so one
 * failing request does not stop the later ones.
 */
package com.jaltelix.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONObject;

public class ServiceHandlerClass {

	/**
	 * Passed as the Context to every parser, so it must stay valid until the task finishes.
	 */
	Activity activity;

	SharedPreferences sharedPreferences;
	/**
	 * Shared by every step in doInBackground. Each step commits its own flags right away, so flags
	 * from earlier steps persist even if later steps fail.
	 */
	SharedPreferences.Editor editor;

	/**
	 * Keeps the activity, opens the flag preferences and starts loading the services.
	 */
	public ServiceHandlerClass(Activity activity) {
		this.activity = activity;

		sharedPreferences = activity.getSharedPreferences("JALTELIX_FLAG",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Started from the constructor, so creating the handler is enough to begin the download.
		// The work runs on the AsyncTask background thread because the parsers do blocking network
		// and file work.
		new BankAndAddressService().execute();
	}

	/**
	 * Returns how many of the five steps reached their flag commit (0 to 5); each progress value
	 * carries the running count.
	 */
	private class BankAndAddressService extends AsyncTask<Void, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Integer doInBackground(Void... params) {

			int progressCount = 0;

			try {
				JSONParser jsonParser = new JSONParser();
				JSONObject addressDataAndBankDetailsResultJsonObject = jsonParser
						.getJSONFromUrl("http://203.0.113.10/MobileServiceforProduct/Client/AddressService.aspx");
				String status = addressDataAndBankDetailsResultJsonObject
						.getString("Status");
				// Flags are set only on a Success status. Because the parsers swallow their own
				// errors, a flag means the reply was accepted, not that every row was stored.
				if (status.equals("Success")) {

					String addressData = addressDataAndBankDetailsResultJsonObject
							.getString("AddressData");
					String bankDetails = addressDataAndBankDetailsResultJsonObject
							.getString("BankDetails");

					// Bank rows are parsed before addresses. The parsers' returned lists are
					// discarded, since the data is read back from the tables.
					ParserClass.bankParser(bankDetails, activity);
					ParserClass.addressParser(addressData, activity);

					/* Adding Address Details flag */
					editor.putString("ContactUsFlag", "Done");
					/* The same reply filled the bank table */
					editor.putString("BankDetailsFlag", "Done");
					/* Commit the edit changes */
					editor.commit();
					/* sets the progress */
					progressCount++;
					publishProgress(progressCount);
				}

			} catch (Exception e) {
			}

			try {
				JSONParser jsonParser = new JSONParser();
				JSONObject otherProductsResultJsonObject = jsonParser
						.getJSONFromUrl("http://203.0.113.10/MobileServiceforProduct/Client/OtherService.aspx");
				String status = otherProductsResultJsonObject
						.getString("Status");
				if (status.equals("Success")) {
					String otherProductData = otherProductsResultJsonObject
							.getString("Images");
					ParserClass.otherProductParser(otherProductData, activity);

					/* Adding Other Products flag */
					editor.putString("OtherProductsFlag", "Done");
					/* Commit the edit changes */
					editor.commit();
					/* sets the progress */
					progressCount++;
					publishProgress(progressCount);
				}

			} catch (Exception e) {

			}

			try {
				// Testimonials and features share one endpoint and are told apart by the Type
				// field, e.g. {"Type":"Testimonials"}. Their replies carry the array under
				// ServiceClient and are not checked for a Status.
				JSONObject testimonalsJsonRequestObject = new JSONObject();
				testimonalsJsonRequestObject.put("Type", "Testimonials");
				String testimonialsJsonRequestString = testimonalsJsonRequestObject
						.toString();
				SendJsonData request = new SendJsonData();
				String testimonalsJsonResultObject = request
						.setURLandData("http://203.0.113.10/MobileServiceforProduct/Client/ClientService.aspx",
								testimonialsJsonRequestString);
				JSONObject testimonalsResultJsonObject = new JSONObject(
						testimonalsJsonResultObject);
				String testimonialsImg = testimonalsResultJsonObject
						.getString("ServiceClient");
				ParserClass.testimonialsParser(testimonialsImg, activity);

				// Adding Testimonials flag
				editor.putString("TestimonalsFlag", "Done");
				// Commit the edit changes
				editor.commit();
				// sets the progress
				progressCount++;
				publishProgress(progressCount);

			} catch (Exception e) {

			}

			try {
				JSONParser jsonParser = new JSONParser();
				JSONObject treadsJsonResultObject = jsonParser
						.getJSONFromUrl("http://203.0.113.10/MobileServiceforProduct/Client/ThreadService.aspx");
				String status = treadsJsonResultObject.getString("Status");
				if (status.equals("Success")) {
					String threadsStringData = treadsJsonResultObject
							.getString("Threads");
					ParserClass.treadsParser(threadsStringData, activity);

					// Adding Treads flag
					editor.putString("TreadsFlag", "Done");
					// Commit the edit changes
					editor.commit();
					// sets the progress
					progressCount++;
					publishProgress(progressCount);
				}

			} catch (Exception e) {

			}

			// Last step, so its flag is written only after the other four have been tried.
			try {
				JSONObject featuresJsonRequestObject = new JSONObject();
				featuresJsonRequestObject.put("Type", "Features");
				String featuresJsonRequestString = featuresJsonRequestObject
						.toString();
				SendJsonData request = new SendJsonData();
				String featuresJsonResultObject = request.setURLandData(
						"http://203.0.113.10/MobileServiceforProduct/Client/ClientService.aspx",
						featuresJsonRequestString);
				JSONObject featuresResultJsonObject = new JSONObject(
						featuresJsonResultObject);
				String featuresImg = featuresResultJsonObject
						.getString("ServiceClient");
				ParserClass.featuresParser(featuresImg, activity);

				/* Adding Features flag */
				editor.putString("FeaturesFlag", "Done");
				/* Commit the edit changes */
				editor.commit();
				/* sets the progress */
				progressCount++;
				publishProgress(progressCount);

			} catch (Exception e) {

			}

			// For example, if only the thread request fails, the steps publish 1, 2, 3 and 4, and
			// the task returns 4.
			return progressCount;
		}

		/**
		 * Progress and completion only call the superclass, so the counts are not shown or used
		 * anywhere from here.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(Integer completedCount) {
			super.onPostExecute(completedCount);

		}
	}
}
