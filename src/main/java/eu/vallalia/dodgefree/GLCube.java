package eu.vallalia.dodgefree;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLCube 
{
	private float vertices[] = {
			
			1f,1f,-1f,//oben schräg hinten rechts
			1f,-1f,-1f,//unten schräg hinten rechts
			-1f,-1f,-1f,//unten schräg hinten links
			-1f,1f,-1f,//oben schräg hinten links
			1f,1f,1f, //oben schräg vorne rechts
			1f,-1f,1f,//unten schräg vorne rechts
			-1f,-1f,1f,//unten schräg vorne links
			-1f,1f,1f//oben schräg vorne links
	};
	private short[] pIndex = {
			
			3,4,0,0,4,1,3,0,1,
			3,7,4,7,6,4,7,3,6,
			
			
			3,1,2,1,6,2,6,3,2,
			1,4,5,5,6,1,6,5,4
	};
	
	private FloatBuffer vertBuff;
	private ShortBuffer pBuff;
	
	public GLCube()
	{
		ByteBuffer bBuff = ByteBuffer.allocateDirect(vertices.length*4);
		bBuff.order(ByteOrder.nativeOrder());
		this.vertBuff = bBuff.asFloatBuffer();//vertbuff =byte buffer für floats
		this.vertBuff.put(vertices);
		this.vertBuff.position(0);
		
		ByteBuffer pbBuff = ByteBuffer.allocateDirect(pIndex.length*2);
		pbBuff.order(ByteOrder.nativeOrder());
		this.pBuff = pbBuff.asShortBuffer();//gleiches byte buffer
		this.pBuff.put(pIndex);
		this.pBuff.position(0);
	}
	
	public void draw(GL10 gl)
	{
		
		gl.glFrontFace(GL10.GL_CW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace(GL10.GL_BACK);
		
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3,GL10.GL_FLOAT, 0, vertBuff);
		gl.glDrawElements(GL10.GL_TRIANGLES, pIndex.length, GL10.GL_UNSIGNED_SHORT, pBuff);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		
		gl.glDisable(GL10.GL_CULL_FACE);
	}
}
