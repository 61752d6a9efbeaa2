// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services).
// EczaneHaritaActivty only declares a field of this type and never uses it.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
