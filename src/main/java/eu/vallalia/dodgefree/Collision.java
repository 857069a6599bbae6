/*
 * Checks whether a moving rectangle, given by its old and new positions and its size, sweeps
 * through a fixed rectangle. init stores the target rectangle and four segments, one per corner,
 * each running from that corner's old position to its new one. detectCollision clips each segment
 * against the rectangle with LiangBarsky and reports a hit as soon as one segment touches it.
 */
package eu.vallalia.dodgefree;

import android.graphics.RectF;

public class Collision {
	
	public void init(Coordinates oldCoord,Coordinates newCoord,Size sizeFing,Coordinates coord,Size size){
		// RectF takes top as its second argument, so top holds y+height and bottom holds y;
		// LiangBarsky receives them as edgeTop and edgeBottom, which suits a y-up layout.
		objRect = new RectF(coord.getX(),coord.getY()+size.getHeight(),coord.getX()+size.getWidth(),coord.getY());
		lines[0] = new Line(oldCoord,newCoord);
		lines[1]= new Line(new Coordinates(oldCoord.getX()+sizeFing.getWidth(),oldCoord.getY()),new Coordinates(newCoord.getX()+sizeFing.getWidth(),newCoord.getY()));
		lines[2]= new Line(new Coordinates(oldCoord.getX()+sizeFing.getWidth(),oldCoord.getY()+sizeFing.getHeight()),new Coordinates(newCoord.getX()+sizeFing.getWidth(),newCoord.getY()+sizeFing.getHeight()));
		lines[3]= new Line(new Coordinates(oldCoord.getX(),oldCoord.getY()+sizeFing.getHeight()),new Coordinates(newCoord.getX(),newCoord.getY()+sizeFing.getHeight()));
		
	}
	
	/**
	 * init must run first, because lines and objRect stay null until then.
	 */
	public boolean detectCollision(){
		
		for(int i=0;i<4;i++){
			if(LiangBarsky(lines[i].getPoint(0).getX(),lines[i].getPoint(0).getY(),lines[i].getPoint(1).getX(),lines[i].getPoint(1).getY(),objRect.left,objRect.bottom,objRect.right,objRect.top)==true){
				return true;
			}
		}
		
		
		return false;
		
	}
	
	public  boolean LiangBarsky(float x0src, float y0src, float x1src, float y1src, float edgeLeft, float edgeBottom, float edgeRight, float edgeTop)
	{
	    float t0 = 0.0f;    float t1 = 1.0f;
	    float xdelta = x1src-x0src;
	    float ydelta = y1src-y0src;
	    float p=0;
	    float q=0;
	    float r=0;

	    // Example: segment (0,5)-(10,5) against x 2..4 and y 0..10 gives t0=0.2 from the left edge
	    // and t1=0.4 from the right edge, so it hits.
	    for(int edge=0; edge<4; edge++) {   // Traverse through left, right, bottom, top edges.
	    	
	        if (edge==0) {  p = -xdelta;    q = -(edgeLeft-x0src);      }
	        if (edge==1) {  p = xdelta;     q =  (edgeRight-x0src); }
	        if (edge==2) {  p = -ydelta;    q = -(edgeBottom-y0src);}
	        if (edge==3) {  p = ydelta;     q =  (edgeTop-y0src);       }
	        r = q/p;
	        // p is zero when the segment is parallel to this edge; r is then unused, and the
	        // segment is rejected only if it starts outside. A corner that did not move hits only
	        // if it lies inside the rectangle.
	        if(p==0 && q<0) return false;   // Don't draw line at all. (parallel line outside)
	        if(p<0) {
	            if(r>t1) return false;         // Don't draw line at all.
	            else if(r>t0) t0=r;                     // Line is clipped!
	        } else if(p>0) {
	            if(r<t0) return false;      // Don't draw line at all.
	            else if(r<t1) t1=r;                     // Line is clipped!
	        }
	    }
	    return true;
	}
	
	private Line[] lines = new Line[4];
	private RectF objRect;

}
