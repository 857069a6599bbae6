package eu.vallalia.dodgefree;

// a speed is a pair of floats like a place: board units per 10 ms
public class Speed extends Coordinates {

	public Speed(float x, float y) {
		super(x, y);
	}
}
