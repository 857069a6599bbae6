/*
 * Runs one round of a dodge game: it keeps the score, the lives and the power-up state, and spawns
 * coins, freeze, sun and heart pickups and enemy frisbees and squares on timers. The caller feeds
 * elapsed time into the Add* methods each frame, calls the start and shoot methods to spawn
 * anything whose timer has passed its threshold, and then calls checkCollision. Collisions use the
 * finger's swept path from the renderer's old coordinates to its new ones, and the results go back
 * to the renderer as effects, sounds and state changes. Score changes are pushed to the activity
 * through the renderer.
 */
package eu.vallalia.dodgefree;

import java.util.ArrayList;
import java.util.Random;

public class Game {
	private GlRenderer renderer;
	
	/**
	 * Width and height of the finger hitbox passed to the Finger constructor.
	 */
	public final static int FINGER_SIZE = 5;
    public static final int BOARD_WIDTH = 100;
    public static final int BOARD_HEIGHT = 170;
	
	/**
	 * The constructor calls initInt, which overwrites these starting values, so the values there
	 * are the ones that take effect.
	 */
	private int score = 0;
	private int lifes = 0;
	private int flameTime = 0;
	private int flameDuration = 7100;
	private int coinAbstand = 4800;
	private int coinTime = 0;
	private int freezeAbstand = 36000;
	private int freezeTime = 0;
	private int slowmotionTime = 7000;
	private int heartTime = 0;
	private int heartAbstand = 48000;
	private int shootTime = 0;
	private float shootAbstand = 580;
	private int quadtime = 3000;
	private int quadabstand = 10000;
	private int invuTime = 0;
	private int invuLength = 1000;
	private int sunTime = 0;
	private int sunAbstand = 43000;
	private int massCoinTime = 0;
	private int masscoinAbstand = 80000;
	private int massCounIntervall = 150;
	
	
	/**
	 * Set by picking up the sun; while true, a frisbee hit scores instead of costing a life.
	 */
	private boolean onFire;
	/**
	 * While true, the shoot and quad timers advance at one third of the elapsed time.
	 */
	private boolean slowmotion;
	/**
	 * While true, frisbee and square hits are ignored; coins and pickups can still be collected.
	 */
	private boolean invu;
	

	private boolean end;
	
	//Objekte
	private PowerUp sun;
	private PowerUp heart;
	private PowerUp freeze;
	private Finger finger;
	private ArrayList<Frisbee> frisbees;
	private ArrayList<Square> quads;
	private ArrayList<PowerUp> coins;
	
	private FrisbeShooter frisbShoot;
	private Collision collision;
	
	private Random rdm;
	
	
	/**
	 * Builds the collections and the shared Collision before initInt, because initInt only resets
	 * counters and coordinates.
	 */
	public Game(GlRenderer renderer){
		this.renderer = renderer;
		rdm = new Random();
		frisbShoot = new FrisbeShooter(renderer);
		collision = new Collision();
		frisbees = new ArrayList<Frisbee>();
		quads = new ArrayList<Square>();
		coins = new ArrayList<PowerUp>();
		
		// The finger starts at (47, 85), roughly the middle of the 100 by 170 board, matching the
		// coordinates initInt gives the renderer.
		finger = new Finger(renderer, 47, 85, FINGER_SIZE, FINGER_SIZE, 0, 0, 0, 0, renderer.getTextures()[0]);
		
		initInt();
	}
	
	
	/**
	 * Resets every counter and threshold for a new round. Freeze, heart, sun and mass-coin timers
	 * start at random values, so their first spawns are staggered; for example, freezeTime 9000
	 * means a freeze appears after about 23000 more time against the 32000 threshold.
	 */
	private void initInt() {
		score = 0;
		lifes = 0;
		flameTime = 0;
		flameDuration = 7000;
		coinAbstand = 4800;
		coinTime = 0;
		freezeAbstand = 32000;
		freezeTime = rdm.nextInt(10000);
		slowmotionTime = 7500;
		heartTime = rdm.nextInt(20000);
		heartAbstand = 45000;
		shootTime = 0;
		shootAbstand = 625;
		quadtime = 3000;
		quadabstand = 11000;
		invuTime = 0;
		invuLength = 1000;
		
		massCoinTime = rdm.nextInt(30000);
		sunTime = rdm.nextInt(6000);
		sunAbstand = 30000;
		
		masscoinAbstand = 80000;
		
		renderer.setCoords(new Coordinates(47, 85));
		renderer.setOldCoords(new Coordinates(47, 85));
		// The activity score is reset only when the renderer is already in the GAME state.
		if(renderer.getState() == GlRenderer.GAME)
			renderer.getActivity().resetScore();
		
	}



