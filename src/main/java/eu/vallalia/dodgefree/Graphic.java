/*
 * A sprite that moves by its speed scaled by timeDelta/10 and may multiply its vertical speed by
 * accelaration on each update. It dies at age 1500, or fades out once it is past its lifetime or
 * off-screen.
 */
package eu.vallalia.dodgefree;

public class Graphic extends Square {

	public Graphic(GlRenderer renderer, int posx, int posy, int width, int height, float speedx, float speedy, float rotation, int lifetime, int texture) {
		super(renderer, posx, posy, width, height, speedx, speedy, rotation, lifetime, texture);
	}

    private void fadeout(){
        if(fadeOut)
            alpha-=0.02;

        if(alpha<=0){
            alpha = 0;
            fadeOut = false;
            dead = true;
        }

    }
	

    @Override
    protected void checkDead(){
    	if(age>1500)
    		dead = true;
    	
        if (((lifeTime != 0 && age> lifeTime) || pos.getX() > 105 || pos.getY() < -4-size.getHeight()) && accelaration == 1){
            fadeOut = true;
        }

    }
	
	
	  @Override
	    public void update(int timeDelta) {

		  	if(accelaration != 1)
		  		speed.setY(speed.getY()*accelaration);
		  		
		    age += timeDelta;
	        checkDead();
	        fadeout();
	        rotate();
	        
	        pos.setX(pos.getX()+speed.getX() * timeDelta / 10);
	        pos.setY(pos.getY()+speed.getY() * timeDelta / 10);
	        
	        makeVertices();
	    
	    }
	
}
