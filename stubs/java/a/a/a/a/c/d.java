// Stand-in for the obfuscated commons-httpclient 3.x GetMethod, handed on to the real
// commons-httpclient 3.1 GetMethod.
package a.a.a.a.c;

import org.apache.commons.httpclient.methods.GetMethod;

public class d extends a.a.a.a.v {
    public d(String url) {
        super(new GetMethod(url));
    }
}
