package com.renralin.memo.util;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Launcher badge helper.
 */
public class BadgeUtils {

    private BadgeUtils() {
    }

    /**
     * Clears the app's launcher badge: every notification of the app is cancelled (launchers
     * derive the badge from them), and launchers that keep their own counter are told the count is
     * now 0 through the common badge broadcast.
     */
    public static void clearBadge(Context context) {
        if (context == null) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launchIntent != null ? launchIntent.getComponent() : null;
        if (component != null) {
            Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            badgeIntent.putExtra("badge_count", 0);
            badgeIntent.putExtra("badge_count_package_name", context.getPackageName());
            badgeIntent.putExtra("badge_count_class_name", component.getClassName());
            context.sendBroadcast(badgeIntent);
        }
    }
}
