package com.miroren.lottery.common.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.miroren.lottery.common.R;

/**
 * Runtime permissions by request code; the code is the index into PERMISSIONS and into the hints
 * of R.array.permissions (4 camera, 7 read storage, 8 write storage, 9 pictures).
 */
public class PermissionUtils {

	public static final String[] PERMISSIONS = {
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.GET_ACCOUNTS,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.CALL_PHONE,
			Manifest.permission.CAMERA,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			"android.permission.READ_MEDIA_IMAGES"
	};

	public interface PermissionGrant {
		void onPermissionGranted(int requestCode);
	}

	/**
	 * Calls grant at once when the permission is held, otherwise asks for it; the answer comes to
	 * the activity's onRequestPermissionsResult, which hands it to requestPermissionsResult.
	 */
	public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
		if (activity == null || requestCode < 0 || requestCode >= PERMISSIONS.length)
			return;
		String permission = PERMISSIONS[requestCode];
		if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
			if (grant != null)
				grant.onPermissionGranted(requestCode);
		} else {
			ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
		}
	}

	/**
	 * On a grant calls grant; on a refusal explains why the permission is needed and offers the
	 * app's settings.
	 */
	public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			int[] grantResults, PermissionGrant grant) {
		if (activity == null || requestCode < 0 || requestCode >= PERMISSIONS.length)
			return;
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (grant != null)
				grant.onPermissionGranted(requestCode);
		} else {
			String hint = activity.getResources().getStringArray(R.array.permissions)[requestCode];
			showDialog(activity, hint, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openSettingActivity(activity);
				}
			});
		}
	}

	/**
	 * When notifications are off, explains why (tips) and offers their settings.
	 */
	public static void requestNoficationPermission(final Activity activity, String tips) {
		if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
			showDialog(activity, tips, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openNotificationSettingActivity(activity);
				}
			});
		}
	}

	public static void openNotificationSettingActivity(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
		intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
		activity.startActivity(intent);
	}

	private static void openSettingActivity(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}

	private static void showDialog(Activity activity, String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(R.string.ok, okListener)
				.setNegativeButton(R.string.cancel, null)
				.show();
	}
}
