/*
 * Cycles through a list of texture indexes while running, advancing one entry each time the summed
 * update time reaches the frame time and wrapping to the first entry after the last.
 */
package eu.vallalia.dodgefree;

public class Animation {

	public Animation(int[]bmps,int frameTime){

		bmpIndex = bmps;

		this.frameTime = frameTime;
	}

	public boolean isRun() 
	{	

		return run;
	}

	public void start() 
	{
		run = true;
	}

	public void stop() 
	{
		run = false;
		time = 0;
		currentIndex = 0;
	}

	public void update(int timeDelta)
	{

		if (run)
		{
			time += timeDelta;
			// With frameTime 100 and updates of 30, the frame changes on the fourth call at time
			// 120, and the extra 20 is dropped by the reset.
			if (time >= frameTime) {
				// Advance to next frame
				time = 0;

				// reached last frame in bmps list?
				if (currentIndex == bmpIndex.length - 1) {
					currentIndex = 0;
					return;
				}

				// Otherwise, Advance to next frame
				else {
					currentIndex++;
				}
			}
		}

	}


	public int getTextureIndex() 
	{

		return bmpIndex[currentIndex];

	}

	private int[] bmpIndex;
	private int time, frameTime;
	private int currentIndex;
	private boolean run;

}
