/*
 * Stand-in for GMS ConnectionResult: the status codes the app compares with.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
