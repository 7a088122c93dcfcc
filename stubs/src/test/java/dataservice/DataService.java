/*
 * Stand-in for the app's remote data services (update check, banners, videos, image hosts and the
 * cricket data service), which can't be had here. Test-side only: it is not compiled into the app.
 *
 * It answers every http(s) request the JVM makes, in-process, through a URL stream handler factory
 * installed once per JVM: the app's own network code (Volley, network.HttpClient, Glide) runs
 * unchanged. A request is answered from the documents given to serve(), keyed by the exact URL asked
 * for, whatever the method; else from a file in the folder given to serveFolder(), named by the
 * SHA-256 (hex) of the URL plus ".json", ".html" or ".png"; any other URL gets 404, reported on
 * stderr by its digest only. No request leaves this machine.
 *
 * Its state lives in JDK objects held in the system properties, so that every Robolectric sandbox
 * class loader sees the same documents and request log.
 */
package dataservice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class DataService {
    private static final String DOCS = "dataservice.documents";
    private static final String LOG = "dataservice.requests";
    private static final String FOLDER = "dataservice.folder";

    private DataService() {
    }

    /** Routes every http(s) request of this JVM to the stand-in (once per JVM) and forgets all documents. */
    public static synchronized void install() {
        if (!System.getProperties().containsKey(DOCS)) {
            System.getProperties().put(DOCS, new ConcurrentHashMap<String, Object[]>());
            System.getProperties().put(LOG, Collections.synchronizedList(new ArrayList<String[]>()));
            URL.setURLStreamHandlerFactory(protocol ->
                    "http".equals(protocol) || "https".equals(protocol) ? new Handler() : null);
        }
        documents().clear();
        requests().clear();
        System.getProperties().remove(FOLDER);
    }

    /** Answers requests for exactly this URL with this body and content type. */
    public static void serve(String url, String contentType, String body) {
        documents().put(url, new Object[]{contentType, body.getBytes(StandardCharsets.UTF_8)});
    }

    public static void serveJson(String url, String body) {
        serve(url, "application/json", body);
    }

    /** Answers requests whose URL has no document from the files of this folder, named by the URL's digest. */
    public static void serveFolder(File folder) {
        System.getProperties().put(FOLDER, folder.getAbsolutePath());
    }

    /** The requests made so far, each {method, url, body}. */
    public static List<String[]> requests() {
        @SuppressWarnings("unchecked")
        List<String[]> log = (List<String[]>) System.getProperties().get(LOG);
        return log;
    }

    /** The request bodies sent to this URL, in order. */
    public static List<String> bodiesSentTo(String url) {
        List<String> bodies = new ArrayList<>();
        synchronized (requests()) {
            for (String[] r : requests()) {
                if (r[1].equals(url)) {
                    bodies.add(r[2]);
                }
            }
        }
        return bodies;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object[]> documents() {
        return (Map<String, Object[]>) System.getProperties().get(DOCS);
    }

    public static String digest(String url) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(url.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object[] lookUp(String url) throws IOException {
        Object[] doc = documents().get(url);
        String folder = (String) System.getProperties().get(FOLDER);
        if (doc == null && folder != null) {
            String name = digest(url);
            String[][] types = {{".json", "application/json"}, {".html", "text/html"}, {".png", "image/png"}};
            for (String[] type : types) {
                File file = new File(folder, name + type[0]);
                if (file.isFile()) {
                    return new Object[]{type[1], Files.readAllBytes(file.toPath())};
                }
            }
        }
        if (doc == null) {
            System.err.println("data service stand-in: 404, no document for sha256 " + digest(url));
        }
        return doc;
    }

    private static final class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL u) {
            return new Connection(u);
        }
    }

    private static final class Connection extends HttpURLConnection {
        private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        private Object[] document;
        private boolean answered;

        Connection(URL url) {
            super(url);
        }

        @Override
        public void connect() {
            connected = true;
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public OutputStream getOutputStream() {
            // Unlike the JDK's connection, writing a body does not turn a GET into a POST, so the
            // logged method stays as it was set.
            doOutput = true;
            return sent;
        }

        private synchronized void answer() throws IOException {
            if (!answered) {
                answered = true;
                String url = getURL().toString();
                requests().add(new String[]{getRequestMethod(), url, sent.toString(StandardCharsets.UTF_8)});
                document = lookUp(url);
                // Only 200 or 404 are set here; no redirects or server errors are played back.
                responseCode = document == null ? HTTP_NOT_FOUND : HTTP_OK;
                responseMessage = document == null ? "Not Found" : "OK";
            }
        }

        private byte[] body() {
            return document == null ? "Not Found".getBytes(StandardCharsets.UTF_8) : (byte[]) document[1];
        }

        @Override
        public int getResponseCode() throws IOException {
            answer();
            return responseCode;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            answer();
            if (document == null) {
                throw new FileNotFoundException(getURL().getPath());
            }
            return new ByteArrayInputStream(body());
        }

        @Override
        public InputStream getErrorStream() {
            return document == null && answered ? new ByteArrayInputStream(body()) : null;
        }

        @Override
        public String getContentType() {
            return document == null ? "text/plain" : (String) document[0];
        }

        @Override
        public int getContentLength() {
            return body().length;
        }

        @Override
        public long getContentLengthLong() {
            return body().length;
        }

        @Override
        public String getHeaderField(String name) {
            List<String> values = getHeaderFields().get(name);
            return values == null ? null : values.get(0);
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            try {
                answer();
            } catch (IOException e) {
                return Collections.emptyMap();
            }
            // Only these two headers; any other header name gives null from getHeaderField.
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            headers.put("Content-Type", Collections.singletonList(getContentType()));
            headers.put("Content-Length", Collections.singletonList(String.valueOf(body().length)));
            return headers;
        }
    }
}
