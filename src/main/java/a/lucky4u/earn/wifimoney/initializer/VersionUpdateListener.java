package a.lucky4u.earn.wifimoney.initializer;

import a.lucky4u.earn.wifimoney.config.RemoteConfigManager;

import com.eltetix.common.utils.AppHelper;

/**
 * Told by the common service when the app starts in a new version: the remote configs kept by the
 * old version are asked again.
 */
final class VersionUpdateListener implements AppHelper.UpdateListener {

    @Override
    public void onVersionUpdate(int oldVersionCode, int newVersionCode) {
        RemoteConfigManager.getInstance().refresh();
    }
}
