/*
 * Replacement for the cast SDK's HTTP layer: a small HTTP/1.1 server (one request per connection)
 * and a client for the methods UPnP needs beyond GET and POST (SUBSCRIBE, NOTIFY). Both the
 * control point and the renderer use it.
 */
package com.iqiyi.android.dlna.sdk.dlnahttpserver;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DlnaHttpServer {
    private static final String TAG = "DlnaHttpServer";

    public interface Handler {
        Response handle(Request request);
    }

    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        public InetAddress remote;

        public String header(String name) {
            return headers.get(name.toUpperCase(Locale.US));
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public static class Response {
        public int status;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        /** When set, the body is this file, streamed instead of body. */
        public java.io.File file;

        public Response(int status) {
            this.status = status;
        }

        public Response(int status, String contentType, String text) {
            this.status = status;
            if (text != null) {
                body = text.getBytes(StandardCharsets.UTF_8);
                headers.put("CONTENT-TYPE", contentType);
            }
        }

        public String header(String name) {
            return headers.get(name.toUpperCase(Locale.US));
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /**
     * Threads of the link that don't keep the process alive.
     */
    public static ThreadFactory daemonThreads(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        };
    }

    private final Handler handler;
    private ServerSocket serverSocket;
    private ExecutorService workers;

    public DlnaHttpServer(Handler handler) {
        this.handler = handler;
    }

    /**
     * Listens on address:port (port 0 picks a free one). Returns false when the port can't be
     * bound.
     */
    public synchronized boolean start(InetAddress address, int port) {
        if (serverSocket != null) {
            return true;
        }
        try {
            ServerSocket socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(address, port));
            serverSocket = socket;
        } catch (IOException e) {
            Log.e(TAG, "bind failed: " + e);
            return false;
        }
        workers = Executors.newCachedThreadPool(daemonThreads("DlnaHttpServer-worker"));
        final ServerSocket socket = serverSocket;
        Thread acceptor = new Thread("DlnaHttpServer:" + socket.getLocalPort()) {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        workers.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        });
                    } catch (IOException e) {
                        break;
                    }
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
        return true;
    }

    public synchronized int getPort() {
        return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

    public synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
            workers.shutdownNow();
        }
    }

    private void serve(Socket client) {
        try {
            client.setSoTimeout(10000);
            Request request = new Request();
            request.remote = client.getInetAddress();
            InputStream in = client.getInputStream();
            String start = readLine(in);
            String[] parts = start == null ? new String[0] : start.split(" ");
            if (parts.length < 2) {
                return;
            }
            request.method = parts[0];
            request.path = parts[1];
            readHeaders(in, request.headers);
            request.body = readBody(in, request.headers);
            Response response;
            try {
                response = handler.handle(request);
            } catch (RuntimeException e) {
                Log.e(TAG, "handler failed: " + e);
                response = new Response(500);
            }
            if (response.file != null) {
                writeFile(client.getOutputStream(), "HTTP/1.1 " + response.status + " " + reason(response.status), response.headers, response.file,
                        !"HEAD".equals(request.method));
            } else {
                write(client.getOutputStream(), "HTTP/1.1 " + response.status + " " + reason(response.status), response.headers, response.body);
            }
        } catch (IOException e) {
            Log.w(TAG, "request failed: " + e);
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Sends one request and reads the answer; null when the host can't be reached.
     */
    public static Response send(String url, String method, Map<String, String> headers, byte[] body, int timeoutMs) {
        try {
            URL u = new URL(url);
            int port = u.getPort() == -1 ? 80 : u.getPort();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(u.getHost(), port), timeoutMs);
                socket.setSoTimeout(timeoutMs);
                Map<String, String> all = new LinkedHashMap<>();
                all.put("HOST", u.getHost() + ":" + port);
                all.put("CONNECTION", "close");
                if (headers != null) {
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        all.put(e.getKey().toUpperCase(Locale.US), e.getValue());
                    }
                }
                String path = u.getFile().isEmpty() ? "/" : u.getFile();
                write(socket.getOutputStream(), method + " " + path + " HTTP/1.1", all, body == null ? new byte[0] : body);
                InputStream in = socket.getInputStream();
                String status = readLine(in);
                String[] parts = status == null ? new String[0] : status.split(" ");
                if (parts.length < 2) {
                    return null;
                }
                Response response = new Response(Integer.parseInt(parts[1]));
                readHeaders(in, response.headers);
                response.body = readBody(in, response.headers);
                return response;
            }
        } catch (IOException | NumberFormatException e) {
            Log.w(TAG, method + " " + url + " failed: " + e);
            return null;
        }
    }

    /**
     * The local address a socket to host would use, so an event callback names an address the
     * host can reach.
     */
    public static InetAddress localAddressFor(String host, int port) {
        try (java.net.DatagramSocket probe = new java.net.DatagramSocket()) {
            probe.connect(InetAddress.getByName(host), port);
            return probe.getLocalAddress();
        } catch (IOException e) {
            return InetAddress.getLoopbackAddress();
        }
    }

    private static void write(OutputStream out, String startLine, Map<String, String> headers, byte[] body) throws IOException {
        StringBuilder sb = new StringBuilder(startLine).append("\r\n");
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (!"CONTENT-LENGTH".equals(e.getKey())) {
                sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            }
        }
        sb.append("CONTENT-LENGTH: ").append(body.length).append("\r\n\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private static void writeFile(OutputStream out, String startLine, Map<String, String> headers, java.io.File file, boolean withBody) throws IOException {
        StringBuilder sb = new StringBuilder(startLine).append("\r\n");
        for (Map.Entry<String, String> e : headers.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        sb.append("CONTENT-LENGTH: ").append(file.length()).append("\r\n\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        if (withBody) {
            try (InputStream in = new java.io.FileInputStream(file)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void readHeaders(InputStream in, Map<String, String> headers) throws IOException {
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toUpperCase(Locale.US), line.substring(colon + 1).trim());
            }
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        String length = headers.get("CONTENT-LENGTH");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        if (length != null) {
            int remaining = Integer.parseInt(length.trim());
            while (remaining > 0) {
                int n = in.read(buffer, 0, Math.min(buffer.length, remaining));
                if (n == -1) {
                    break;
                }
                body.write(buffer, 0, n);
                remaining -= n;
            }
        }
        return body.toByteArray();
    }

    private static String reason(int status) {
        switch (status) {
            case 200:
                return "OK";
            case 400:
                return "Bad Request";
            case 404:
                return "Not Found";
            case 412:
                return "Precondition Failed";
            default:
                return "Error";
        }
    }
}