	/**
	 * Tests the finger's path against every hazard and pickup in turn. Each test calls init on the
	 * one shared Collision object before detectCollision, so that order must stay.
	 */
	public void checkCollision(){
		for(int i = 0;i<frisbees.size();i++){
			collision.init(renderer.getOldCoords(), renderer.getCoords(), finger.getSize(), frisbees.get(i).getPos(), frisbees.get(i).getSize());
			if(collision.detectCollision() && !invu){		
				// Only frisbees whose acceleration is exactly 1 can hurt or be deflected. A
				// deflected frisbee is set to 1.1 below, so the same frisbee cannot score or hit
				// again.
				if(frisbees.get(i).getAccelaration() == 1){
					if(!onFire){
						gotHit();
						renderer.makeBlood((int)finger.getPosX(), (int) finger.getPosY());
					}
					else {
						frisbees.get(i).setFadered(true);
						frisbees.get(i).setSpeedX(0);
						frisbees.get(i).setSpeedY(-0.4f);
						addScore(10);
						if(renderer.soundOn()) renderer.startSound(2);
						renderer.makePlus((int)finger.getPosX(), (int) finger.getPosY(), 2);
						frisbees.get(i).setAccelaration(1.1f);
					}
				}
			}
		}
		for(int i = 0;i<quads.size();i++){
			collision.init(renderer.getOldCoords(), renderer.getCoords(), finger.getSize(), quads.get(i).getPos(), quads.get(i).getSize());
			if(collision.detectCollision() && !invu){		
				renderer.makeBlood((int)finger.getPosX(), (int) finger.getPosY());
				gotHit();
			}
		}
		for(int i = 0;i<coins.size();i++){
			collision.init(renderer.getOldCoords(), renderer.getCoords(), finger.getSize(), coins.get(i).getPos(), coins.get(i).getSize());
			// A coin counts only while its vertical speed is zero.
			if(collision.detectCollision() && coins.get(i).getSpeedY() == 0){	
				coins.get(i).gathered();
				renderer.makePlus((int)coins.get(i).getPosX(), (int) coins.get(i).getPosY(), 1);
				addScore(5);
				if(renderer.soundOn()) renderer.startSound(2);
			} 
		}
		if(freeze != null){
			collision.init(renderer.getOldCoords(), renderer.getCoords(), finger.getSize(), freeze.getPos(), freeze.getSize());
			if(collision.detectCollision() && freeze.getSpeedY() == 0){	
				freeze.gathered();
				addScore(15);
				renderer.makePlus((int)freeze.getPosX(), (int) freeze.getPosY(), 3);
				setSlowmotion(true);
				renderer.fadeblue();
				if(renderer.soundOn()) renderer.startSound(5);
			} 
		}
		if(heart != null){
			collision.init(renderer.getOldCoords(), renderer.getCoords(), finger.getSize(), heart.getPos(), heart.getSize());
			if(collision.detectCollision() && heart.getSpeedY() == 0){	
				heart.gathered();
				if(renderer.soundOn()) renderer.startSound(4);
				// Lives cap at 3; a heart caught at 3 lives gives 100 points instead of a life.
				if(lifes<3){
					setLifes(lifes+1);
					renderer.makePlus((int)heart.getPosX(), (int) heart.getPosY(), 3);
					addScore(15);
				}
				else {
					renderer.makePlus((int)heart.getPosX(), (int) heart.getPosY(), 4);
					addScore(100);
				}
			} 
		}
		if(sun != null){
			collision.init(renderer.getOldCoords(), renderer.getCoords(), finger.getSize(), sun.getPos(), sun.getSize());
			if(collision.detectCollision() && sun.getSpeedY() == 0){	
				sun.gathered();
				renderer.makePlus((int)sun.getPosX(), (int) sun.getPosY(), 3);
				addScore(15);
				// The flame is offset from the finger by 2.5 minus 12 in x and 3.5 minus 12 in y
				// before truncation, so a finger at (40, 60) gives (30, 51).
				renderer.makeFlame((int)(finger.getPosX()+2.5f-12), (int)(finger.getPosY()+3.5f-12));
				onFire = true;
				if(renderer.soundOn()) renderer.startSound(3);
			} 
		}
	
	}
	
