/*
 * Spawns random waves of obstacles through the renderer. startFrisbeeRandom chooses a frisbee
 * pattern from a roll of 0..99, and startQuadRandom does the same for quads. Some patterns aim at
 * the finger's current position, which is read from the game, and the two-frisbee waves shorten
 * the game's shoot time. Each makeFrisbee or makeQuad call is followed directly by the matching
 * slowMoBlue call.
 */
package eu.vallalia.dodgefree;

import java.util.Random;

public class FrisbeShooter 
{
	
	private Random rdm = new Random();
	
	public FrisbeShooter(GlRenderer rend)
	{
	this.renderer = rend;
	}
	
	
	public void startFrisbeeRandom()
	{
		int posx=0,posy=0, nr, size=0;
		float speedx=0,speedy=0,rotation;
		// size is 7..9.
		size=rdm.nextInt(3)+7;
		nr=rdm.nextInt(100);
		if(nr<70){
			if(nr>=10&&nr<14)
			{
				// Rolls 10..13 fire two frisbees from (-25,80) with speedx 0.80..1.09 and mirrored
				// speedy of ±0.20..0.54, and the shoot time drops by 150.
				posx=-25;
				posy=80;
				int speed = rdm.nextInt(30);
				speedx = (speed+30+50)/(float)100;
				speedy = (rdm.nextInt(35)+20)/(float)100;
				
				this.renderer.makeFrisbee(posx, posy, speedx, speedy, size, 0);
				this.renderer.slowMoBlueFrisb();
				speedy=-speedy;
				this.renderer.makeFrisbee(posx, posy, speedx, speedy, size, 0);
				this.renderer.slowMoBlueFrisb();
				this.renderer.getGame().setShootTime(this.renderer.getGame().getShootTime()-150);
				
			}else if(nr<10)
			{
				// Rolls 0..9 fire a flat shot at the finger's current y with speedx 0.90..1.19.
				posx=-10;
				posy=(int)this.renderer.getGame().getFinger().getPosY();
				int speed = rdm.nextInt(30);
				speedx = ((speed+20)+70)/(float)100;
				speedy = 0;
				this.renderer.makeFrisbee(posx, posy, speedx, speedy, size, 0);
				this.renderer.slowMoBlueFrisb();
			}else 
			{
				// Rolls 14..69 only prepare a frisbee here, with random y 0..159, speedx
				// 0.95..1.24, and speedy 0..0.49 flipped on 5 of 11 outcomes; the final else
				// branch fires it.
				posx=-10;
				posy=rdm.nextInt(160);
				int speed = rdm.nextInt(30);
				speedx = ((speed+25)+70)/(float)100;
				speedy=rdm.nextInt(50)/(float)100;
				if(rdm.nextInt(11)>5)
				{
					speedy=-speedy;
				}				
			}
		}
		// Rolls 91..99 fire one frisbee from each bottom corner, rising at 0.90..1.19 and drifting
		// inward, and the shoot time drops by 100.
		if(nr>90)
		{
			posx = 0;
			posy = 175;
			int speed = rdm.nextInt(30);
			speedy = -((speed+30+60)/(float)100);
			int speedx1 = rdm.nextInt(75);
			speedx = speedx1/(float)100;
			float rot = rdm.nextInt(300);
			// The rotation spans -15.0..14.9 in tenths.
			rotation = (rot-150)/10;
			this.renderer.makeFrisbee(posx, posy, speedx, speedy, size, rotation);
			this.renderer.slowMoBlueFrisb();
			posx = 105;
			posy = 175;
			int speed2 = rdm.nextInt(30);
			speedy = -((speed2+30+60)/(float)100);
			speedx = -((rdm.nextInt(75))/(float)100);
			int rot2 = rdm.nextInt(300);
			rotation = (rot2-150)/(float)10;
			this.renderer.makeFrisbee(posx, posy, speedx, speedy, size, rotation);
			this.renderer.slowMoBlueFrisb();
			this.renderer.getGame().setShootTime(this.renderer.getGame().getShootTime()-100);
		}else if(nr<10||(nr>=10&&nr<14)){
			// already shot above
		}else{
			if(nr>=70&&nr<=90){
				// Rolls 76..80 shoot straight up at the finger's x and return early, which skips
				// the shared shot below.
				if(nr>75&&nr<81)
				{
					posx = (int) this.renderer.getGame().getFinger().getPosX();
					posy = 175;
					int speed = rdm.nextInt(30);
					speedy = -((speed+30+60)/(float)100);
					speedx=0;
					this.renderer.makeFrisbee(posx, posy, speedx, speedy, size, 0);
					this.renderer.slowMoBlueFrisb();
					return;
				}else{
					// The other rolls from 70..90 start at a random x of 30..79 and rise at
					// 0.90..1.19, with a sideways speed of up to ±0.49.
					posx=rdm.nextInt(50)+30;
					posy=175;
					int speed = rdm.nextInt(30);
					speedy= -((speed+30+60)/(float)100);
					speedx=(rdm.nextInt(50)/(float)100);
					if(rdm.nextInt(11)>5)
					{
						speedx=-speedx;
					}
				}
			}
			
			int rot = rdm.nextInt(300);
			rotation = (rot-150)/(float)10;
			this.renderer.makeFrisbee(posx, posy, speedx, speedy, size, rotation);
			this.renderer.slowMoBlueFrisb();
		}
		
		
	}
	
