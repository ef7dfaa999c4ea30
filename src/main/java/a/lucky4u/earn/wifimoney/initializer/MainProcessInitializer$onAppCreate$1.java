/*
 * Tells the ad library whether a screen belongs to the app: a component counts as inner when its
 * class name starts with the app's package prefix, and a null component or a failed lookup counts
 * as outer.
 */
package a.lucky4u.earn.wifimoney.initializer;

import android.content.ComponentName;

import com.eltetix.commerce.adhelper.InnerActivityChecker;

final class MainProcessInitializer$onAppCreate$1 implements InnerActivityChecker {
   public static final MainProcessInitializer$onAppCreate$1 INSTANCE = new MainProcessInitializer$onAppCreate$1();

   @Override
   public final boolean isInnerActivity(ComponentName componentName) {
      boolean isInnerActivity = false;
      if (componentName != null) {
         try {
            String className = componentName.getClassName();
            // A prefix match, so activities in subpackages also count as inner.
            if (className.startsWith("a.lucky4u.earn.wifimoney")) {
               isInnerActivity = true;
            }
         } catch (Exception ignored) {
         }
      }
      return isInnerActivity;
   }
}
