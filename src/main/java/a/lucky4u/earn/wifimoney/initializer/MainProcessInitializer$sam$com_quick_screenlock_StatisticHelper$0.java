/*
 * Adapts a Kotlin two-argument function to the lock-screen SDK's StatisticHelper interface,
 * passing each event's name and data straight to it and dropping its return value.
 */
package a.lucky4u.earn.wifimoney.initializer;

import kotlin.jvm.functions.Function2;

import com.quick.screenlock.StatisticHelper;

import java.util.Map;

final class MainProcessInitializer$sam$com_quick_screenlock_StatisticHelper$0 implements StatisticHelper {
   private final Function2 function;

   MainProcessInitializer$sam$com_quick_screenlock_StatisticHelper$0(Function2 function) {
      this.function = function;
   }

   @Override
   public final void onEvent(String eventName, Map<String, String> data) {
      this.function.invoke(eventName, data);
   }
}
