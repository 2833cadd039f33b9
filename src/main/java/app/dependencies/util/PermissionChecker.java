/*
 * Requests the two storage permissions and reports the outcome to one waiting callback. request
 * answers at once when both are already held. Otherwise it stores the callback and asks the
 * system, and BaseActivity relays the answer to onRequestPermissionsResult, which clears the
 * stored callback and calls it.
 */
package app.dependencies.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 申请存储权限，结果经 BaseActivity.onRequestPermissionsResult 回到这里
 */
public class PermissionChecker {
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final int REQUEST_CODE = 1314;
    /**
     * Only the latest callback is kept until a result with REQUEST_CODE arrives.
     */
    private static PermissionCallback pending;

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String p : permissions) {
            // One missing permission makes the whole set false; an empty array gives true.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void request(Activity activity, PermissionCallback callback) {
        if (hasPermissions(activity, PERMISSIONS)) {
            callback.onGranted();
            return;
        }
        pending = callback;
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) return;
        PermissionCallback callback = pending;
        // Cleared before the call, so the callback can start a new request and store its own
        // callback.
        pending = null;
        // An empty result array, as an interrupted request gives, counts as denied; otherwise
        // every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
