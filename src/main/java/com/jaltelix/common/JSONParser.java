package com.jaltelix.common;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	/**
	 * HTTP GET of the url; the response body is parsed as one JSON object.
	 */
	public JSONObject getJSONFromUrl(String url) throws IOException,
			JSONException {

		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		try {
			return new JSONObject(readBody(connection.getInputStream()));
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Reads the whole stream as UTF-8 text.
	 */
	static String readBody(InputStream in) {
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}
}
