/*
 * Relays each event the ad library reports, with its name and data map unchanged, to
 * UMSdkHelper.onEvent on the calling thread.
 */
package a.lucky4u.earn.wifimoney.initializer;

import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper;

import com.eltetix.commerce.EventListener;

import java.util.Map;

final class MainProcessInitializer$onAppCreate$5 implements EventListener {
   public static final MainProcessInitializer$onAppCreate$5 INSTANCE = new MainProcessInitializer$onAppCreate$5();

   @Override
   public final void onEvent(String eventName, Map<String, String> data) {
      UMSdkHelper.onEvent(eventName, data);
   }
}
