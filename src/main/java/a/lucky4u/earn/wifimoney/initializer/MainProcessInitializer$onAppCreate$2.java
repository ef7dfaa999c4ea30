/*
 * Interceptor handed to the ad library that never asks to intercept, since isIntercept always
 * returns false.
 */
package a.lucky4u.earn.wifimoney.initializer;

import com.eltetix.commerce.intercept.Interceptor;

final class MainProcessInitializer$onAppCreate$2 implements Interceptor {
   public static final MainProcessInitializer$onAppCreate$2 INSTANCE = new MainProcessInitializer$onAppCreate$2();

   @Override
   public final boolean isIntercept() {
      return false;
   }
}
