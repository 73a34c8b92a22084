// Stand-in for Firebase Analytics, which no registry here serves: the app only declares a field of it.
package com.google.firebase.analytics;

/**
 * Empty here, lacking getInstance and logEvent.
 */
public class FirebaseAnalytics {
}
