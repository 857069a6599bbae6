/*
 * Holds two Coordinates endpoints; index 0 selects point1 and any other index selects point2.
 */
package eu.vallalia.dodgefree;

public class Line {
	private Coordinates point1;
	private Coordinates point2;
	
	public Line(Coordinates point1, Coordinates point2){
		this.point1 = point1;
		this.point2 = point2;
	}
		
	public Coordinates getPoint(int num){
		if(num == 0)
			return point1;
		else
			return point2;
		
	}
	public void setPoint(int num, Coordinates cord){
		if(num == 0)
			point1 = cord;
		else
			point2 = cord;
	}
	
	/**
	 * The cord argument is ignored, so this behaves like getPoint(num).
	 */
	public Coordinates getPoint(int num, Coordinates cord){
		if(num == 0)
			return point1;
		else
			return point2;
	}
	

}
