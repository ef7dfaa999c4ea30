/*
 * Gives the ad library the app's install age in milliseconds: the current clock minus the install
 * time AppHelper reports.
 */
package a.lucky4u.earn.wifimoney.initializer;

import android.app.Application;

import com.eltetix.commerce.Analytics;
import com.eltetix.common.utils.AppHelper;

final class MainProcessInitializer$onAppCreate$3 implements Analytics.InstallTimeProvider {
   final Application appContext;

   @Override
   public final long getRealInstalledTime() {
      // Clamped at zero, so a clock set back before the install time yields 0.
      return Math.max(0L, System.currentTimeMillis() - AppHelper.getInstallTime(this.appContext));
   }

   MainProcessInitializer$onAppCreate$3(Application appContext) {
      this.appContext = appContext;
   }
}
