// Stand-in for the Play services ConnectionResult.
package com.google.android.gms.common;

public class ConnectionResult {
}
