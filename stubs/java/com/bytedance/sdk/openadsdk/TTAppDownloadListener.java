/* Stand-in for the Pangle app-download listener type (never called: nothing is downloaded). */
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
