// Stand-in for the obfuscated commons-httpclient 3.x PostMethod, handed on to the real
// commons-httpclient 3.1 PostMethod.
package a.a.a.a.c;

import org.apache.commons.httpclient.methods.PostMethod;

import a.a.a.a.ah;

public class f extends a.a.a.a.v {
    public f(String url) {
        super(new PostMethod(url));
        // The app announces utf-8 ("Charset" header); encode the form body that way.
        method.getParams().setContentCharset("UTF-8");
    }

    /** Sets the form body (application/x-www-form-urlencoded) from the pairs. */
    public void a(ah[] pairs) {
        ((PostMethod) method).setRequestBody(pairs);
    }
}
