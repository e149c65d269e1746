/*
 * Stand-in for the Facebook Android SDK's FacebookError, the error type its listeners take.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
