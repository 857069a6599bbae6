/*
 * A TextView whose typeface is loaded at construction from the asset path passed as font.
 */
package eu.vallalia.dodgefree;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class MyTextView extends TextView {

	public MyTextView(Context context, String font) {
		super(context);
		setTypeface(Typeface.createFromAsset(context.getAssets(), font));
	}
}
