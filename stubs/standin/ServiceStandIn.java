/*
 * Stand-in for the maker's web service (203.0.113.10), which no run may call: a small HTTP server
 * on this machine. The JVM settings http.proxyHost=127.0.0.1 and http.proxyPort=N send every URL
 * that the app names, kept as written, here to port N. It answers by path, case-insensitively as
 * IIS does, from stubs/service-data.json, serves the placeholder images of stubs/images, and keeps
 * the saving calculator's uploads.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceStandIn {
    private static final String CLIENT = "/mobileserviceforproduct/client/";
    private static final Path STUBS = Paths.get("stubs");
    private static ServiceStandIn running;

    private final JSONObject data;
    private final List<JSONObject> uploads = new CopyOnWriteArrayList<>();

    /**
     * Starts the stand-in, once a JVM, on the port that http.proxyPort names.
     */
    public static synchronized ServiceStandIn start() throws IOException, JSONException {
        if (running == null) {
            running = new ServiceStandIn();
        }
        return running;
    }

    private ServiceStandIn() throws IOException, JSONException {
        data = new JSONObject(Files.readString(STUBS.resolve("service-data.json")));
        HttpServer server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The records posted to UploadCalcUserDetail.aspx, oldest first.
     */
    public List<JSONObject> uploads() {
        return uploads;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] answer = null;
        String type = "application/json";
        try {
            if (path.startsWith("/images/")) {
                Path image = STUBS.resolve("images").resolve(Paths.get(path).getFileName());
                answer = Files.isRegularFile(image) ? Files.readAllBytes(image) : null;
                type = "image/png";
            } else {
                JSONObject reply = reply(path, exchange.getRequestURI().getQuery(), body);
                answer = reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            answer = null;
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    private JSONObject reply(String path, String query, String body) throws JSONException {
        switch (path) {
            case CLIENT + "addressservice.aspx":
                return success().put("AddressData", data.get("AddressData"))
                        .put("BankDetails", data.get("BankDetails"));
            case CLIENT + "otherservice.aspx":
                return success().put("Images", data.get("Images"));
            case CLIENT + "clientservice.aspx":
                String kind = new JSONObject(body).getString("Type");
                return new JSONObject().put("ServiceClient",
                        data.getJSONObject("ServiceClient").getJSONArray(kind));
            case CLIENT + "treadservice.aspx":
                return success().put("Threads", treadsChangedAfter(dateOf(query)));
            case "/calcservice/services/uploadcalcuserdetail.aspx":
                JSONObject record = new JSONObject(body);
                uploads.add(record);
                System.out.println("stand-in kept the calculator upload " + record);
                return success();
            default:
                return null;
        }
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("Status", "Success");
    }

    private static String dateOf(String query) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("date=")) {
                return pair.substring("date=".length());
            }
        }
        return "";
    }

    /**
     * The treads whose "Changed" date (yyyy-MM-dd) comes after the given one, without that field.
     */
    private JSONArray treadsChangedAfter(String date) throws JSONException {
        JSONArray all = data.getJSONArray("Threads");
        JSONArray changed = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject tread = new JSONObject(all.getJSONObject(i).toString());
            if (((String) tread.remove("Changed")).compareTo(date) > 0) {
                changed.put(tread);
            }
        }
        return changed;
    }
}
