/*
 * A textured button that slides toward the onPos coordinate along its moving axis with decaying
 * speed, then stays ON; setState(ROTATING) makes update spin it through one full turn, after which
 * it reports its id through renderer.buttonClick and returns to ON.
 */
package eu.vallalia.dodgefree;

public class GlButton extends Square {

	private int onPos = 0;
	private int state = 0;
	private int breakTime = 0;
	private int id;
	
	
	private static final int ON = 11;
	private static final int MOVING = 10;
	static final int ROTATING = 9;


	public GlButton(GlRenderer renderer, int posx, int posy, int width,
			int height, float speedx, float speedy, float rotation, int onpos, int texture, int id) {
		super(renderer, posx, posy, width, height, speedx, speedy, rotation, onpos,
				texture);
		onPos = onpos;
		this.id = id;
		state = MOVING;
	}
	
	/**
	 * Strict comparisons, so a touch exactly on an edge does not count as a hit.
	 */
	public boolean isCollision(int boardx, int boardy){
		return  (boardx > pos.getX()) &&  (boardy > pos.getY()) && (boardx < pos.getX()+size.getWidth()) && (boardy < pos.getY()+size.getHeight());	
	}
	
	@Override
	public void update(int timeDelta){
		if(state == ROTATING)
			rotate(timeDelta);
		if(state == MOVING){
		pos.setX(pos.getX()+speed.getX() * timeDelta / 10);
		pos.setY(pos.getY()+speed.getY() * timeDelta / 10);
		breakTime(timeDelta);
		}
		
		// This also matches on every later update while ON, so the moving axis keeps being snapped
		// back to onPos.
		if(((pos.getX() <= onPos && speed.getY() == 0 && state != ROTATING) || (pos.getY() <= onPos && state != ROTATING && speed.getX() == 0))) {
			if(speed.getX() != 0)
				setPosX(onPos);
			else 
				setPosY(onPos);
			state = ON;
		}
		makeVertices();
	}

	public void breakTime(int timeDelta) {
		breakTime += timeDelta;
		// Each time more than 10 time units build up, speed drops by 5% (for example 2.0 becomes
		// 1.9), and the leftover time is dropped.
		if(breakTime>10){
			speed.setX(speed.getX()*0.95f);
			speed.setY(speed.getY()*0.95f);
			breakTime = 0;
		}
	}
	
	protected void rotate(int timeDelta){
		currentRotation += rotation * timeDelta / 10;
		if (currentRotation >= 360.0f || currentRotation <= -360.0f) {
			currentRotation = 0.0f;
			renderer.buttonClick(id);
			state = ON;
		}
		
	}

	public void setState(int newState) {
		state = newState;
	}

}
