/*
 * Stand-in for the installer back end ("LAMS", a SigV4-signed REST API) and for the S3 pre-signed
 * URLs it hands out. It is not the real service: a small HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver plus Gson) that answers the endpoints the app's LamsRetrofitClient and
 * S3ClientManager call, with the request and response shapes of the app's apimodels classes.
 * State lives in memory, seeded from lams-seed.json beside this file; every write changes it and a
 * later read shows it. Unknown jobs, devices, access points and serial numbers get 404. Upload and
 * download URLs point back at this server (/s3/...), carry an HMAC signature in the query, and the
 * bytes PUT there are kept and served on GET.
 *
 * Run: java lamsstub.LamsStandInServer [port] [seed file]  (port 0 picks a free one; prints the base URL)
 */
package lamsstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Requests under /s3/ must carry the URL signature this server made, and they read or write object
 * bytes. Every other request needs an Authorization header that starts with the SigV4 algorithm
 * name, and is then matched against the route table built once at start. Its handler runs while
 * holding the server's lock, so state changes happen one at a time.
 */
public final class LamsStandInServer {
    private static final Gson GSON = new GsonBuilder().create();

    private final HttpServer server;
    private final byte[] urlSecret = new byte[32];
    private final List<Route> routes = new ArrayList<>();

    // In-memory state, guarded by "this".
    private final JsonObject user;
    private final JsonObject passiveData;
    private final Map<String, JsonObject> properties = new LinkedHashMap<>();
    private final Map<String, JsonObject> jobs = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, JsonObject> accessPoints = new LinkedHashMap<>();
    private final Map<String, JsonObject> accessories = new LinkedHashMap<>();
    private final Map<String, JsonObject> connectivityTests = new HashMap<>();
    private final Map<String, JsonObject> deviceUpdates = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();

    private LamsStandInServer(int port, JsonObject seed, Path seedDir) throws IOException {
        new SecureRandom().nextBytes(urlSecret);
        user = seed.getAsJsonObject("user");
        passiveData = seed.getAsJsonObject("passiveData");
        put(properties, seed.getAsJsonArray("properties"), "id");
        put(jobs, seed.getAsJsonArray("jobs"), "id");
        put(devices, seed.getAsJsonArray("devices"), "id");
        put(accessPoints, seed.getAsJsonArray("accessPoints"), "accessPointId");
        put(accessories, seed.getAsJsonArray("accessories"), "accessoryId");
        // An access point's photo named by the seed ("imageFile", beside the seed file) is stored as an upload would store it.
        for (JsonObject ap : accessPoints.values()) {
            String file = str(ap, "imageFile");
            if (file == null) continue;
            String key = "accessPoints/" + str(ap, "accessPointId") + "/" + UUID.randomUUID() + ".jpg";
            objects.put(key, Files.readAllBytes(seedDir.resolve(file)));
            ap.remove("imageFile");
            ap.addProperty("imageKey", key);
            ap.addProperty("smallImageKey", key);
        }
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "lams-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) with the state read from seedFile. */
    public static LamsStandInServer start(int port, Path seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        return new LamsStandInServer(port, seed, seedFile.toAbsolutePath().getParent());
    }

    /** Starts the server with the seed file found from the working directory (stubs/lams/lams-seed.json). */
    public static LamsStandInServer start(int port) throws IOException {
        return start(port, findSeedFile());
    }

    /** Starts the server with the seed file's state as seedChange changes it (a test's own state). */
    public static LamsStandInServer start(int port, java.util.function.Consumer<JsonObject> seedChange) throws IOException {
        Path seedFile = findSeedFile();
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        seedChange.accept(seed);
        return new LamsStandInServer(port, seed, seedFile.toAbsolutePath().getParent());
    }

    public static Path findSeedFile() {
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/lams/lams-seed.json");
            if (Files.isRegularFile(candidate)) return candidate;
        }
        throw new IllegalStateException("stubs/lams/lams-seed.json not found above " + Paths.get("").toAbsolutePath());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's environment setting points at (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        LamsStandInServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("LAMS stand-in listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private interface Handler {
        Reply handle(Matcher path, Map<String, String> query, JsonObject body) throws Exception;
    }

    private record Route(String method, Pattern pattern, Handler handler) {}

    private record Reply(int status, byte[] body, String contentType) {}

