/* Stand-in for the Kuaishou (快手) ad SDK video play options (none are read). */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
