package a.lucky4u.earn.wifimoney.compt

/**
 * Stops the runtime's finalizer watchdog (java.lang.Daemons.FinalizerWatchdogDaemon), which ends the app when a
 * finalizer runs long. Where the runtime has no such daemon or hides it, nothing happens.
 */
object WatchDogKiller {
    @JvmStatic
    fun stopWatchDog() {
        try {
            val daemon = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
            val instance = daemon.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
            daemon.superclass.getDeclaredMethod("stop").apply { isAccessible = true }.invoke(instance)
        } catch (ignored: Throwable) {
        }
    }
}
