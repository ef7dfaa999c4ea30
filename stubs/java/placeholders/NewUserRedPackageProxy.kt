/*
 * Build placeholder (not a stand-in): the first commit's ui/functionback/NewUserRedPackageProxy.java, whose home-start
 * flag MainProcessInitializer's Home key hook reads, is not in the build yet (pom <unbuilt>); only that flag is here.
 * Delete this file when ui/functionback comes in.
 */
package a.lucky4u.earn.wifimoney.ui.functionback

class NewUserRedPackageProxy {
    companion object {
        var isHomeStart: Boolean = false
    }
}
