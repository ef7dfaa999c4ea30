/*
 * Kotlin function reference to UMSdkHelper.onEvent, used as a two-argument function that the
 * lock-screen StatisticHelper adapter calls for each event.
 */
package a.lucky4u.earn.wifimoney.initializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper;

import java.util.Map;

final class MainProcessInitializer$onAppCreate$6 extends FunctionReference implements Function2 {
   public static final MainProcessInitializer$onAppCreate$6 INSTANCE = new MainProcessInitializer$onAppCreate$6();

   @Override
   public Object invoke(Object eventName, Object data) {
      // Both arguments are cast here, so a non-String name or non-Map data throws
      // ClassCastException before anything is sent.
      this.invoke((String)eventName, (Map<String, String>)data);
      return Unit.INSTANCE;
   }

   public final void invoke(String eventName, Map<String, String> data) {
      UMSdkHelper.onEvent(eventName, data);
   }

   MainProcessInitializer$onAppCreate$6() {
      // Arity 2 matches Function2.
      super(2);
   }

   /**
    * getName, getOwner and getSignature describe the target for Kotlin reflection and reference
    * equality, so they must keep matching UMSdkHelper.onEvent's JVM signature.
    */
   @Override
   public final String getName() {
      return "onEvent";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(UMSdkHelper.class);
   }

   @Override
   public final String getSignature() {
      return "onEvent(Ljava/lang/String;Ljava/util/Map;)V";
   }
}
