/*
 * Ad interceptor for the ad library whose interceptor() always returns false, so it never asks to
 * intercept.
 */
package a.lucky4u.earn.wifimoney.initializer;

import com.eltetix.commerce.adhelper.AdInterceptor;

final class MainProcessInitializer$onAppCreate$7 implements AdInterceptor {
   public static final MainProcessInitializer$onAppCreate$7 INSTANCE = new MainProcessInitializer$onAppCreate$7();

   @Override
   public final boolean interceptor() {
      return false;
   }
}
