// Stand-in for the Pgyer update service. No service is reachable, so a check answers "no update",
// unless a test has set an available version with setAvailableForTest. The listener is called
// later on the main thread, as an answer from the service would be.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pgyersdk.PgyerActivityManager;
import com.pgyersdk.update.javabean.AppBean;

public class PgyUpdateManager {
    private static AppBean available;

    /** For tests: the version the next checks find (null: no update). */
    public static void setAvailableForTest(AppBean appBean) {
        available = appBean;
    }

    /** Opens the download URL for viewing through the current activity, if there is one. */
    public static void downLoadApk(String downloadURL) {
        Activity activity = PgyerActivityManager.getCurrentActivity();
        if (activity != null) activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)));
    }

    public static class Builder {
        private UpdateManagerListener listener;

        /** setForced, setUserCanRetry and setDeleteHistroyApk shape the service's own update
         * dialog and download, which the listener replaces here: they change nothing. */
        public Builder setForced(boolean forced) {
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistroyApk) {
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starts the check. */
        public void register() {
            AppBean appBean = available;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (appBean != null) listener.onUpdateAvailable(appBean);
                else listener.onNoUpdateAvailable();
            });
        }
    }
}
