// Stand-in for the obfuscated support-library PagerAdapter: the members the app's adapter
// overrides.
package android.support.v4.view;

import android.view.View;

public abstract class e {
    /** Creates the page at the position (adding its view to the container); returns its key. */
    public abstract Object a(View container, int position);

    /** The number of pages. */
    public abstract int a();

    /** Removes the page at the position from the container. */
    public abstract void b(View container, int position);

    /** Whether the view is the page with this key. */
    public abstract boolean a(View view, Object key);
}
