/*
 * Wraps each JDK http connection in an HttpURLConnection that holds off the real connection until
 * the body, the response or its headers are asked for. install() registers a URL stream handler
 * factory for http whose handler opens the JDK's connection and hands it to a new wrapper, while
 * other protocols keep their default handlers. The wrapper forwards request settings and response
 * reads to the inner connection. It turns on output when the body stream is requested and reads
 * the response before handing out the error stream.
 */
package ro.mellelix.cj_ilfov.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.List;
import java.util.Map;

/**
 * Host part: under Robolectric the app's HttpURLConnection is the JDK's, which differs from
 * Android's in two ways the app relies on. Android's getErrorStream() reads the response first
 * (the JDK's returns null until getInputStream() has run), and Android lets a POST body be written
 * after connect() without setDoOutput(true). This wraps the JDK's http connections to behave as
 * Android's. Needs --add-exports java.base/sun.net.www.protocol.http=ALL-UNNAMED.
 */
public final class AndroidHttp extends HttpURLConnection {
    /**
     * This flag belongs to this class's loader, but the system property set with it is JVM-wide. A
     * second copy of this class therefore also skips the factory registration, which the JDK
     * allows only once per JVM.
     */
    private static boolean installed;
    private final HttpURLConnection inner;

    private AndroidHttp(URL url, HttpURLConnection inner) {
        super(url);
        this.inner = inner;
    }

    /** Installs the wrapper for http URLs once per JVM. */
    public static synchronized void install() throws ReflectiveOperationException {
        if (installed || System.getProperty("cj_ilfov.android_http") != null) return;
        URLStreamHandler jdk = (URLStreamHandler) Class.forName("sun.net.www.protocol.http.Handler")
                .getDeclaredConstructor().newInstance();
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") ? null : new URLStreamHandler() {
            @Override protected URLConnection openConnection(URL u) throws IOException {
                // Rebuilding the URL with the JDK's own handler makes openConnection return the
                // JDK connection instead of coming back through this factory.
                return new AndroidHttp(u, (HttpURLConnection) new URL(null, u.toString(), jdk).openConnection());
            }
        });
        installed = true;
        System.setProperty("cj_ilfov.android_http", "installed");
    }

    /**
     * Only marks this wrapper connected. The inner connection opens later, when a stream or the
     * response is first needed, so the app can still turn on output after calling connect().
     */
    @Override public void connect() { connected = true; }
    @Override public void disconnect() { inner.disconnect(); }
    @Override public boolean usingProxy() { return inner.usingProxy(); }
    @Override public void setRequestMethod(String method) throws java.net.ProtocolException { inner.setRequestMethod(method); }
    @Override public String getRequestMethod() { return inner.getRequestMethod(); }
    @Override public void setRequestProperty(String key, String value) { inner.setRequestProperty(key, value); }
    @Override public void addRequestProperty(String key, String value) { inner.addRequestProperty(key, value); }
    @Override public String getRequestProperty(String key) { return inner.getRequestProperty(key); }
    @Override public void setUseCaches(boolean useCaches) { inner.setUseCaches(useCaches); }
    @Override public void setDoOutput(boolean doOutput) { inner.setDoOutput(doOutput); }
    @Override public void setDoInput(boolean doInput) { inner.setDoInput(doInput); }
    @Override public void setConnectTimeout(int timeout) { inner.setConnectTimeout(timeout); }
    @Override public void setReadTimeout(int timeout) { inner.setReadTimeout(timeout); }
    @Override public void setInstanceFollowRedirects(boolean follow) { inner.setInstanceFollowRedirects(follow); }

    @Override public OutputStream getOutputStream() throws IOException {
        // The JDK refuses setDoOutput once its connection is open, so it is set only while still
        // off, before the first getOutputStream opens the connection.
        if (!inner.getDoOutput()) inner.setDoOutput(true); // the app asks for the stream once per part
        return inner.getOutputStream();
    }

    @Override public InputStream getInputStream() throws IOException { return inner.getInputStream(); }
    @Override public int getResponseCode() throws IOException { return inner.getResponseCode(); }
    @Override public String getResponseMessage() throws IOException { return inner.getResponseMessage(); }
    @Override public String getContentType() { return inner.getContentType(); }
    @Override public int getContentLength() { return inner.getContentLength(); }
    @Override public String getHeaderField(String name) { return inner.getHeaderField(name); }
    @Override public String getHeaderField(int n) { return inner.getHeaderField(n); }
    @Override public String getHeaderFieldKey(int n) { return inner.getHeaderFieldKey(n); }
    @Override public Map<String, List<String>> getHeaderFields() { return inner.getHeaderFields(); }

    @Override public InputStream getErrorStream() {
        try {
            // Reading the response code makes the JDK connection send the request and read the
            // response, after which it holds an error stream for error statuses. If no response
            // can be read, there is none to give.
            inner.getResponseCode();
        } catch (IOException e) {
            return null;
        }
        return inner.getErrorStream();
    }
}
