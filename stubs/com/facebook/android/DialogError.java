/*
 * Stand-in for the Facebook Android SDK's DialogError, the error type its dialog listeners take.
 */
package com.facebook.android;

public class DialogError extends Throwable {
}
