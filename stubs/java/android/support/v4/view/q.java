// Stand-in for the obfuscated support-library ViewPager.OnPageChangeListener: told the new page.
package android.support.v4.view;

public interface q {
    /** The page at the position became the current one. */
    void a(int position);
}
