/* Stand-in for Facebook's old Android SDK: an error that Facebook's service answers with. */
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
