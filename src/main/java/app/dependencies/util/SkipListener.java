/*
 * Called when the splash should go on to the next page.
 */
package app.dependencies.util;

public interface SkipListener {
    void skipNextPager();
}
