/*
 * Uploads bitmaps as OpenGL ES textures with linear filtering and returns the generated names in
 * the same order as the bitmaps.
 */
package eu.vallalia.dodgefree;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

final class TextureLoader {

	public static int[] loadTextures(GL10 gl10, Bitmap textures[]) {
		int[] names = new int[textures.length];
		// One name per bitmap.
		gl10.glGenTextures(names.length, names, 0);
		for (int i = 0; i < names.length; i++) {
			bindTexture(names, i, gl10, textures[i]);
		}
		return names;
	}

	static void bindTexture(int[] names, int index, GL10 gl10, Bitmap bitmap) {
		gl10.glBindTexture(GL10.GL_TEXTURE_2D, names[index]);
		gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// Frees the bitmap's pixels after the upload, so callers cannot use the bitmaps
		// afterwards.
		bitmap.recycle();
	}
}
