/*
 * Turns JSON array strings from the server into data objects. Each parser walks its array in order
 * and stores every object through the matching table class. For image-bearing types, it also
 * writes name-to-URL pairs into a dedicated SharedPreferences file. Rows stored before a bad
 * element stay stored, and later elements are skipped. The tread parsers descend three levels
 * (treads, patterns, pattern images), downloading images with getUrlToBitmap and writing them as
 * PNG files through saveToExternalStorage. Network and file work run on the calling thread; the
 * shown caller invokes these parsers from an AsyncTask's doInBackground.
 */
package com.jaltelix.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.jaltelix.database.BankDetailsTable;
import com.jaltelix.database.ContactUsTable;
import com.jaltelix.database.FeaturesTable;
import com.jaltelix.database.OtherProductTable;
import com.jaltelix.database.PatternsDataImagesTable;
import com.jaltelix.database.PatternsTable;
import com.jaltelix.database.TestimonialsTable;
import com.jaltelix.database.TreadsTable;
import com.jaltelix.objectClass.AddressData;
import com.jaltelix.objectClass.BankData;
import com.jaltelix.objectClass.FeaturesData;
import com.jaltelix.objectClass.OtherProductData;
import com.jaltelix.objectClass.PatternsData;
import com.jaltelix.objectClass.PatternsDataImages;
import com.jaltelix.objectClass.TestimonialsData;
import com.jaltelix.objectClass.TreadsData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields; the tables and preference files it writes are the only
 * state the parsers share.
 */
public class ParserClass {

	/**
	 * Returns one AddressData per array element, with OfficeName, OfficeAddress and OfficeType. A
	 * missing key or a non-object element throws inside the try, which silently ends the loop and
	 * returns what was collected so far. For example, a three-element array whose second item
	 * lacks OfficeType yields one entry.
	 */
	public static ArrayList<AddressData> addressParser(String jsonString,
			Context context) {

		ArrayList<AddressData> addressDataList = new ArrayList<AddressData>();

		ContactUsTable contactUsTable = new ContactUsTable(context);

		try {

			// Malformed text throws here, so the result is an empty list and no row is inserted.
			JSONArray jsonArray = new JSONArray(jsonString);
			for (int i = 0; i < jsonArray.length(); i++) {

				AddressData addressObject = new AddressData();

				JSONObject jsonobject = (JSONObject) jsonArray.get(i);
				addressObject.setOfficeName(jsonobject.getString("OfficeName"));
				addressObject.setOfficeAddress(jsonobject
						.getString("OfficeAddress"));
				addressObject.setOfficeType(jsonobject.getString("OfficeType"));

				addressDataList.add(addressObject);
				contactUsTable.insertdata(addressObject);
			}

		} catch (Exception e) {

		}

		return addressDataList;

	}

	/**
	 * Follows the same pattern as addressParser for BankName and BankAddress, except the table is
	 * opened inside the try and each row is inserted before it is added to the list.
	 */
	public static ArrayList<BankData> bankParser(String jsonString,
			Context context) {

		ArrayList<BankData> bankDataList = new ArrayList<BankData>();

		try {
			BankDetailsTable bankDetailsTable = new BankDetailsTable(context);
			JSONArray jsonArray = new JSONArray(jsonString);
			for (int i = 0; i < jsonArray.length(); i++) {

				BankData bankObject = new BankData();

				JSONObject jsonobject = (JSONObject) jsonArray.get(i);
				bankObject.setBankName(jsonobject.getString("BankName"));
				bankObject.setBankAddress(jsonobject.getString("BankAddress"));

				bankDetailsTable.insertdata(bankObject);
				bankDataList.add(bankObject);
			}

		} catch (Exception e) {

		}

		return bankDataList;
	}

