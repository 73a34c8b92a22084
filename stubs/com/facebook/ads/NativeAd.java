// Stand-in for the Facebook Audience Network SDK, which no registry here serves: the app only declares a field of it.
package com.facebook.ads;

/**
 * Empty here, lacking the SDK's loading methods.
 */
public class NativeAd {
}
