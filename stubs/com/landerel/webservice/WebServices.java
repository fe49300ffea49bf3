/*
 * Stand-in for the program's web services (content, search, configuration, account state, the
 * voice gateway), which can't be had here: a small HTTP server on this machine that answers from
 * the catalog in catalog.json beside this file and from each request, and keeps the state that
 * requests set (history, queue, collections, bindings...) in memory. The program reaches it
 * through the setting web.services.host / web.services.port (common.utils.URLEnviroment).
 *
 * Endpoints live in one class per area (ContentService, ConfigService, StateService,
 * VoiceGateway); an area registers its paths in register(WebServices). Another area adds its own
 * class and one line in AREAS.
 */
package com.landerel.webservice;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class WebServices {
    private static final String TAG = "WebServices";

    /** The areas whose endpoints the server answers. */
    private static final Area[] AREAS = {new ContentService(), new ConfigService(), new StateService(), new VoiceGateway(),
            new CarrierChannel(), new VipBilling(), new PassportHost(), new CloudDiskSignIn(), new ArScanService()};

    /** A group of endpoints. */
    public interface Area {
        void register(WebServices server);
    }

    /**
     * One endpoint: its answer is turned into JSON (a String is sent as it is; null is an empty
     * body, as statistics get).
     */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    private static WebServices sServer;

    private final Catalog mCatalog = Catalog.load();
    private final Map<String, Endpoint> mExact = new LinkedHashMap<>();
    private final Map<String, Endpoint> mPrefixes = new LinkedHashMap<>();
    private final Gson mGson = new Gson();
    private HttpServer mHttp;

    private WebServices() {
        for (Area area : AREAS) {
            area.register(this);
        }
        onPrefix("stats/", request -> null);
        onPrefix("img/", request -> placeholder(request.path));
        onPrefix("page/", request -> page(request.path));
    }

    /**
     * Starts the one server at host:port when host is this machine, unless it runs already; port 0
     * takes a free port. Returns the port it listens on, or the port given when another program
     * holds it (that one answers), or -1 when host is another machine.
     */
    public static synchronized int startIfLocal(String host, int port) {
        if (sServer != null) {
            return sServer.mHttp.getAddress().getPort();
        }
        try {
            InetAddress address = InetAddress.getByName(host);
            if (!(address.isLoopbackAddress() || address.isAnyLocalAddress() || NetworkInterface.getByInetAddress(address) != null)) {
                return -1;
            }
            WebServices server = new WebServices();
            server.mHttp = HttpServer.create(new InetSocketAddress(address, port), 0);
            server.mHttp.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "web-services");
                thread.setDaemon(true);
                return thread;
            }));
            server.mHttp.createContext("/", server::handle);
            server.mHttp.start();
            sServer = server;
            Log.i(TAG, "web services on " + host + ":" + server.mHttp.getAddress().getPort());
            return server.mHttp.getAddress().getPort();
        } catch (BindException e) {
            Log.w(TAG, "web services not started: " + host + ":" + port + " is taken");
            return port;
        } catch (IOException e) {
            Log.w(TAG, "web services not started: " + e);
            return -1;
        }
    }

    public Catalog catalog() {
        return mCatalog;
    }

    /** Answers path (without its leading "/"), whatever the method. */
    public void on(String path, Endpoint endpoint) {
        mExact.put(path, endpoint);
    }

    /** Answers every path that starts with prefix, unless an exact path matches. */
    public void onPrefix(String prefix, Endpoint endpoint) {
        mPrefixes.put(prefix, endpoint);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Endpoint endpoint = find(request.path);
            Object answer = endpoint == null
                    ? error("no endpoint " + request.path)
                    : endpoint.answer(request);
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = request.path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
            } else {
                // Relative picture, page and AR model addresses of the catalog become this server's.
                String base = "\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                body = answer == null ? new byte[0]
                        : (answer instanceof String ? (String) answer : mGson.toJson(answer))
                        .replace("\"img/", base + "img/").replace("\"page/", base + "page/").replace("\"ar/", base + "ar/").getBytes(StandardCharsets.UTF_8);
            }
            Log.d(TAG, request.method + " /" + request.path + " -> " + body.length + " bytes");
        } catch (Exception e) {
            Log.w(TAG, request.method + " /" + request.path + " failed", e);
            body = mGson.toJson(error(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        // Always 2xx: the program's retry interceptor retries other codes.
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Endpoint find(String path) {
        Endpoint endpoint = mExact.get(path);
        if (endpoint == null) {
            for (Map.Entry<String, Endpoint> prefix : mPrefixes.entrySet()) {
                if (path.startsWith(prefix.getKey())) {
                    return prefix.getValue();
                }
            }
        }
        return endpoint;
    }

    /** A catalog item's web page: its title and description. */
    private byte[] page(String path) {
        String id = path.replaceAll("^page/|\\.html$", "");
        JsonObject album = mCatalog.album(id);
        String title = album == null ? id : Catalog.text(album, "title");
        String description = album == null ? "" : Catalog.text(album, "description");
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + description + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A placeholder picture: one solid colour, told apart by its name. */
    private static byte[] placeholder(String name) throws IOException {
        int width = 16;
        int height = 9;
        int rgb = 0x404040 | (name.hashCode() & 0x7f7f7f);
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            pixels.write(0);
            for (int x = 0; x < width; x++) {
                pixels.write(rgb >> 16);
                pixels.write(rgb >> 8);
                pixels.write(rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2);
        chunk(png, "IHDR", header.array());
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream out = new java.util.zip.DeflaterOutputStream(deflated)) {
            out.write(pixels.toByteArray());
        }
        chunk(png, "IDAT", deflated.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(type.getBytes(StandardCharsets.US_ASCII));
        png.write(data);
        png.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** {code, msg} of a request the services can't answer. */
    public static JsonObject error(String msg) {
        JsonObject error = new JsonObject();
        error.addProperty("code", "E00001");
        error.addProperty("msg", msg);
        return error;
    }

    /** One request: its path, query, and body as JSON, form or multipart fields. */
    public static final class Request {
        public final String method;
        /** Without the leading "/" and without the query. */
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        /** Fields of a form or multipart body. */
        public final Map<String, String> form = new LinkedHashMap<>();
        public final byte[] body;
        /** The caller's address. */
        public final String remote;
        private JsonElement mJson;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "").replaceAll("/{2,}", "/");
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            body = readAll(exchange.getRequestBody());
            remote = exchange.getRemoteAddress().getAddress().getHostAddress();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("multipart/")) {
                parseMultipart(text, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text, form);
            }
        }

        /** A field of the query, the form, or the JSON body's top level; null when absent. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            JsonElement value = json().isJsonObject() ? json().getAsJsonObject().get(name) : null;
            return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        public String param(String name, String fallback) {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The body as JSON; an empty object when it is none. */
        public JsonElement json() {
            if (mJson == null) {
                try {
                    mJson = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    mJson = null;
                }
                if (mJson == null || mJson.isJsonNull()) {
                    mJson = new JsonObject();
                }
            }
            return mJson;
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null) {
                return;
            }
            for (String pair : text.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        private void parseMultipart(String text, String boundary) {
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                String head = split < 0 ? "" : part.substring(0, split);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    form.put(name.group(1), part.substring(split + 4).replaceAll("\r\n$", ""));
                }
            }
        }

        private static String decode(String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (IOException | IllegalArgumentException e) {
                return text;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
