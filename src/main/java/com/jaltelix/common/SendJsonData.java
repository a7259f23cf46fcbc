/*
 * Posts a JSON string and returns the reply text, reusing JSONParser.readBody to read it.
 */
package com.jaltelix.common;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SendJsonData {

	/**
	 * HTTP POST of the JSON text to the url; returns the response body.
	 */
	public String setURLandData(String url, String json) throws IOException {

		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			OutputStream out = connection.getOutputStream();
			// Encoded as UTF-8, the same charset readBody uses for the reply.
			out.write(json.getBytes("UTF-8"));
			out.close();
			return JSONParser.readBody(connection.getInputStream());
		} finally {
			// Runs in finally, so the connection is released even when an error status makes
			// getInputStream throw.
			connection.disconnect();
		}
	}
}