	/**
	 * With no lives left the round ends and the highscore is written only if the score is strictly
	 * higher. Otherwise one life is lost and invulnerability starts.
	 */
	public void gotHit(){
		if(lifes == 0){
			if(renderer.soundOn()) {
				renderer.startSound(0);
				renderer.startSound(6);
			}
			renderer.makeEndSquares();
			renderer.setState(GlRenderer.END_GAME);
			//highScore
			if(renderer.getActivity().getSqlSaver().getHighscore()<score){
				renderer.getActivity().getSqlSaver().writeHighscore(score);
				renderer.getActivity().highScoreText();
			}
		}
		else{
			if(renderer.soundOn()) renderer.startSound(0);
			lifes--;
			setInvu(true);
		}
	}
	
	
	/**
	 * Fires once shootTime passes shootAbstand. It then rotates the last entry of frisbees, so an
	 * empty list at that point would throw IndexOutOfBoundsException.
	 */
	public void shootFrisbee(){
		if(shootTime>shootAbstand){
			addScore(1);
			shootTime = 0;
			frisbShoot.startFrisbeeRandom();
			frisbees.get(frisbees.size()-1).setCurrentRotation(rdm.nextInt(360));
			// The next shot gets a head start of 0 to 74, and the threshold drops by 0.5 per shot:
			// 625, 624.5, 624, and about 575 after 100 shots.
			shootTime += rdm.nextInt(75);
			shootAbstand = shootAbstand-0.5f;
		}
	}
	
	/**
	 * Positions are x in 15 to 89 and y in 0 to 149. Resetting coinTime to 0 to 499 makes the next
	 * coin come after 4300 to 4800 more time.
	 */
	public void startCoin(){
		if(coinTime>coinAbstand){
			int posx = rdm.nextInt(75)+15;
			int posy = rdm.nextInt(150);
			coins.add(new PowerUp(renderer, posx, posy, 8, 8, 0, 0, -3, 3000, renderer.getTextures()[7]));
			renderer.slowMoBlueCoin();
			coinTime = rdm.nextInt(500);
		}
	}
	
	
	/**
	 * Only one freeze exists at a time; a new spawn replaces the previous reference.
	 */
	public void startFreeze(){
		if(freezeTime>freezeAbstand){
			int posx = rdm.nextInt(75)+15;
			int posy = rdm.nextInt(150);
			freeze = new PowerUp(renderer, posx, posy, 8, 8, 0, 0, -3, 3000, renderer.getTextures()[8]);
			freezeTime = rdm.nextInt(5000);
		}
	}
	public void startSun(){
		if(sunTime>sunAbstand){
			int posx = rdm.nextInt(75)+15;
			int posy = rdm.nextInt(150);
			sun = new PowerUp(renderer, posx, posy, 8, 8, 0, 0, -3, 3000, renderer.getTextures()[10]);
			sunTime = rdm.nextInt(7000);
		}
	}
	
