/*
 * Receives the outcome of PermissionChecker.request, granted or denied.
 */
package app.dependencies.util;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
