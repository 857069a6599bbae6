/*
 * Holds one 2D triangle in direct, native-order buffers and draws it textured with OpenGL ES 1.0
 * calls. LoadFromAsset decodes an asset image into a bitmap, creates a GL texture and uploads the
 * pixels into it. Draw resets the current matrix, translates and scales to the given rectangle and
 * then calls draw, which binds that texture and submits the triangle. LoadFromAsset must run on
 * the GL thread before drawing; until then textures[0] is 0, and draw binds texture name 0.
 */
package eu.vallalia.dodgefree;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLTriangle 
{
	/**
	 * Two floats per vertex (x, y); the apex is at y 1 and the base at y -2, so the shape is 3
	 * units tall before scaling.
	 */
	private float vertices[] = {
			0 , 1,
		    1 ,-2,
		    -1 ,-2
			
	};
	private short[] pIndex = {
			0,1,2
	};
	private int textures[] = new int[1];
	private FloatBuffer vertBuff;
	private ShortBuffer pBuff;
	private int bitmapWidth;
	private int bitmapHeight;
	
	public GLTriangle()
	{
		
		
		// 4 bytes per float; GL pointer calls read from direct buffers in native byte order.
		ByteBuffer bBuff = ByteBuffer.allocateDirect(vertices.length*4);
		bBuff.order(ByteOrder.nativeOrder());
		this.vertBuff = bBuff.asFloatBuffer();//vertbuff =byte buffer für floats
		this.vertBuff.put(vertices);
		this.vertBuff.position(0);
		
		ByteBuffer pbBuff = ByteBuffer.allocateDirect(pIndex.length*2);
		pbBuff.order(ByteOrder.nativeOrder());
		this.pBuff = pbBuff.asShortBuffer();//gleiches byte buffer
		this.pBuff.put(pIndex);
		// Rewinds to the start so GL reads from the first index, not from the end left by put.
		this.pBuff.position(0);
	}
	
	public void draw(GL10 gl)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textures[0]);
		gl.glFrontFace(GL10.GL_CW);
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// Size 2 matches the two coordinates stored per vertex.
		gl.glVertexPointer(2,GL10.GL_FLOAT, 0, this.vertBuff);
		gl.glDrawElements(GL10.GL_TRIANGLES, pIndex.length, GL10.GL_UNSIGNED_SHORT, this.pBuff);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
	
	public void Draw(GL10 gl,int X,int Y,int Width,int Height)
	{
		gl.glLoadIdentity();
		gl.glTranslatef(X, Y, 0);
		// A Height of 10 turns the 3-unit triangle into 30 units; z is scaled to 0, which flattens
		// depth.
		gl.glScalef(Width, Height, 0);
	
		draw(gl);
	}
	
	
	public void LoadFromAsset(GL10 gl, Context c, String Path)
	{
		AssetManager assetManager = c.getAssets(); //Loads the AssetManager
		InputStream istr = null; //Initializes the InputStream
		try {istr = assetManager.open(Path);} catch (IOException e) {e.printStackTrace();} //Opens the filepath
		Log.e("ERROR", "LOADFROMASSET(), OPEN PATH");

		Bitmap bitmap; //Creates a bitmap
		bitmap = BitmapFactory.decodeStream(istr); //Decodes the InputStream to a bitmap
		try {istr.close();} catch (IOException e) {e.printStackTrace();} //Closes the InputStream
		
		this.bitmapHeight = bitmap.getHeight();
		this.bitmapWidth = bitmap.getWidth();

		//OpenGL stuff...
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		// Nearest filtering for minification and linear for magnification; neither needs mipmaps,
		// so uploading level 0 alone is enough.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
						 GL10.GL_TEXTURE_MIN_FILTER,
						 GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
						 GL10.GL_TEXTURE_MAG_FILTER, 
						 GL10.GL_LINEAR);
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// The pixels are already in the GL texture, so the bitmap's memory can be released.
		bitmap.recycle();
	}
}