	public void startQuadRandom(){
		int rdmNr = rdm.nextInt(100);
		int posx=0,posy=0,sizex=0,sizey=0;
		// Every quad rises at 0.10..0.16 and starts at y = 165 + its height.
		float speedy=-((rdm.nextInt(7)+10)/(float)100);
		// Rolls 0..32 only set sizes here; the chain below sends them to the last else, which
		// makes one quad.
		if(rdmNr<33){
			posx=rdm.nextInt(50)+20;
			sizex=rdm.nextInt(17)+13;
			sizey=rdm.nextInt(17)+15;
			posy=165+sizey;
		}
		if(rdmNr>32&&rdmNr<68){
			posx=rdm.nextInt(50)+20;
			sizex=rdm.nextInt(5)+7;
			sizey=rdm.nextInt(15)+15;
			posy=165+sizey;
			this.renderer.makeQuad(posx, posy, speedy, sizex, sizey);
			this.renderer.slowMoBlueQuad();
			// The second quad swaps width and height. rand 0..3 aligns the right edges, 4..6
			// centres it using integer halves, and 7..11 keeps the left edges. rand 0 and 4 also
			// shift y by height minus width. Example: posx 30, width 8, height 20 and rand 2 gives
			// posx 18, ending at 38.
			int rand = rdm.nextInt(12);
			if(rand<4){
				posx=(posx-sizey)+sizex;
				if(rand==0){
					posy=(posy+sizey)-sizex;
				}
			}
			if(rand>3&&rand<7){
				posx=(posx-(sizey/2))+(sizex/2);
				if(rand==4){
					posy = (posy+sizey)-sizex;
				}
			}
			int tempx = sizex;
			sizex=sizey;
			sizey=tempx;
			this.renderer.makeQuad(posx, posy, speedy, sizex, sizey);
			this.renderer.slowMoBlueQuad();
		}else if(rdmNr>67&&rdmNr<80){
			// Rolls 68..79 make a left quad of width 27..46 at x=0 and a right quad that starts 24
			// units past it and ends at x=100. Example: width 30 gives x=54 and width 46.
			posx = 0;
			sizey = rdm.nextInt(8)+10;
			sizex = rdm.nextInt(20)+27;
			posy = 165+sizey;
			this.renderer.makeQuad(posx, posy, speedy, sizex, sizey);
			this.renderer.slowMoBlueQuad();
			posx = sizex+24;
			sizex = 100-posx;
			this.renderer.makeQuad(posx, posy, speedy, sizex, sizey);
			this.renderer.slowMoBlueQuad();
		}else if(rdmNr>79){
			posx=rdm.nextInt(10)+5;
			sizex=rdm.nextInt(5)+8;
			sizey=rdm.nextInt(17)+14;
			posy=165+sizey;
			this.renderer.makeQuad(posx, posy, speedy, sizex, sizey);
			this.renderer.slowMoBlueQuad();
			// Mirrors the first quad about x=50. Example: posx 10 and width 10 give 80, ending at
			// 90.
			posx=100-sizex-posx;
			this.renderer.makeQuad(posx, posy, speedy, sizex, sizey);
			this.renderer.slowMoBlueQuad();
		}else {
			this.renderer.makeQuad(posx, posy, speedy, sizex, sizey);
			this.renderer.slowMoBlueQuad();
		}
	}
	
	private GlRenderer renderer;
	
	
}
