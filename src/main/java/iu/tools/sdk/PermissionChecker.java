/*
 * Checks and requests the storage-write and phone-state runtime permissions for the splash
 * activities, and can show a dialog that sends the user to the app's settings page.
 * checkSelfPermission yields the missing set, requestPermission asks for it, and the activity's
 * onRequestPermissionsResult then uses canAskAgain to choose between asking again and going on.
 */
package iu.tools.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {
    /**
     * Returns null, not an empty list, when both are granted; otherwise the missing ones, storage
     * first then phone state.
     */
    public static List<String> checkSelfPermission(Activity activity) {

        List<String> list = null;
        boolean exp = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        Log.e("MIU", "have ex:" + exp);
        if (!exp) {
            list = new ArrayList<>();
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        boolean rep = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        Log.e("MIU", "have re:" + rep);
        if (!rep) {
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(Manifest.permission.READ_PHONE_STATE);
        }

        return list;
    }

    /**
     * Copies the list into the array the request API takes; the result goes to the activity's
     * onRequestPermissionsResult with request code 1009.
     */
    public static void requestPermission(Activity activity, List<String> list) {
        String[] per = new String[list.size()];
        for (int x = 0; x < per.length; x++) {
            per[x] = list.get(x);
        }
        ActivityCompat.requestPermissions(activity, per, 1009);
    }

    /**
     * True while the system still shows a request for one of these: it was denied before, but
     * not with "don't ask again".
     */
    public static boolean canAskAgain(Activity activity, List<String> list) {
        // An empty list gives false.
        for (String permission : list) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both buttons leave the current activity: exit finishes it, and settings opens the system
     * page and then finishes it.
     */
    public static void showMissingPermissionDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("帮助");
        builder.setMessage("缺少必用的权限，请点击\"设置\"-\"权限管理\"-打开所需"+"权限");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startAppSettings(activity);
            }
        });
        builder.show();
    }

    private static void startAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the settings screen show this app's details page.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
        activity.finish();
    }
}
