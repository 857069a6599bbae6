package eu.vallalia.dodgefree;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.Facebook;

import java.io.IOException;

// posts a message to the user's wall away from the render and UI threads
public class MyAsyncTask extends AsyncTask<String, Void, String> {

	private Facebook facebook;

	public MyAsyncTask(Facebook facebook, MainActivity activity) {
		this.facebook = facebook;
	}

	@Override
	protected String doInBackground(String... messages) {
		Bundle parameters = new Bundle();
		parameters.putString("message", messages[0]);
		try {
			return facebook.request("me/feed", parameters, "POST");
		} catch (IOException e) {
			Log.e("Facebook", "posting failed", e);
			return null;
		}
	}
}
