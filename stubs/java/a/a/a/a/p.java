// Stand-in for the obfuscated commons-httpclient 3.x HttpClient, handed on to the real
// commons-httpclient 3.1 HttpClient. Honours the JVM properties http.proxyHost/http.proxyPort.
package a.a.a.a;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;

public class p {
    private final HttpClient client = new HttpClient();

    public p() {
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null && !proxyHost.isEmpty()) {
            int proxyPort = Integer.parseInt(System.getProperty("http.proxyPort", "80").trim());
            client.getHostConfiguration().setProxy(proxyHost, proxyPort);
        }
    }

    /** The client's parameters. */
    public HttpClientParams a() {
        return client.getParams();
    }

    /** Executes the method and returns its status code. */
    public int a(v method) throws IOException {
        return client.executeMethod(method.method);
    }

    /** The connection manager. */
    public ConnectionManager b() {
        return new ConnectionManager(client.getHttpConnectionManager().getParams());
    }

    /** The connection manager: its {@link #a()} gives its parameters. */
    public static class ConnectionManager {
        private final Params params;

        ConnectionManager(HttpConnectionManagerParams params) {
            this.params = new Params(params);
        }

        public Params a() {
            return params;
        }
    }

    /** The connection manager's parameters: timeouts in milliseconds. */
    public static class Params {
        private final HttpConnectionManagerParams params;

        Params(HttpConnectionManagerParams params) {
            this.params = params;
        }

        /** Socket (read) timeout. */
        public void a(int millis) {
            params.setSoTimeout(millis);
        }

        /** Connect timeout. */
        public void b(int millis) {
            params.setConnectionTimeout(millis);
        }
    }
}
