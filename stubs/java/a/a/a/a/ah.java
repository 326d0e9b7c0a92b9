// Stand-in for the obfuscated commons-httpclient 3.x NameValuePair: a form pair, handed on to the
// real commons-httpclient 3.1 class.
package a.a.a.a;

import org.apache.commons.httpclient.NameValuePair;

public class ah extends NameValuePair {
    public ah() {
    }

    /** Sets the name. */
    public void d(String name) {
        setName(name);
    }

    /** Sets the value. */
    public void e(String value) {
        setValue(value);
    }
}
