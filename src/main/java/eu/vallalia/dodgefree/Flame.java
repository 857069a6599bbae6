/*
 * A Square particle that loops through four texture frames every 100 time units while fading in
 * from transparent. Each update also ages it, calls the inherited fade and rotate steps and moves
 * it by its speed.
 */
package eu.vallalia.dodgefree;

public class Flame extends Square{
	
	public Flame(GlRenderer renderer,int posx,int posy,int sizex,int sizey,float speedx,float speedy,float boxrot,int maxage,int[]tex){
		
		super(renderer,posx,posy,sizex,sizey,speedx,speedy,boxrot,maxage,tex);
		
		// indexes[0] keeps its default of 0, giving frames 0, 1, 2, 3, so textures must hold at
		// least four entries.
		indexes = new int[4];
		indexes[1]=1;
		indexes[2]=2;
		indexes[3]=3;
		this.textureIndex = 0;
		
		this.alpha = 0;
		this.fadeIn = true;
		
		
		anim = new Animation(indexes,100);
		anim.start();
	}
	
	@Override
	public void update(int timeDelta){
		
		anim.update(timeDelta);
		this.textureIndex = anim.getTextureIndex();
		this.currentTexture = this.textures[this.textureIndex];
		
		age += timeDelta;
		checkDead();
		
		fadeblue();
		fadeIn();
		fadeout();
		fadenormal();
		rotate();
		
			// Speed is scaled per 10 time units: a speedx of 2 with timeDelta 20 moves x by 4.
			pos.setX(pos.getX()+(speed.getX()*timeDelta)/10);
			pos.setY(pos.getY()+(speed.getY()*timeDelta)/10);
			
		
		
		makeVertices();
	}

	
	public void fadeIn(){
		if(fadeIn){
			// At 0.05 per update, full opacity takes 20 updates whatever timeDelta is.
			alpha+=0.05f;
		}
		if (alpha >= 1){
			alpha = 1;
			fadeIn =false;
		}
		
	}
	
	private void fadeout(){
		if(fadeOut){
			alpha -= 0.05f;
			
		}
		if(alpha <= 0){
			alpha=0;
			fadeOut=false;
		}
	}
	public void setcurrentTexture(int tex){
		this.currentTexture = tex;
	}
	
	private Animation anim;
	private int textureIndex;
	private int[] indexes;
	
}
