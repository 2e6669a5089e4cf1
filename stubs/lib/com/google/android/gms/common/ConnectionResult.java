// Stand-in for Play services' ConnectionResult (only named in a listener's signature).
package com.google.android.gms.common;

public class ConnectionResult {
}