	/**
	 * Drops ten coins at once into the same list as single coins, so collision handles them
	 * identically.
	 */
	public void startMassCoin(){
		if(massCoinTime>masscoinAbstand){
			for(int i = 0;i<10;i++){
				int posx = rdm.nextInt(75)+15;
				int posy = rdm.nextInt(150);
				coins.add(new PowerUp(renderer, posx, posy, 8, 8, 0, 0, -3, 3000, renderer.getTextures()[7]));
			}
			massCoinTime = rdm.nextInt(30000);
		}
	}

	
	public void startLife(){
		if(heartTime>heartAbstand){
			int posx = rdm.nextInt(75)+15;
			int posy = rdm.nextInt(150);
			// Unlike the other pickups, the heart is created with -2 instead of -3 in that
			// argument slot.
			heart = new PowerUp(renderer, posx, posy, 8, 8, 0, 0, -2, 3000, renderer.getTextures()[9]);
			renderer.slowMoBlueHeart();
			heartTime = rdm.nextInt(15000);
		}
	}
	
	/**
	 * The quad threshold falls by 80 per square while it is above 7800. Starting from 11000, it
	 * reaches 7800 after 40 squares and stays there.
	 */
	public void shootQuad(){
		if(quadtime>quadabstand){
			addScore(1);

			frisbShoot.startQuadRandom();
			quadtime = rdm.nextInt(1000);
			
			if(quadabstand > 7800)
				quadabstand = quadabstand-80;
		}
	}
	
	/**
	 * Every score change also notifies the activity, so setScore is the only way to change the
	 * score without that call.
	 */
	public void addScore(int x){
		score+=x;
		renderer.getActivity().Score();
	}
	
	public void AddFlameTime(int timeDelta){
		flameTime += timeDelta;		
	}
	public void AddInvuTime(int timeDelta){
		invuTime += timeDelta;		
	}
	
	/**
	 * Integer division drops the remainder, so a delta of 16 in slow motion adds 5.
	 */
	public void AddShootTime(int timeDelta){
		if(slowmotion)
			shootTime += timeDelta/3;
		else 
			shootTime += timeDelta;
		
	}
	public void AddQuadTime(int timeDelta){
		if(slowmotion)
			quadtime += timeDelta/3;
		else 
			quadtime += timeDelta;
		
	}
	
	public void AddCoinTime(int timeDelta){
		coinTime += timeDelta;
		
	}
	public void AddMassCoinTime(int timeDelta){
		massCoinTime += timeDelta;
		
	}
	public void AddFreezeTime(int timeDelta){
		freezeTime += timeDelta;
		
	}
	public void AddHeartTime(int timeDelta){
		heartTime += timeDelta;
	}
	public void AddSunTime(int timeDelta){
		sunTime += timeDelta;
	}
	public int getScore() {
		return score;
	}

	public void setEnd(boolean e) {
		end = e;
	}
	
	public boolean isEnd() {
		return end;
	}

	/**
	 * No clamping is done here; the cap of 3 is enforced only in checkCollision.
	 */
	public void setLifes(int lifes) {
		this.lifes = lifes;
	}

	public int getLifes() {
		return lifes;
	}
	public int getFlameTime() {
		return flameTime;
	}

	public void setFlameTime(int flameTime) {
		this.flameTime = flameTime;
	}

	public int getFlameDuration() {
		return flameDuration;
	}

	public void setFlameDuration(int flameDuration) {
		this.flameDuration = flameDuration;
	}

	public boolean isSlowmotion() {
		return slowmotion;
	}

	public void setSlowmotion(boolean slowmotion) {
		this.slowmotion = slowmotion;
	}

	public boolean isInvu() {
		return invu;
	}

	public void setInvu(boolean invu) {
		this.invu = invu;
	}

	public int getCoinAbstand() {
		return coinAbstand;
	}

	public void setCoinAbstand(int coinAbstand) {
		this.coinAbstand = coinAbstand;
	}

	public int getCoinTime() {
		return coinTime;
	}

	public void setCoinTime(int coinTime) {
		this.coinTime = coinTime;
	}

