/*
 * Posts a message to a Facebook wall through the Facebook Android SDK, reusing a saved access
 * token when it can. share first loads the token and expiry from private shared preferences into
 * the Facebook object. If that session is valid it posts at once; otherwise it opens the authorize
 * dialog on the UI thread. LoginDialogListener saves the new credentials on success and posts the
 * remembered message, or shows a toast on failure or cancel. Each post is handed to MyAsyncTask.
 */
package eu.vallalia.dodgefree;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class FaceBookHelper {
	
	
   private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
   private static final String[] PERMISSIONS =   new String[] {"publish_stream"};
   private static final String TOKEN = "access_token";
   private static final String EXPIRES = "expires_in";
   private static final String KEY = "facebook-credentials";

   private Facebook facebook;
   private MainActivity activity;
   private String messageToPost;
   int mAuthAttempts;
   String fragennummerstring2;
   String endstring;
   String fragennummerstring;
   TextView fbtext;
   
   public FaceBookHelper(MainActivity mainActivity) {
               
	   activity = mainActivity;
       facebook = new Facebook(APP_ID);
   }

   public void share(String message){
       this.restoreCredentials(facebook);
       // Stored in a field because the login listener posts it later, after the dialog finishes.
       this.messageToPost = message;
       
       if(!facebook.isSessionValid()){
       		// the login dialog runs on the UI thread's looper, not the caller's
       		activity.runOnUiThread(new Runnable() {
       			public void run() {
       				loginAndPostToWall(messageToPost);
       			}
       		});
      }
       else{
            postToWall(messageToPost);
       }
	}
   
   
   public boolean saveCredentials(Facebook facebook){
	   SharedPreferences.Editor editor = activity.getApplicationContext().
	            getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
	    	editor.putString(TOKEN, facebook.getAccessToken());
	    	editor.putLong(EXPIRES, facebook.getAccessExpires());
       // commit writes synchronously and returns whether the values were stored.
       return editor.commit();
   }
   
   public boolean restoreCredentials(Facebook facebook){
       SharedPreferences sharedPreferences = activity.getApplicationContext().
               getSharedPreferences(KEY, Context.MODE_PRIVATE);
       // With nothing saved yet, the defaults are a null token and an expiry of 0, which is the
       // state a first login starts from.
       facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
       facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
       return facebook.isSessionValid();
   }

   public void loginAndPostToWall(String message){ 	
       // The message argument is not used here; the listener posts messageToPost instead.
       facebook.authorize(activity, PERMISSIONS, -1, new LoginDialogListener());
     
   }
   public void postToWall(String message){  
       new MyAsyncTask(facebook,activity).execute(message);
   }
   
  
   class LoginDialogListener implements Facebook.DialogListener {
       public void onComplete(Bundle values) {
           saveCredentials(facebook);
           // messageToPost stays null when login was started by calling loginAndPostToWall
           // directly, before any share call, so nothing is posted then.
           if(messageToPost != null){
               postToWall(messageToPost);
           }
       }
        
       public void onFacebookError(FacebookError error) {
           showToast("Authentication with Facebook failed!");
       }
       public void onError(DialogError error) {
           showToast("Authentication with Facebook failed!");
       }
       public void onCancel() {
           showToast("Authentication with Facebook cancelled!");
       }
   }
   
   
   private void showToast(String message){
	   Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
   }
}
