/*
 * A Square subtype whose constructor forwards every argument unchanged and adds no behavior.
 */
package eu.vallalia.dodgefree;

public class Finger extends Square {
	
	
	 public Finger(GlRenderer renderer, int posx,int posy,int sizex,int sizey,float speedx,float speedy,float boxrot,int maxage,int currentTexture){
		
		super(renderer,posx,posy,sizex,sizey,speedx,speedy,boxrot,maxage,currentTexture);
	
		
	}
	 
}
