// Stands in for XXPermissions (com.hjq.permissions, the runtime-permission request library, not on
// Maven Central): with(activity).permission(list).request(callback) answers at once when every
// permission is already granted, and else asks the system through the activity's result registry;
// startPermissionActivity opens the app's details page in the system settings.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class XXPermissions {
    private static int nextKey;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            // A plain Activity gets onDenied here with no system prompt shown, unlike
            // XXPermissions, which can request permissions from any activity.
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (!(activity instanceof ComponentActivity)) {
            callback.onDenied(denied, false);
            return;
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + (nextKey++), new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> refused = new ArrayList<>();
                    for (String p : permissions) {
                        if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED
                                || Boolean.TRUE.equals(result.get(p))) granted.add(p);
                        else refused.add(p);
                    }
                    if (!granted.isEmpty()) callback.onGranted(granted, refused.isEmpty());
                    // doNotAskAgain is always false in this stub, whereas XXPermissions reports
                    // whether a refused permission is denied for good.
                    if (!refused.isEmpty()) callback.onDenied(refused, false);
                });
        launcher[0].launch(denied.toArray(new String[0]));
    }

    /**
     * The permissions argument is ignored in this stub and the app details page always opens,
     * while XXPermissions picks a settings page that matches the permissions it is given.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        activity.startActivity(settingsIntent(activity));
    }

    public static void startPermissionActivity(Activity activity, String[]... permissions) {
        activity.startActivity(settingsIntent(activity));
    }

    public static void startPermissionActivity(Fragment fragment, String... permissions) {
        fragment.startActivity(settingsIntent(fragment.requireContext()));
    }

    private static Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
    }
}