	/**
	 * Besides the rows, keeps a map from feature Name to image Url in the FEATURES_IMG
	 * preferences, rebuilt from scratch on every call.
	 */
	public static ArrayList<FeaturesData> featuresParser(String jsonString,
			Context context) {

		SharedPreferences imgPrefs = context.getSharedPreferences(
				"FEATURES_IMG", Context.MODE_PRIVATE);
		SharedPreferences.Editor imgEditor = imgPrefs.edit();
		// Clearing and committing before parsing means the old URL map is gone even when the new
		// JSON fails to parse and nothing new is added.
		imgEditor.clear();
		imgEditor.commit();

		ArrayList<FeaturesData> featuresList = new ArrayList<FeaturesData>();

		try {

			FeaturesTable featuresTable = new FeaturesTable(context);
			JSONArray jsonArray = new JSONArray(jsonString);
			for (int i = 0; i < jsonArray.length(); i++) {

				FeaturesData featuresObject = new FeaturesData();

				JSONObject jsonobject = (JSONObject) jsonArray.get(i);
				featuresObject.setImgId(jsonobject.getString("ID"));
				featuresObject.setImgName(jsonobject.getString("Name"));

				featuresTable.insertdata(featuresObject);

				featuresList.add(featuresObject);

				// Keyed by Name rather than ID, so two features sharing a name leave only the
				// later Url. Each pair is committed at once, so pairs written before a failing
				// element persist.
				imgEditor.putString(featuresObject.getImgName(),
						jsonobject.getString("Url"));
				imgEditor.commit();
			}

		} catch (Exception e) {

		}

		return featuresList;

	}

	/**
	 * Mirrors featuresParser, using the TESTIMONIALS_IMG preferences to map each testimonial Name
	 * to its Url.
	 */
	public static ArrayList<TestimonialsData> testimonialsParser(
			String jsonString, Context context) {

		SharedPreferences imgPrefs = context.getSharedPreferences(
				"TESTIMONIALS_IMG", Context.MODE_PRIVATE);
		SharedPreferences.Editor imgEditor = imgPrefs.edit();
		imgEditor.clear();
		imgEditor.commit();

		ArrayList<TestimonialsData> testimonialsList = new ArrayList<TestimonialsData>();

		try {

			TestimonialsTable testimonialsTable = new TestimonialsTable(context);
			JSONArray jsonArray = new JSONArray(jsonString);
			for (int i = 0; i < jsonArray.length(); i++) {

				TestimonialsData testimonialsObject = new TestimonialsData();

				JSONObject jsonobject = (JSONObject) jsonArray.get(i);
				testimonialsObject.setImgId(jsonobject.getString("ID"));
				testimonialsObject.setImgName(jsonobject.getString("Name"));

				testimonialsTable.insertdata(testimonialsObject);

				testimonialsList.add(testimonialsObject);

				imgEditor.putString(testimonialsObject.getImgName(),
						jsonobject.getString("Url"));
				imgEditor.commit();
			}

		} catch (Exception e) {

		}

		return testimonialsList;

	}

