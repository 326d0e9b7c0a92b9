// Stand-in for the obfuscated commons-httpclient 3.x HttpMethodBase (the common type of GET and
// POST): the members the app calls, handed on to the real commons-httpclient 3.1.
package a.a.a.a;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpMethodBase;

public abstract class v {
    protected final HttpMethodBase method;

    protected v(HttpMethodBase method) {
        this.method = method;
    }

    /** Adds a request header. */
    public void a(String name, String value) {
        method.addRequestHeader(name, value);
    }

    /** Sets (replaces) a request header. */
    public void b(String name, String value) {
        method.setRequestHeader(name, value);
    }

    /** The response status code. */
    public int f() {
        return method.getStatusCode();
    }

    /** The response body stream. */
    public InputStream g() throws IOException {
        return method.getResponseBodyAsStream();
    }

    /** Aborts the request. */
    public void h() {
        method.abort();
    }

    /** Releases the connection. */
    public void i() {
        method.releaseConnection();
    }

    /** The response Content-Length, or -1 when unknown. */
    public long q() {
        return method.getResponseContentLength();
    }
}