    private static final class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile("^/" + regex + "$"), handler));
    }

    private static Reply json(JsonElement element) {
        return new Reply(200, GSON.toJson(element).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static Reply json(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return json(o);
    }

    private static Reply ok() {
        return json(new JsonObject());
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/s3/")) {
                reply = handleObject(ex.getRequestMethod(), path.substring(4), query, raw);
            } else {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (auth == null || !auth.startsWith("AWS4-HMAC-SHA256 ")) {
                    throw new HttpError(403, "Missing Authentication Token");
                }
                reply = dispatch(ex.getRequestMethod(), path, query, raw);
            }
        } catch (HttpError e) {
            reply = error(e.status, e.getMessage());
        } catch (Exception e) {
            reply = error(400, "ValidationException: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        // One exchange per connection: the client opens a new connection for each request.
        ex.getResponseHeaders().set("Connection", "close");
        if (reply.body().length == 0) {
            ex.sendResponseHeaders(reply.status(), -1);
        } else {
            ex.sendResponseHeaders(reply.status(), reply.body().length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body());
            }
        }
        ex.close();
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return new Reply(status, GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private Reply dispatch(String method, String path, Map<String, String> query, byte[] raw) throws Exception {
        String decoded = URLDecoder.decode(path, StandardCharsets.UTF_8);
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern().matcher(decoded);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method().equals(method)) continue;
            JsonObject body = raw.length == 0 ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                return r.handler().handle(m, query, body);
            }
        }
        throw new HttpError(pathKnown ? 405 : 404, "No route for " + method + " " + decoded);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            q.put(k, v);
        }
        return q;
    }

    // ---------------------------------------------------------------- pre-signed object URLs

    private String sign(String method, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(urlSecret, "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal((method + "\n" + key).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The lock SDK's access token that LAMS hands for a device: a JWT (HS256 under this server's key) whose
     * "username" claim is the seeded technician's id, as the SDK reads the user from it, for the customer system.
     */
    private String iloqAccessToken(String lantaZoId, long seconds) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("username", str(user, "id"));
        claims.addProperty("lantaZoId", lantaZoId);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + seconds);
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        String input = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(urlSecret, "HmacSHA256"));
            return input + "." + b64.encodeToString(mac.doFinal(input.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String presignedUrl(String method, String key) {
        // Unlike an S3 pre-signed URL, this signature covers only the method and key, under a
        // secret drawn fresh for each run, and the URL carries no credential or date.
        // X-Amz-Expires is written but never checked, so a URL issued here never expires, where S3
        // refuses one past its expiry with 403.
        return baseUrl() + "/s3/" + key + "?X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Expires=900&X-Amz-Signature=" + sign(method, key);
    }

    /** A GET URL for a stored object, or null when no bytes were uploaded under that key. */
    private String downloadUrl(String key) {
        return key != null && objects.containsKey(key) ? presignedUrl("GET", key) : null;
    }

    private synchronized Reply handleObject(String method, String key, Map<String, String> query, byte[] raw) throws HttpError {
        if (!sign(method, key).equals(query.get("X-Amz-Signature"))) {
            // A refused object request here gets the JSON message body that error builds, where S3
            // answers with an XML error document.
            throw new HttpError(403, "SignatureDoesNotMatch");
        }
        switch (method) {
            case "PUT":
                objects.put(key, raw);
                // S3 answers a successful PUT with an ETag header; none is sent here.
                return new Reply(200, new byte[0], "application/xml");
            case "GET":
                byte[] bytes = objects.get(key);
                if (bytes == null) throw new HttpError(404, "NoSuchKey");
                // A GET here always answers image/jpeg, where S3 returns the Content-Type stored
                // with the PUT.
                return new Reply(200, bytes, "image/jpeg");
            default:
                throw new HttpError(405, "MethodNotAllowed");
        }
    }

    // ---------------------------------------------------------------- state helpers

    private static void put(Map<String, JsonObject> map, JsonArray array, String idField) {
        if (array == null) return;
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            map.put(o.get(idField).getAsString(), o);
        }
    }

    private static JsonObject find(Map<String, JsonObject> map, String id, String what) throws HttpError {
        JsonObject o = map.get(id);
        if (o == null) throw new HttpError(404, what + " " + id + " not found");
        return o;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonArray arr(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            JsonArray a = new JsonArray();
            o.add(field, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** Copies the non-null fields of "changes" onto "target" (nested objects replace whole). */
    private static void merge(JsonObject target, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!e.getValue().isJsonNull()) target.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    private static void addUnique(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return;
        array.add(value);
    }

    private String newId(String prefix) {
        return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    private JsonObject jobView(JsonObject job) {
        JsonObject out = job.deepCopy();
        out.remove("propertyId");
        out.remove("images");
        String propertyId = str(job, "propertyId");
        if (propertyId != null && properties.containsKey(propertyId)) out.add("property", properties.get(propertyId).deepCopy());
        return out;
    }

    /** A seeded weak-signal device keeps its weak signal until its loci are cleared. */
    private static boolean weakSignal(JsonObject device) {
        return device != null && device.has("weakSignal") && !device.has("lociCleared");
    }

    /**
     * A device that has pinged is online while its last ping is under five minutes old (a seeded ping time never
     * renews: that device stays offline, also through a reboot); one without a ping time is online once installed
     * or provisioned; a seeded "offlineAfterReset" device never comes back from the reboot of a loci reset.
     */
    private static boolean online(JsonObject device) {
        if (device.has("offlineAfterReset") && device.has("lociCleared")) return false;
        if (device.has("lastPingTimeMillis")) return System.currentTimeMillis() - device.get("lastPingTimeMillis").getAsLong() < 5 * 60_000L;
        return !"NOT_INSTALLED".equals(str(device, "status"));
    }

    private JsonObject deviceView(JsonObject device) {
        JsonObject out = device.deepCopy();
        out.remove("propertyId");
        out.remove("devicePortList");
        String propertyId = str(device, "propertyId");
        if (propertyId != null && properties.containsKey(propertyId)) out.add("property", properties.get(propertyId).deepCopy());
        JsonArray images = new JsonArray();
        for (JsonElement e : arr(device, "images")) {
            JsonObject image = e.getAsJsonObject();
            String url = downloadUrl(str(image, "imageKey"));
            if (url == null) continue;
            JsonObject copy = image.deepCopy();
            copy.addProperty("url", url);
            images.add(copy);
        }
        out.add("images", images);
        return out;
    }

    private JsonArray portsView(JsonObject device) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(device, "devicePortList")) {
            JsonObject port = e.getAsJsonObject().deepCopy();
            for (JsonObject ap : accessPoints.values()) {
                if (str(device, "id").equals(str(ap, "acuId")) && str(port, "id").equals(str(ap, "portId"))) {
                    port.add("accessPoint", accessPointView(ap));
                }
            }
            out.add(port);
        }
        return out;
    }

    private JsonObject accessPointView(JsonObject ap) {
        JsonObject out = ap.deepCopy();
        JsonObject device = devices.get(str(ap, "acuId"));
        if (device != null) {
            out.addProperty("propertyId", str(device, "propertyId"));
            out.addProperty("deviceSerialNumber", str(device, "deviceSerialNumber"));
        }
        String image = downloadUrl(str(ap, "imageKey"));
        if (image != null) {
            out.addProperty("imageUrl", image);
            out.addProperty("smallImageUrl", image);
        }
        return out;
    }

    private JsonObject accessoryView(JsonObject accessory) {
        JsonObject out = accessory.deepCopy();
        JsonArray images = new JsonArray();
        for (JsonElement e : arr(accessory, "images")) {
            JsonObject image = e.getAsJsonObject();
            String url = downloadUrl(str(image, "imageKey"));
            if (url == null) continue;
            JsonObject copy = image.deepCopy();
            copy.addProperty("url", url);
            images.add(copy);
        }
        out.add("images", images);
        return out;
    }

    private List<JsonObject> accessPointsAtProperty(String propertyId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ap : accessPoints.values()) {
            JsonObject view = accessPointView(ap);
            if (propertyId.equals(str(view, "propertyId"))) out.add(view);
        }
        return out;
    }

    /** Issues upload URLs for "count" images of each request and records them on "owner". */
    private JsonArray issueImageUrls(JsonObject owner, String prefix, JsonObject body) {
        JsonArray images = new JsonArray();
        for (JsonElement e : arr(body, "requests")) {
            JsonObject request = e.getAsJsonObject();
            JsonObject metadata = request.getAsJsonObject("imageMetadata");
            int count = request.has("imageCount") ? request.get("imageCount").getAsInt() : 1;
            for (int i = 0; i < count; i++) {
                String key = prefix + "/" + str(metadata, "imageCategoryCode") + "/" + UUID.randomUUID() + ".jpg";
                JsonObject record = new JsonObject();
                record.add("imageMetadata", metadata.deepCopy());
                record.addProperty("imageKey", key);
                arr(owner, "images").add(record);
                JsonObject dto = record.deepCopy();
                dto.addProperty("url", presignedUrl("PUT", key));
                images.add(dto);
            }
        }
        return images;
    }

    // ---------------------------------------------------------------- passive data

    /**
     * Reference lists from the seed, narrowed by jobType / hardwareType when an entry names them (an entry naming
     * hardware types is not served to a request that names none: that is the Leo device's own list).
     */
    private Reply passive(String name, Map<String, String> query) throws HttpError {
        JsonObject data = passiveData.getAsJsonObject(name);
        if (data == null) throw new HttpError(404, "No passive data " + name);
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> field : data.entrySet()) {
            if (!field.getValue().isJsonArray()) {
                out.add(field.getKey(), field.getValue().deepCopy());
                continue;
            }
            JsonArray filtered = new JsonArray();
            for (JsonElement e : field.getValue().getAsJsonArray()) {
                if (e.isJsonObject() && (!matches(e.getAsJsonObject(), "jobTypes", query.get("jobType"))
                        || !matches(e.getAsJsonObject(), "hardwareTypes", query.get("hardwareType"))
                        || (query.get("hardwareType") == null && e.getAsJsonObject().has("hardwareTypes"))
                        || !named(e.getAsJsonObject(), query.get("imageCategoryCodes")))) continue;
                filtered.add(e.deepCopy());
            }
            out.add(field.getKey(), filtered);
        }
        return json(out);
    }

    /**
     * An entry with a category code is served only when the request names no codes or names its code (one marked
     * "onRequestOnly": only when the request names its code).
     */
    private static boolean named(JsonObject entry, String codes) {
        if (codes == null) return !entry.has("onRequestOnly");
        return !entry.has("categoryCode") || Arrays.asList(codes.split(",")).contains(str(entry, "categoryCode"));
    }

    private static boolean matches(JsonObject entry, String listField, String wanted) {
        if (wanted == null || !entry.has(listField)) return true;
        for (JsonElement e : entry.getAsJsonArray(listField)) if (e.getAsString().equalsIgnoreCase(wanted)) return true;
        return false;
    }

    // ---------------------------------------------------------------- routes

    private void registerRoutes() {
        // passive data: {version}/passivedata/{country}/{language}/{name...}
        route("GET", "(?:v\\d+)/passivedata/[^/]+/[^/]+/(.+)", (m, q, b) -> passive(m.group(1), q));

        // jobs
        route("POST", "v1/search/jobs", (m, q, b) -> {
            String text = b.has("query") && !b.get("query").isJsonNull() ? b.get("query").getAsString().trim().toLowerCase(Locale.ROOT) : "";
            List<String> types = strings(b, "jobTypeList");
            List<String> statuses = strings(b, "jobStatusList");
            int size = b.has("size") ? b.get("size").getAsInt() : 50;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject job : jobs.values()) {
                JsonObject view = jobView(job);
                if (types != null && !types.isEmpty() && !types.contains(str(job, "type"))) continue;
                if (statuses != null && !statuses.isEmpty() && !statuses.contains(str(job, "status"))) continue;
                if (!text.isEmpty() && !view.toString().toLowerCase(Locale.ROOT).contains(text)) continue;
                found.add(view);
            }
            found.sort(Comparator.comparingLong(j -> j.has("scheduledStartTimeMillis") ? j.get("scheduledStartTimeMillis").getAsLong() : 0L));
            JsonArray list = new JsonArray();
            for (JsonObject view : found.subList(0, Math.min(size, found.size()))) {
                JsonObject summary = new JsonObject();
                summary.add("id", view.get("id"));
                JsonObject property = view.getAsJsonObject("property");
                summary.addProperty("propertyName", str(property, "name"));
                summary.add("address", view.has("address") ? view.get("address") : property != null ? property.get("address") : new JsonObject());
                summary.add("status", view.get("status"));
                summary.add("type", view.get("type"));
                summary.add("scheduledStartTimeMillis", view.get("scheduledStartTimeMillis"));
                list.add(summary);
            }
            return json("jobSummaryList", list);
        });
        route("GET", "v1/jobs/([^/]+)", (m, q, b) -> json("job", jobView(find(jobs, m.group(1), "Job"))));
        Handler updateJob = (m, q, b) -> {
            JsonObject job = find(jobs, m.group(1), "Job");
            JsonObject changes = b.getAsJsonObject("job").deepCopy();
            changes.remove("id");
            JsonElement property = changes.remove("property");
            if (property != null && property.isJsonObject()) merge(find(properties, str(job, "propertyId"), "Property"), property.getAsJsonObject());
            merge(job, changes);
            return ok();
        };
        route("PUT", "v1/jobs/([^/]+)", updateJob);
        route("PATCH", "v1/jobs/([^/]+)", updateJob);
        route("GET", "v1/jobs/([^/]+)/uploadurl", (m, q, b) -> {
            JsonObject job = find(jobs, m.group(1), "Job");
            String key = "jobs/" + m.group(1) + "/" + q.getOrDefault("imageType", "image") + "/" + UUID.randomUUID() + ".jpg";
            JsonObject record = new JsonObject();
            record.addProperty("imageType", q.get("imageType"));
            record.addProperty("imageKey", key);
            arr(job, "images").add(record);
            return json("preSignedUrl", new com.google.gson.JsonPrimitive(presignedUrl("PUT", key)));
        });

        // properties
        route("PATCH", "v1/properties/([^/]+)", (m, q, b) -> {
            JsonObject property = find(properties, m.group(1), "Property");
            JsonObject changes = b.getAsJsonObject("property").deepCopy();
            changes.remove("id");
            merge(property, changes);
            return ok();
        });
        route("GET", "v3/properties/([^/]+)/devices", (m, q, b) -> {
            find(properties, m.group(1), "Property");
            int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : Integer.MAX_VALUE;
            JsonArray list = new JsonArray();
            for (JsonObject d : devices.values()) {
                if (list.size() < limit && m.group(1).equals(str(d, "propertyId"))) list.add(deviceView(d));
            }
            return json("devices", list);
        });
        route("GET", "v3/properties/([^/]+)/accessPoints", (m, q, b) -> {
            find(properties, m.group(1), "Property");
            JsonArray list = new JsonArray();
            accessPointsAtProperty(m.group(1)).forEach(list::add);
            return json("accessPoints", list);
        });
        route("GET", "v1/accessPointDeviceMapping/([^/]+)", (m, q, b) -> {
            find(properties, m.group(1), "Property");
            JsonArray aps = new JsonArray(), withPorts = new JsonArray(), mappings = new JsonArray();
            for (JsonObject ap : accessPointsAtProperty(m.group(1))) {
                aps.add(ap);
                JsonObject mapping = new JsonObject();
                mapping.add("accessPointId", ap.get("accessPointId"));
                mapping.add("acuId", ap.get("acuId"));
                mapping.add("portId", ap.get("portId"));
                mappings.add(mapping);
            }
            for (JsonObject d : devices.values()) {
                if (!m.group(1).equals(str(d, "propertyId"))) continue;
                JsonObject entry = new JsonObject();
                entry.add("device", deviceView(d));
                entry.add("devicePortList", portsView(d));
                withPorts.add(entry);
            }
            JsonObject out = new JsonObject();
            out.add("accessPoints", aps);
            out.add("devicesWithPorts", withPorts);
            out.add("accessPointDeviceMappings", mappings);
            return json(out);
        });

        // devices
        route("GET", "v1/devices/dsn/([^/]+)", (m, q, b) -> {
            for (JsonObject d : devices.values()) {
                if (!m.group(1).equalsIgnoreCase(str(d, "deviceSerialNumber"))) continue;
                String hardware = q.get("hardwareType");
                if (hardware != null && !hardware.equals(str(d, "hardwareType"))) break;
                JsonObject out = new JsonObject();
                out.add("device", deviceView(d));
                out.add("devicePortList", portsView(d));
                return json(out);
            }
            throw new HttpError(404, "Device with serial number " + m.group(1) + " not found");
        });
        route("GET", "v1/devices/([^/]+)", (m, q, b) -> json("device", deviceView(find(devices, m.group(1), "Device"))));
        route("POST", "v3/devices", (m, q, b) -> {
            JsonObject toCreate = b.getAsJsonObject("device").deepCopy();
            JsonObject device = find(devices, str(toCreate, "id"), "Device");
            JsonObject job = find(jobs, str(toCreate, "jobId"), "Job");
            merge(device, toCreate);
            device.addProperty("propertyId", str(job, "propertyId"));
            addUnique(arr(job, "deviceIds"), str(device, "id"));
            return json("deviceDTO", deviceView(device));
        });
        route("PUT", "v3/devices", (m, q, b) -> {
            JsonObject changes = b.getAsJsonObject("device").deepCopy();
            JsonObject device = find(devices, str(changes, "id"), "Device");
            merge(device, changes);
            String deleteFields = q.get("deleteFields");
            if (deleteFields != null) {
                for (String field : deleteFields.split(",")) {
                    switch (field.trim()) {
                        case "PUCK" -> device.remove("puckAntennaSerialNumber");
                        case "LORA" -> device.remove("loraDeviceSerialNumber");
                        case "SIM" -> device.remove("simCardNumber");
                        case "callbox" -> device.remove("callbox");
                        default -> { }
                    }
                }
            }
            return ok();
        });
        route("DELETE", "v2/devices/([^/]+)", (m, q, b) -> {
            JsonObject device = find(devices, m.group(1), "Device");
            device.addProperty("status", "NOT_INSTALLED");
            device.remove("propertyId");
            device.addProperty("deprovisionJobId", str(b, "deprovisionJobId"));
            accessPoints.values().removeIf(ap -> m.group(1).equals(str(ap, "acuId")));
            for (JsonObject job : jobs.values()) {
                JsonArray ids = arr(job, "deviceIds");
                for (int i = ids.size() - 1; i >= 0; i--) if (ids.get(i).getAsString().equals(m.group(1))) ids.remove(i);
            }
            return ok();
        });
        route("POST", "v1/devices/([^/]+)/swap", (m, q, b) -> {
            JsonObject old = find(devices, m.group(1), "Device");
            JsonObject replacement = null;
            for (JsonObject d : devices.values()) if (str(b, "newDeviceDsn").equalsIgnoreCase(str(d, "deviceSerialNumber"))) replacement = d;
            if (replacement == null) throw new HttpError(404, "Device with serial number " + str(b, "newDeviceDsn") + " not found");
            for (String field : new String[]{"propertyId", "connectivityType", "deviceInstallationPlace", "installationDetailNotes", "callbox"}) {
                if (old.has(field)) replacement.add(field, old.get(field).deepCopy());
            }
            // A Leo access control unit swapped in needs verifying (the app's post-swap checks save it INSTALLED); a lockbox
            // has nothing to verify and is installed at once (the app saves the status the swap answers).
            String hardware = str(replacement, "hardwareType");
            boolean verify = "LEO".equals(hardware) || "LEO_LITE".equals(hardware);
            replacement.addProperty("status", verify ? "NEED_VERIFY" : "INSTALLED");
            replacement.addProperty("jobId", str(b, "jobId"));
            old.addProperty("status", "NOT_INSTALLED");
            old.remove("propertyId");
            for (JsonObject ap : accessPoints.values()) if (m.group(1).equals(str(ap, "acuId"))) ap.addProperty("acuId", str(replacement, "id"));
            JsonObject job = jobs.get(str(b, "jobId"));
            if (job != null) addUnique(arr(job, "deviceIds"), str(replacement, "id"));
            return json("newDevice", deviceView(replacement));
        });
        route("POST", "v1/devices/([^/]+)/uploadImageUrl", (m, q, b) -> {
            JsonObject device = find(devices, m.group(1), "Device");
            JsonObject out = new JsonObject();
            out.addProperty("deviceId", m.group(1));
            out.add("images", issueImageUrls(device, "devices/" + m.group(1), b));
            return json(out);
        });
        route("POST", "v1/devices/([^/]+)/downloadImageUrl", (m, q, b) -> {
            JsonObject device = find(devices, m.group(1), "Device");
            String category = str(b, "imageCategoryCode"), jobId = str(b, "jobId");
            JsonArray images = new JsonArray();
            for (JsonElement e : deviceView(device).getAsJsonArray("images")) {
                JsonObject meta = e.getAsJsonObject().getAsJsonObject("imageMetadata");
                if (category != null && !category.equals(str(meta, "imageCategoryCode"))) continue;
                if (jobId != null && str(meta, "jobId") != null && !jobId.equals(str(meta, "jobId"))) continue;
                images.add(e);
            }
            JsonObject out = new JsonObject();
            out.addProperty("deviceId", m.group(1));
            out.add("images", images);
            return json(out);
        });
        route("POST", "v1/devices/([^/]+)/deleteImage", (m, q, b) -> {
            JsonObject device = find(devices, m.group(1), "Device");
            List<String> keys = strings(b, "imageKeyList");
            JsonArray images = arr(device, "images");
            for (int i = images.size() - 1; i >= 0; i--) {
                String key = str(images.get(i).getAsJsonObject(), "imageKey");
                if (keys != null && keys.contains(key)) {
                    images.remove(i);
                    objects.remove(key);
                }
            }
            return ok();
        });
        route("GET", "v1/devices/([^/]+)/connectivity", (m, q, b) -> {
            JsonObject device = find(devices, m.group(1), "Device");
            boolean online = online(device);
            String type = "HARD_WIRED".equals(str(device, "connectivityType")) ? "ETHERNET" : "CELLULAR";
            JsonObject details = new JsonObject();
            details.addProperty("connectivityType", type);
            JsonObject out = new JsonObject();
            out.addProperty("deviceOnline", online);
            out.addProperty("signalStrengthSummary", !online ? "NO_SIGNAL" : weakSignal(device) ? "POOR" : "GOOD");
            out.add("signalStrengthDetails", details);
            out.addProperty("networkName", type);
            return json(out);
        });
        route("POST", "v1/devices/([^/]+)/connectivityTest", (m, q, b) -> {
            JsonObject out = new JsonObject();
            // an offline device cannot run a test: none is created
            if (!online(find(devices, m.group(1), "Device"))) {
                out.addProperty("newDeviceConnectivityTestCreated", false);
                out.addProperty("deviceConnectivityTestStatus", "DEVICE_OFFLINE");
                return json(out);
            }
            JsonObject test = null;
            for (JsonObject t : connectivityTests.values()) if (m.group(1).equals(str(t, "deviceId")) && "IN_PROGRESS".equals(str(t, "status"))) test = t;
            boolean created = test == null;
            if (created) {
                test = new JsonObject();
                test.addProperty("id", newId("connectivity-test"));
                test.addProperty("deviceId", m.group(1));
                test.addProperty("status", "IN_PROGRESS");
                test.addProperty("percentage", 0);
                connectivityTests.put(str(test, "id"), test);
            }
            out.addProperty("newDeviceConnectivityTestCreated", created);
            out.addProperty("deviceConnectivityTestStatus", str(test, "status"));
            out.addProperty("deviceConnectivityTestId", str(test, "id"));
            out.add("deviceConnectivityTestPercentage", test.get("percentage"));
            return json(out);
        });
        route("GET", "v1/devices/connectivityTest/([^/]+)", (m, q, b) -> {
            JsonObject test = connectivityTests.get(m.group(1));
            if (test == null) throw new HttpError(404, "ConnectivityTestNotFoundException");
            // each poll advances a running test by half of what is left, and it completes at 100
            if ("IN_PROGRESS".equals(str(test, "status"))) {
                int p = test.get("percentage").getAsInt();
                p = p >= 50 ? 100 : p + 50;
                test.addProperty("percentage", p);
                // a weak signal fails the test until the device's loci are cleared
                boolean weak = weakSignal(devices.get(str(test, "deviceId")));
                if (p == 100) test.addProperty("status", weak ? "FAILED" : "SUCCESS");
                if (p == 100 && weak) test.addProperty("failedReason", "WEAK_SIGNAL_STRENGTH");
            }
            JsonObject out = new JsonObject();
            out.addProperty("deviceConnectivityTestStatus", str(test, "status"));
            out.add("deviceConnectivityTestPercentage", test.get("percentage"));
            out.add("failedReason", test.get("failedReason"));
            return json(out);
        });
        route("DELETE", "v1/devices/connectivityTest/([^/]+)", (m, q, b) -> {
            JsonObject test = connectivityTests.remove(m.group(1));
            if (test == null) throw new HttpError(404, "ConnectivityTestNotFoundException");
            return ok();
        });
        route("GET", "v1/devices/([^/]+)/deviceFirmwareVersion", (m, q, b) -> {
            JsonObject device = find(devices, m.group(1), "Device");
            return json("currentFirmwareVersion", device.has("firmwareVersion") ? device.get("firmwareVersion") : JsonNull.INSTANCE);
        });
        route("POST", "v1/devices/([^/]+)/deviceUpdate", (m, q, b) -> {
            JsonObject device = find(devices, m.group(1), "Device");
            String target = passiveData.has("targetFirmwareVersion") ? passiveData.get("targetFirmwareVersion").getAsString() : str(device, "firmwareVersion");
            boolean needed = target != null && !target.equals(str(device, "firmwareVersion"));
            JsonObject update = new JsonObject();
            update.addProperty("id", newId("device-update"));
            update.addProperty("deviceId", m.group(1));
            update.addProperty("status", needed ? "IN_PROGRESS" : "NOT_NEEDED");
            update.addProperty("targetFirmwareVersion", target);
            update.addProperty("deviceType", str(device, "hardwareType"));
            if (needed) deviceUpdates.put(str(update, "id"), update);
            JsonObject out = new JsonObject();
            out.addProperty("newUpdateJobCreated", needed);
            out.addProperty("deviceUpdateStatus", str(update, "status"));
            out.addProperty("deviceUpdateJobId", needed ? str(update, "id") : null);
            out.addProperty("currentFirmwareVersion", str(device, "firmwareVersion"));
            out.addProperty("targetFirmwareVersion", target);
            out.addProperty("deviceType", str(device, "hardwareType"));
            return json(out);
        });
        route("GET", "v1/devices/deviceUpdate/([^/]+)", (m, q, b) -> {
            JsonObject update = deviceUpdates.get(m.group(1));
            if (update == null) throw new HttpError(404, "Device update " + m.group(1) + " not found");
            // the next poll after the start finds the update applied
            if ("IN_PROGRESS".equals(str(update, "status"))) {
                update.addProperty("status", "SUCCEEDED");
                JsonObject device = devices.get(str(update, "deviceId"));
                if (device != null) device.addProperty("firmwareVersion", str(update, "targetFirmwareVersion"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("deviceUpdateStatus", str(update, "status"));
            out.addProperty("targetFirmwareVersion", str(update, "targetFirmwareVersion"));
            out.addProperty("deviceType", str(update, "deviceType"));
            return json(out);
        });
        route("GET", "v1/devices/([^/]+)/avcDeviceState", (m, q, b) -> {
            JsonObject device = find(devices, m.group(1), "Device");
            JsonObject state = device.has("avcDeviceState") ? device.getAsJsonObject("avcDeviceState").deepCopy() : new JsonObject();
            if (!state.has("powerSource")) state.addProperty("powerSource", "DC_TERMINAL");
            if (!state.has("isDeviceEnabled")) state.addProperty("isDeviceEnabled", true);
            if (!state.has("hasUrlKey")) state.addProperty("hasUrlKey", true);
            if (!state.has("deviceMode")) state.addProperty("deviceMode", "PRODUCTION");
            if (!state.has("connection")) {
                JsonObject connection = new JsonObject();
                connection.addProperty("type", "HARD_WIRED".equals(str(device, "connectivityType")) ? "ETHERNET" : "CELLULAR");
                connection.addProperty("signalStrengthSummary", "GOOD");
                state.add("connection", connection);
            }
            return json(state);
        });
        route("POST", "v2/devices/activateDeviceServiceMode", (m, q, b) -> {
            JsonObject device = find(devices, str(b, "deviceId"), "Device");
            JsonObject state = device.has("avcDeviceState") ? device.getAsJsonObject("avcDeviceState") : new JsonObject();
            state.addProperty("deviceMode", "SERVICE");
            device.add("avcDeviceState", state);
            return ok();
        });
        // The new URL key takes the device out of service mode; none is issued to a device that shows a tamper.
        route("POST", "v2/devices/issueEncryptionKey", (m, q, b) -> {
            JsonObject device = find(devices, str(b, "deviceId"), "Device");
            if (tampered(device)) throw new HttpError(409, "Device " + str(device, "id") + " shows a tamper: no encryption key issued");
            device.addProperty("encryptionKeyIdempotencyToken", str(b, "idempotencyToken"));
            JsonObject state = device.has("avcDeviceState") ? device.getAsJsonObject("avcDeviceState") : new JsonObject();
            state.addProperty("deviceMode", "PRODUCTION");
            device.add("avcDeviceState", state);
            return ok();
        });
        route("POST", "v1/devices/([^/]+)/clearDeviceLoci", (m, q, b) -> {
            JsonObject device = find(devices, m.group(1), "Device");
            device.addProperty("lociCleared", true);
            return json("maxRebootTimeInSec", new com.google.gson.JsonPrimitive("true".equals(q.get("rebootNow")) ? 120 : 0));
        });
        route("POST", "v1/devices/([^/]+)/token", (m, q, b) -> {
            JsonObject device = find(devices, m.group(1), "Device");
            JsonObject out = new JsonObject();
            String lantaZoId = str(device, "iloqLantaZoId") != null ? str(device, "iloqLantaZoId") : str(device, "id");
            out.addProperty("iloqAccessToken", iloqAccessToken(lantaZoId, 3600));
            out.addProperty("iloqAccessTokenExpiresInSec", 3600);
            out.addProperty("iloqLantaZoId", lantaZoId);
            return json(out);
        });
        Handler recording = (m, q, b) -> {
            JsonObject device = find(devices, m.group(1), "Device");
            device.addProperty("recording", m.group(2).equals("start"));
            return ok();
        };
        route("POST", "v1/devices/([^/]+)/(start|stop)_recording", recording);
        route("POST", "v1/devices/([^/]+)/([^/]+)/unlock", (m, q, b) -> {
            JsonObject device = find(devices, m.group(1), "Device");
            boolean known = false;
            for (JsonElement p : arr(device, "devicePortList")) known |= m.group(2).equals(str(p.getAsJsonObject(), "id"));
            if (!known) throw new HttpError(404, "Port " + m.group(2) + " not found");
            device.addProperty("lastUnlockedPort", m.group(2));
            return ok();
        });

        // validation
        route("GET", "v1/validate/lora/([^/]+)", (m, q, b) -> {
            JsonObject out = new JsonObject();
            out.addProperty("validLoraDeviceSerialNumberFormat", m.group(1).matches("[0-9A-Fa-f]{16}"));
            out.addProperty("availableLoraDeviceSerialNumber", !usedBy("loraDeviceSerialNumber", m.group(1), q.get("deviceId")));
            return json(out);
        });
        route("GET", "v1/validate/puck/([^/]+)", (m, q, b) -> {
            JsonObject out = new JsonObject();
            out.addProperty("validPuckAntennaSerialNumberFormat", m.group(1).matches("[0-9A-Za-z]{8,20}"));
            out.addProperty("availablePuckAntennaSerialNumber", !usedBy("puckAntennaSerialNumber", m.group(1), q.get("deviceId")));
            return json(out);
        });
        // A plate's tag URL names its signage UID (d) and, when the plate wrote it, the time in epoch seconds (t; a
        // static tag has none). The plate the UID names must show no tamper, the URL must be at most 5 minutes old
        // and the plate an active access point of the job's property (the directory's); a UID of no plate passes.
        route("POST", "v1/validate/residentDirectory", (m, q, b) -> {
            JsonObject job = find(jobs, str(b, "jobId"), "Job");
            String url = str(b, "url");
            if (url == null || !url.matches("https?://\\S+")) return directoryError("INVALID_URL");
            Map<String, String> tag = parseQuery(URI.create(url).getRawQuery());
            JsonObject plate = null;
            for (JsonObject d : devices.values()) if (tag.containsKey("d") && tag.get("d").equalsIgnoreCase(str(d, "signageUid"))) plate = d;
            if (plate != null && tampered(plate)) return directoryError("TAMPER_DETECTED");
            if (tag.containsKey("t") && !tag.get("t").matches("\\d{1,12}")) return directoryError("OTHER_URL_VERIFICATION_ERROR");
            if (tag.containsKey("t") && Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(tag.get("t"))) > 300) {
                return directoryError("TIMESTAMP_OUT_OF_BOUNDS");
            }
            if (plate != null && !activeAccessPointAt(plate, str(job, "propertyId"))) return directoryError("DEVICE_DISABLED");
            JsonObject property = properties.get(str(job, "propertyId"));
            JsonObject address = job.has("address") ? job.getAsJsonObject("address") : property != null ? property.getAsJsonObject("address") : null;
            return json("address", address == null ? new JsonObject() : address.deepCopy());
        });

        // access points
        route("POST", "v3/accessPoints", (m, q, b) -> {
            find(jobs, str(b, "jobId"), "Job");
            JsonObject ap = b.getAsJsonObject("accessPoint").deepCopy();
            find(devices, str(ap, "acuId"), "Device");
            ap.addProperty("accessPointId", newId("ap"));
            accessPoints.put(str(ap, "accessPointId"), ap);
            JsonObject job = jobs.get(str(b, "jobId"));
            addUnique(arr(job, "accessPointIds"), str(ap, "accessPointId"));
            return json("accessPointDTO", accessPointView(ap));
        });
        route("GET", "v3/accessPoints/([^/]+)", (m, q, b) -> json("accessPointDTO", accessPointView(find(accessPoints, m.group(1), "Access point"))));
        route("PUT", "v3/accessPoints/([^/]+)", (m, q, b) -> {
            JsonObject ap = find(accessPoints, m.group(1), "Access point");
            JsonObject changes = b.getAsJsonObject("accessPoint").deepCopy();
            changes.remove("accessPointId");
            merge(ap, changes);
            return ok();
        });
        route("GET", "v3/accessPoints/([^/]+)/uploadurl", (m, q, b) -> {
            JsonObject ap = find(accessPoints, m.group(1), "Access point");
            String key = "accessPoints/" + m.group(1) + "/" + UUID.randomUUID() + ".jpg";
            ap.addProperty("imageKey", key);
            ap.addProperty("smallImageKey", key);
            return json("preSignedUrl", new com.google.gson.JsonPrimitive(presignedUrl("PUT", key)));
        });
        route("POST", "v3/accessPoints/([^/]+)/onboardAvcV2", (m, q, b) -> {
            JsonObject ap = find(accessPoints, m.group(1), "Access point");
            find(devices, str(b, "acuId"), "Device");
            ap.addProperty("accessPointStatus", "ACTIVE");
            ap.addProperty("onboardedAccessorySerialNumber", str(b, "accessorySerialNumber"));
            return ok();
        });

        // accessories
        route("POST", "v1/accessories", (m, q, b) -> {
            JsonObject dto = b.getAsJsonObject("accessory");
            find(devices, str(dto, "parentId"), "Device");
            JsonObject accessory = new JsonObject();
            accessory.addProperty("accessoryId", newId("accessory"));
            accessory.add("type", dto.get("type"));
            accessory.add("parentId", dto.get("parentId"));
            accessory.add("parentType", dto.get("parentType"));
            if (dto.has("serialNumber")) accessory.add("serialNumber", dto.get("serialNumber"));
            accessories.put(str(accessory, "accessoryId"), accessory);
            return json("accessory", accessoryView(accessory));
        });
        route("POST", "v1/accessories/parent", (m, q, b) -> {
            JsonArray groups = new JsonArray();
            for (String parentId : strings(b, "parentIds")) {
                JsonArray list = new JsonArray();
                for (JsonObject a : accessories.values()) if (parentId.equals(str(a, "parentId"))) list.add(accessoryView(a));
                JsonObject group = new JsonObject();
                group.addProperty("parentId", parentId);
                group.add("accessories", list);
                groups.add(group);
            }
            return json("parentIdGroups", groups);
        });
        route("GET", "v1/accessories/type/([^/]+)/serialNumber/([^/]+)", (m, q, b) -> {
            for (JsonObject a : accessories.values()) {
                if (m.group(1).equals(str(a, "type")) && m.group(2).equalsIgnoreCase(str(a, "serialNumber"))) return json(accessoryView(a));
            }
            throw new HttpError(404, "Accessory " + m.group(2) + " not found");
        });
        route("POST", "v1/accessories/([^/]+)/uploadImageUrls", (m, q, b) -> {
            JsonObject accessory = find(accessories, m.group(1), "Accessory");
            JsonArray images = issueImageUrls(accessory, "accessories/" + m.group(1), b);
            for (JsonElement e : images) e.getAsJsonObject().remove("imageKey");
            return json("images", images);
        });
    }

    private static Reply directoryError(String message) {
        JsonObject err = new JsonObject();
        err.addProperty("errorMessage", "[ValidationException] " + message);
        err.addProperty("errorType", "ValidationException");
        return new Reply(400, GSON.toJson(err).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** A tamper the device's state shows (its switch, front or rear). */
    private static boolean tampered(JsonObject device) {
        JsonObject state = device.has("avcDeviceState") ? device.getAsJsonObject("avcDeviceState") : new JsonObject();
        for (String flag : new String[] {"isTamperDetected", "isFrontTampered", "isRearTampered"}) {
            if (state.has(flag) && state.get(flag).getAsBoolean()) return true;
        }
        return false;
    }

    /** Whether the device is enabled, at the property and onboarded to an active access point. */
    private boolean activeAccessPointAt(JsonObject device, String propertyId) {
        JsonObject state = device.getAsJsonObject("avcDeviceState");
        if (state != null && state.has("isDeviceEnabled") && !state.get("isDeviceEnabled").getAsBoolean()) return false;
        if (propertyId == null || !propertyId.equals(str(device, "propertyId"))) return false;
        for (JsonObject ap : accessPoints.values()) {
            if (str(device, "id").equals(str(ap, "acuId")) && "ACTIVE".equals(str(ap, "accessPointStatus"))) return true;
        }
        return false;
    }

    private boolean usedBy(String field, String value, String exceptDeviceId) {
        for (JsonObject d : devices.values()) {
            if (value.equalsIgnoreCase(str(d, field)) && !str(d, "id").equals(exceptDeviceId)) return true;
        }
        return false;
    }

    private static List<String> strings(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) return null;
        List<String> out = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    /** The seeded technician (what a test or the start may sign in as). */
    public JsonObject user() {
        return user.deepCopy();
    }
}