	/**
	 * Each product has a main image and an ImagesDetails array of extra images. Every URL, main or
	 * detail, goes into OTHER_PRODUCT_IMG keyed by its name, while the table row holds the product
	 * plus one detail.
	 */
	public static ArrayList<OtherProductData> otherProductParser(
			String jsonString, Context context) {

		SharedPreferences imgPrefs = context.getSharedPreferences(
				"OTHER_PRODUCT_IMG", Context.MODE_PRIVATE);
		SharedPreferences.Editor imgEditor = imgPrefs.edit();
		imgEditor.clear();
		imgEditor.commit();

		ArrayList<OtherProductData> otherProductList = new ArrayList<OtherProductData>();

		try {

			OtherProductTable otherProductTable = new OtherProductTable(context);
			JSONArray jsonArray = new JSONArray(jsonString);

			for (int i = 0; i < jsonArray.length(); i++) {

				OtherProductData otherProductObject = new OtherProductData();

				JSONObject jsonobject = (JSONObject) jsonArray.get(i);
				otherProductObject.setImgId(jsonobject.getString("ImageID"));
				otherProductObject.setImgName(jsonobject
						.getString("ImageName"));

				imgEditor.putString(otherProductObject.getImgName(),
						jsonobject.getString("ImageUrl"));
				imgEditor.commit();

				// Read outside the inner try, so a product lacking ImagesDetails ends the outer
				// loop and is neither inserted nor returned.
				String details_otherproductjsonString = jsonobject
						.getString("ImagesDetails");
				// A malformed detail array is only printed, so the product is still inserted below
				// with whatever detail fields were set before the failure.
				try {
					JSONArray details_otherproductjson = new JSONArray(
							details_otherproductjsonString);
					for (int j = 0; j < details_otherproductjson.length(); j++) {
						JSONObject details_otherproductjsonobject = (JSONObject) details_otherproductjson
								.get(j);

						// The same object is overwritten on each pass. With three details, only
						// the third one's ID and name remain when the row is inserted; the other
						// two survive only as preference entries.
						otherProductObject
								.setDetailsImgID(details_otherproductjsonobject
										.getString("ImageDetailID"));
						otherProductObject
								.setDetailsImgName(details_otherproductjsonobject
										.getString("ImageDetailName"));

						imgEditor.putString(
								otherProductObject.getDetailsImgName(),
								details_otherproductjsonobject
										.getString("ImageDetailUrl"));
						imgEditor.commit();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				otherProductTable.insertdata(otherProductObject);

				otherProductList.add(otherProductObject);
			}

		} catch (Exception e) {

		}

		return otherProductList;

	}

	/**
	 * Stores treads, their patterns and each pattern's images, inserting children before parents:
	 * images, then the pattern, then the tread. Each level has its own catch, so a broken pattern
	 * list still lets its tread be inserted.
	 */
	public static void treadsParser(String jsonString, Context context) {

		SharedPreferences imgPrefs = context.getSharedPreferences(
				"TREADS_DATA", Context.MODE_PRIVATE);
		SharedPreferences.Editor imgEditor = imgPrefs.edit();
		// TREADS_DATA is emptied here; this method writes nothing back into it.
		imgEditor.clear();
		imgEditor.commit();

		String patternsJsonString = "";

		try {

			TreadsTable treadsTable = new TreadsTable(context);
			JSONArray jsonArray = new JSONArray(jsonString);

			for (int i = 0; i < jsonArray.length(); i++) {

				TreadsData treadsDataObject = new TreadsData();

				JSONObject jsonobject = (JSONObject) jsonArray.get(i);
				treadsDataObject.setTreadImageId(jsonobject
						.getString("ThreadID"));
				treadsDataObject.setTreadImageName(jsonobject
						.getString("ThreadImageName"));
				treadsDataObject.setTreadName(jsonobject
						.getString("ThreadPatternName"));

				patternsJsonString = jsonobject
						.getString("TreadsPatternsData");

				try {
					PatternsTable patternsTable = new PatternsTable(context);
					JSONArray patternsJsonArray = new JSONArray(
							patternsJsonString);
					for (int k = 0; k < patternsJsonArray.length(); k++) {

						PatternsData patternsDataObject = new PatternsData();

						JSONObject patternsJsonobject = (JSONObject) patternsJsonArray
								.get(k);
						patternsDataObject.setPatternImageId(patternsJsonobject
								.getString("PatternID"));
						patternsDataObject
								.setPatternImageName(patternsJsonobject
										.getString("PatternImageName"));
						patternsDataObject.setPatternName(patternsJsonobject
								.getString("PatternName"));
						patternsDataObject.setPatternsDescription(patternsJsonobject
								.getString("PatternDescription"));
						patternsDataObject.setTreadID(patternsJsonobject
								.getString("ThreadID"));

						// Blocking download. A failed fetch gives a null bitmap, which
						// saveToExternalStorage cannot write, yet the pattern still receives the
						// folder path as its image URL.
						Bitmap bitmap = getUrlToBitmap(patternsJsonobject
								.getString("PatternImageUrl"));
						// The stored value is the JaltelixData folder path; the image file itself
						// is that folder joined with PatternImageName.
						patternsDataObject
								.setPatternImageUrl(saveToExternalStorage(
										bitmap, patternsJsonobject
												.getString("PatternImageName")));

						String patternImagesJsonstring = patternsJsonobject
								.getString("PatternsImageData");

						try {
							PatternsDataImagesTable patternsDataImagesTable = new PatternsDataImagesTable(
									context);
							JSONArray patternsDataImagesJsonArray = new JSONArray(
									patternImagesJsonstring);
							for (int l = 0; l < patternsDataImagesJsonArray
									.length(); l++) {

								PatternsDataImages patternsDataImagesObject = new PatternsDataImages();

								JSONObject patternsDataImagesJSONObject = (JSONObject) patternsDataImagesJsonArray
										.get(l);
								patternsDataImagesObject
										.setImageId(patternsDataImagesJSONObject
												.getString("ImageID"));
								patternsDataImagesObject
										.setImageName(patternsDataImagesJSONObject
												.getString("ImageName"));
								patternsDataImagesObject
										.setPatternID(patternsDataImagesJSONObject
												.getString("PatternID"));

								// Same download and save as the pattern image. ImagePath likewise
								// receives the folder, and the file inside it is named by
								// ImageName.
								Bitmap bitmap2 = getUrlToBitmap(patternsDataImagesJSONObject
										.getString("ImageUrl"));
								patternsDataImagesObject
										.setImagePath(saveToExternalStorage(
												bitmap2,
												patternsDataImagesJSONObject
														.getString("ImageName")));

								patternsDataImagesTable
										.insertdata(patternsDataImagesObject);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Inserted after its images, whether or not any of them failed.
						patternsTable.insertdata(patternsDataObject);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				treadsTable.insertdata(treadsDataObject);
			}

		} catch (Exception e) {

		}

	}

	/**
	 * Runs the same three-level walk as treadsParser and clears the same TREADS_DATA preferences.
	 * The difference is that the pattern's own image is neither downloaded nor given a URL; only
	 * the per-pattern images are fetched and saved.
	 */
	public static void updateTreadsParser(String jsonString, Context context) {

		SharedPreferences imgPrefs = context.getSharedPreferences(
				"TREADS_DATA", Context.MODE_PRIVATE);
		SharedPreferences.Editor imgEditor = imgPrefs.edit();
		imgEditor.clear();
		imgEditor.commit();

		String patternsJsonString = "";

		try {

			TreadsTable treadsTable = new TreadsTable(context);
			JSONArray jsonArray = new JSONArray(jsonString);

			for (int i = 0; i < jsonArray.length(); i++) {

				TreadsData treadsDataObject = new TreadsData();

				JSONObject jsonobject = (JSONObject) jsonArray.get(i);
				treadsDataObject.setTreadImageId(jsonobject
						.getString("ThreadID"));
				treadsDataObject.setTreadImageName(jsonobject
						.getString("ThreadImageName"));
				treadsDataObject.setTreadName(jsonobject
						.getString("ThreadPatternName"));

				patternsJsonString = jsonobject
						.getString("TreadsPatternsData");

				try {
					PatternsTable patternsTable = new PatternsTable(context);
					JSONArray patternsJsonArray = new JSONArray(
							patternsJsonString);
					for (int k = 0; k < patternsJsonArray.length(); k++) {

						PatternsData patternsDataObject = new PatternsData();

						JSONObject patternsJsonobject = (JSONObject) patternsJsonArray
								.get(k);
						patternsDataObject.setPatternImageId(patternsJsonobject
								.getString("PatternID"));
						patternsDataObject
								.setPatternImageName(patternsJsonobject
										.getString("PatternImageName"));
						patternsDataObject.setPatternName(patternsJsonobject
								.getString("PatternName"));
						patternsDataObject.setPatternsDescription(patternsJsonobject
								.getString("PatternDescription"));
						patternsDataObject.setTreadID(patternsJsonobject
								.getString("ThreadID"));

						String patternImagesJsonstring = patternsJsonobject
								.getString("PatternsImageData");

						try {
							PatternsDataImagesTable patternsDataImagesTable = new PatternsDataImagesTable(
									context);
							JSONArray patternsDataImagesJsonArray = new JSONArray(
									patternImagesJsonstring);
							for (int l = 0; l < patternsDataImagesJsonArray
									.length(); l++) {

								PatternsDataImages patternsDataImagesObject = new PatternsDataImages();

								JSONObject patternsDataImagesJSONObject = (JSONObject) patternsDataImagesJsonArray
										.get(l);
								patternsDataImagesObject
										.setImageId(patternsDataImagesJSONObject
												.getString("ImageID"));
								patternsDataImagesObject
										.setImageName(patternsDataImagesJSONObject
												.getString("ImageName"));
								patternsDataImagesObject
										.setPatternID(patternsDataImagesJSONObject
												.getString("PatternID"));

								Bitmap bitmap2 = getUrlToBitmap(patternsDataImagesJSONObject
										.getString("ImageUrl"));
								patternsDataImagesObject
										.setImagePath(saveToExternalStorage(
												bitmap2,
												patternsDataImagesJSONObject
														.getString("ImageName")));

								patternsDataImagesTable
										.insertdata(patternsDataImagesObject);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						patternsTable.insertdata(patternsDataObject);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				treadsTable.insertdata(treadsDataObject);
			}

		} catch (Exception e) {

		}

	}

	/**
	 * Opens the URL's stream, decodes it with BitmapFactory and returns the bitmap, or null if
	 * opening or reading throws. decodeStream can also return null for data that is not an image.
	 */
	private static Bitmap getUrlToBitmap(String urldisplay) {

		Bitmap bitmap = null;
		try {

			InputStream in = new URL(urldisplay).openStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}
		return bitmap;

	}

	/**
	 * Saves the bitmap as a PNG in the JaltelixData folder on external storage
	 * and returns the folder path.
	 */
	private static String saveToExternalStorage(Bitmap bitmapImage, String name) {

		// Create imageDir
		File myDirectory = new File(Environment.getExternalStorageDirectory(),
				"JaltelixData");

		// The result of mkdirs is not checked; if the folder cannot be made, opening the stream
		// below throws and is caught.
		if (!myDirectory.exists()) {
			myDirectory.mkdirs();
		}

		File mypath = new File(myDirectory, name);

		FileOutputStream fos = null;
		try {
			// Rejects names that resolve outside the folder. With folder <ext>/JaltelixData, the
			// name "../x.png" resolves to <ext>/x.png and is refused. The added separator also
			// stops "../JaltelixDataOld/x.png" from passing, which a bare prefix check would
			// allow.
			String directoryPath = myDirectory.getCanonicalPath();
			if (!mypath.getCanonicalPath().startsWith(
					directoryPath + File.separator)) {
				// Lands in the catch below, so nothing is written and the folder path is still
				// returned.
				throw new IllegalArgumentException("Invalid image name: "
						+ name);
			}
			fos = new FileOutputStream(mypath);
			// Use the compress method on the BitMap object to write image to the
			// OutputStream
			bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// fos is still null when the name check or the open failed; the resulting
				// exception is swallowed by the empty catch.
				fos.close();
			} catch (Exception e) {
			}
		}
		// Returned whether or not the write succeeded, so this value cannot distinguish a saved
		// image from a failed one.
		return myDirectory.getAbsolutePath();
	}

}
