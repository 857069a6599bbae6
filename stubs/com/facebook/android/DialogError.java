/* Stand-in for Facebook's old Android SDK: the error of a failed sign-in dialog. */
package com.facebook.android;

public class DialogError extends Throwable {
}
