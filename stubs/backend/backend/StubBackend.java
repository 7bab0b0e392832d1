// Stand-in for the app's web backend (http://gallery.example/app/ and http(s)://media-host.example/api/),
// which can't be had here. It answers the endpoints the app calls from the data set in
// stubs/backend/data.json (filtering GIFs, checking logins, per-user favourites) and serves the
// placeholder media in stubs/backend/media for the files the data set names under Gifs/, Images/
// and Videos/. The test JVM maps both host names to 127.0.0.1 (stubs/hosts); it listens on ports
// 80 and 443, the latter with the key that android-build.sh makes.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts one plain and one TLS server on the loopback address; a second call to start() does
 * nothing until stop() clears them, and both servers share the loaded data and handle(). handle()
 * takes the endpoint as the path after its first segment and logs it with the decoded form into
 * requests before answering. A path with a further slash gets the placeholder file for its folder,
 * but only when the data set lists that path for that folder. Any other path gets JSON built by
 * answer(). An unknown endpoint or an unlisted file gives 404, and a data set missing a key gives
 * 500. In getcatgifs.php, the category "Select Category" and the tag "#Tag" or "" match every GIF.
 * A search that matches nothing gives {"success":0}.
 */
public class StubBackend {

    /** Every request answered, as "<endpoint> <form fields>", oldest first. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private static HttpServer http, https;
    private static JSONObject data;
    private static File media;

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        File dataFile = new File(System.getProperty("backend.data"));
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        media = new File(dataFile.getParentFile(), "media");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https = secure;
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", StubBackend::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            http = https = null;
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("backend.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        // Sets up the JDK's TLS tables now, before Robolectric puts Conscrypt first among the
        // providers: Conscrypt can't describe some of the curves that the tables list.
        context.createSSLEngine();
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.indexOf('/', 1) + 1);
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        requests.add(endpoint + " " + form);
        try {
            byte[] body;
            if (endpoint.contains("/")) {
                body = file(endpoint);
            } else {
                JSONObject answer = answer(endpoint, form);
                body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        }
        exchange.close();
    }

    private static JSONObject answer(String endpoint, Map<String, String> form) throws JSONException {
        JSONArray gifs = data.getJSONArray("gifs");
        JSONArray rows = new JSONArray();
        switch (endpoint) {
            case "CategoryGif.php":
                Set<String> categories = new LinkedHashSet<>();
                for (int i = 0; i < gifs.length(); i++) {
                    categories.add(gifs.getJSONObject(i).getString("c_id"));
                }
                for (String category : categories) {
                    rows.put(new JSONObject().put("c_id", category));
                }
                return new JSONObject().put("emp_info", rows);
            case "subCatGif.php":
                for (int i = 0; i < gifs.length(); i++) {
                    rows.put(new JSONObject().put("sc_name", gifs.getJSONObject(i).getString("sc_name")));
                }
                return new JSONObject().put("emp_info", rows);
            case "getcatgifs.php":
                String category = form.getOrDefault("str", "Select Category");
                String tag = form.getOrDefault("sub", "#Tag");
                for (int i = 0; i < gifs.length(); i++) {
                    JSONObject gif = gifs.getJSONObject(i);
                    boolean inCategory = category.equals("Select Category") || category.equals(gif.getString("c_id"));
                    boolean tagged = tag.isEmpty() || tag.equals("#Tag")
                            || List.of(gif.getString("sc_name").split(",")).contains(tag);
                    if (inCategory && tagged) {
                        rows.put(gif);
                    }
                }
                return rows.length() == 0 ? new JSONObject().put("success", 0) : new JSONObject().put("emp_info", rows);
            case "getSelectedGifGallery.php":
                return new JSONObject().put("gifs", gifs);
            case "getSelectedPhotoGallery.php":
                return new JSONObject().put("photos", data.getJSONArray("photos"));
            case "getSelectedVideoGallery.php":
                return new JSONObject().put("videos", data.getJSONArray("videos"));
            case "getjokes.php":
                return new JSONObject().put("jokes", data.getJSONArray("jokes"));
            case "Login.php":
                return login(form.get("username"), form.get("password"));
            case "getuserfav.php":
                JSONArray favourites = data.getJSONArray("favourites");
                JSONArray kind = media(form.get("photo"));
                for (int i = 0; i < favourites.length(); i++) {
                    JSONObject favourite = favourites.getJSONObject(i);
                    if (favourite.getString("user").equals(form.get("user")) && favourite.getString("photo").equals(form.get("photo"))) {
                        for (int j = 0; j < kind.length(); j++) {
                            if (kind.getJSONObject(j).getInt("id") == favourite.getInt("id")) {
                                rows.put(kind.getJSONObject(j));
                            }
                        }
                    }
                }
                return new JSONObject().put("fav", rows);
            default:
                return null;
        }
    }

    private static JSONObject login(String username, String password) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("username").equals(username)) {
                if (!user.getString("password").equals(password)) {
                    return new JSONObject().put("success", 0).put("ErrorMessage", "Wrong password");
                }
                return new JSONObject().put("success", 1).put("ErrorMessage", "Welcome back")
                        .put("r_id", user.getInt("r_id")).put("username", username);
            }
        }
        return new JSONObject().put("success", 0).put("ErrorMessage", "No such user");
    }

    /** The items of one kind (PHOTOS, GIFS, VIDEOS) as rows of id, name, path and date. */
    private static JSONArray media(String kind) throws JSONException {
        if (!"GIFS".equals(kind)) {
            return data.getJSONArray("PHOTOS".equals(kind) ? "photos" : "videos");
        }
        JSONArray gifs = data.getJSONArray("gifs");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < gifs.length(); i++) {
            JSONObject gif = gifs.getJSONObject(i);
            rows.put(new JSONObject().put("id", gif.getInt("g_id")).put("name", gif.getString("g_name"))
                    .put("path", gif.getString("g_path")).put("date", gif.getString("g_date")));
        }
        return rows;
    }

    /** The placeholder media for a file that the data set names, or null. */
    private static byte[] file(String endpoint) throws JSONException, IOException {
        String folder = endpoint.substring(0, endpoint.indexOf('/'));
        String name = endpoint.substring(folder.length() + 1);
        String[][] kinds = {{"Gifs", "GIFS", "placeholder.gif"}, {"Images", "PHOTOS", "placeholder.png"},
                {"Videos", "VIDEOS", "placeholder.mp4"}};
        for (String[] kind : kinds) {
            JSONArray rows = folder.equals(kind[0]) ? media(kind[1]) : new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).getString("path").equals(name)) {
                    return Files.readAllBytes(Paths.get(media.getPath(), kind[2]));
                }
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] parts = pair.split("=", 2);
                fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }
}
