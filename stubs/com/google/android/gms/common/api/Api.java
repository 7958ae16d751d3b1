// Stand-in for the Google Play Services API client (not served here): names an API a client can be built with, configured by options of type O.
package com.google.android.gms.common.api;

public final class Api<O> {
}