	public int getFreezeAbstand() {
		return freezeAbstand;
	}

	public void setFreezeAbstand(int freezeAbstand) {
		this.freezeAbstand = freezeAbstand;
	}

	public int getFreezeTime() {
		return freezeTime;
	}

	public void setFreezeTime(int freezeTime) {
		this.freezeTime = freezeTime;
	}

	public int getSlowmotionTime() {
		return slowmotionTime;
	}

	public void setSlowmotionTime(int slowmotionTime) {
		this.slowmotionTime = slowmotionTime;
	}

	public int getHeartTime() {
		return heartTime;
	}

	public void setHeartTime(int heartTime) {
		this.heartTime = heartTime;
	}

	public int getHeartAbstand() {
		return heartAbstand;
	}

	public void setHeartAbstand(int heartAbstand) {
		this.heartAbstand = heartAbstand;
	}

	public int getShootTime() {
		return shootTime;
	}

	public void setShootTime(int shootTime) {
		this.shootTime = shootTime;
	}

	public float getShootAbstand() {
		return shootAbstand;
	}

	public void setShootAbstand(float shootAbstand) {
		this.shootAbstand = shootAbstand;
	}

	public int getQuadtime() {
		return quadtime;
	}

	public void setQuadtime(int quadtime) {
		this.quadtime = quadtime;
	}

	public int getQuadabstand() {
		return quadabstand;
	}

	public void setQuadabstand(int quadabstand) {
		this.quadabstand = quadabstand;
	}

	public int getInvuTime() {
		return invuTime;
	}

	public void setInvuTime(int invuTime) {
		this.invuTime = invuTime;
	}

	public int getInvuLength() {
		return invuLength;
	}

	public void setInvuLength(int invuLength) {
		this.invuLength = invuLength;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public FrisbeShooter getFrisbShoot() {
		return frisbShoot;
	}

	public int getSunTime() {
		return sunTime;
	}

	public void setSunTime(int sunTime) {
		this.sunTime = sunTime;
	}

	public int getSunAbstand() {
		return sunAbstand;
	}

	public void setSunAbstand(int sunAbstand) {
		this.sunAbstand = sunAbstand;
	}

	/**
	 * Returns the live list, so changes made by callers are seen directly by checkCollision.
	 */
	public ArrayList<Frisbee> getFrisbees() {
		return frisbees;
	}

	public void setFrisbees(ArrayList<Frisbee> frisbees) {
		this.frisbees = frisbees;
	}

	public ArrayList<Square> getQuads() {
		return quads;
	}

	public void setQuads(ArrayList<Square> quads) {
		this.quads = quads;
	}

	public ArrayList<PowerUp> getCoins() {
		return coins;
	}

	public void setCoins(ArrayList<PowerUp> coins) {
		this.coins = coins;
	}

	public PowerUp getHeart() {
		return heart;
	}

	public void setHeart(PowerUp heart) {
		this.heart = heart;
	}

	public Finger getFinger() {
		return finger;
	}

	public void setFinger(Finger finger) {
		this.finger = finger;
	}

	public PowerUp getFreeze() {
		return freeze;
	}

	public void setFreeze(PowerUp freeze) {
		this.freeze = freeze;
	}

	public PowerUp getSun() {
		return sun;
	}

	public void setSun(PowerUp sun) {
		this.sun = sun;
	}


	public void setFrisbShoot(FrisbeShooter frisbShoot) {
		this.frisbShoot = frisbShoot;
	}


	public GlRenderer getRenderer() {
		return renderer;
	}


	public void setRenderer(GlRenderer renderer) {
		this.renderer = renderer;
	}


	public Collision getCollision() {
		return collision;
	}


	public void setCollision(Collision collision) {
		this.collision = collision;
	}


	public Random getRdm() {
		return rdm;
	}


	public void setRdm(Random rdm) {
		this.rdm = rdm;
	}


	public boolean isOnFire() {
		return onFire;
	}


	public void setOnFire(boolean onFire) {
		this.onFire = onFire;
	}

}
