/*
 * A Square subtype whose constructor passes every argument through to Square unchanged and adds no
 * behavior of its own.
 */
package eu.vallalia.dodgefree;

import java.util.Random;

public class Frisbee extends Square {
	
	
	
	 public Frisbee(GlRenderer renderer, int posx,int posy,int sizex,int sizey,float speedx,float speedy,float boxrot,int maxage,int currentTexture){
		
		super(renderer,posx,posy,sizex,sizey,speedx,speedy,boxrot,maxage,currentTexture);
	
	}
	 
	
	private Random rnd;
}
