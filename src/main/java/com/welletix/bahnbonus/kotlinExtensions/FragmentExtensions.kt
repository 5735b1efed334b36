package com.welletix.bahnbonus.kotlinExtensions

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment

/**
 * Checks if the user has to be asked for permission
 * The onResult parameter is called with true if the permission has to be asked
 * and with false if the permission does not have to be asked
 */
fun Fragment.checkNotificationPermission(onResult: (askForPermission: Boolean) -> Unit) {
    // && binds tighter than ||. On 33+, this is true only when a rationale is due. Below 33, it is
    // true only when a() is false.
    onResult(
        // Check for notification permission from Tiramisu on
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            // Check if a rationale for the permission should be shown, meaning that the popup to ask
            // for the permission has been declined before
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) ||
            // Check for notifications enabled below TIRAMISU
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            // Check if the notifications are enabled
            !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled(),
    )
}

/**
 * Creates a launcher to be used to ask the user for the [Manifest.permission.POST_NOTIFICATIONS]
 * using [ActivityResultContracts.RequestPermission] and handle the [result][onResult]
 */
fun Fragment.createNotificationPermissionLauncher(onResult: (Boolean) -> Unit) =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { onResult(it) }

/**
 * Creates a launcher to be used to open the notification settings
 * using [ActivityResultContracts.StartActivityForResult] and handle the [result][onResult]
 */
fun Fragment.createNotificationPermissionSettingsLauncher(onResult: (Boolean) -> Unit) =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The activity result code is ignored. a() is read again after the user returns from
        // settings.
        onResult(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled())
    }

/**
 * Requests the notification permission or opens the app notification settings page
 * Depending on the launched intent, either [launcher] or [launcherTiramisu] has to be used
 */
fun Fragment.openNotificationPermissionSettings(
    launcher: ActivityResultLauncher<Intent>,
    launcherTiramisu: ActivityResultLauncher<String>,
) {
    // Check for notification permission from Tiramisu on
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        // Not call the system settings menu for app notifications if the permission has never been
        // asked before
        !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
    ) {
        // Reached on 33+ when no rationale is due, which includes the never-asked case. The answer
        // arrives through launcherTiramisu.
        launcherTiramisu.launch(
            Manifest.permission.POST_NOTIFICATIONS,
        )
    } else {
        // Check for notifications enabled up to TIRAMISU by calling the system settings menu for
        // app notifications.
        val intent = Intent()
        intent.setAction(
            Settings.ACTION_APP_NOTIFICATION_SETTINGS,
        )
        // The settings screen needs this package name to open this app's own page.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        // Used below 33, and on 33+ after a rationale became due.
        launcher.launch(intent)
    }
}
