/*
 * A power-up square that fades in when created and fades out 300 before its lifetime ends. Once
 * gathered() sets its acceleration, it speeds up along negative Y each update and skips the
 * fade-out. It is marked dead 1500 after its lifetime.
 */
package eu.vallalia.dodgefree;

public class PowerUp extends Square {

	public PowerUp(GlRenderer renderer, int posx, int posy, int width,
			int height, float speedx, float speedy, float rotation,
			int lifetime, int type) {
		super(renderer, posx, posy, width, height, speedx, speedy, rotation,
				lifetime, type);

		alpha = 0;
		fadeIn = true;

	}

	@Override
	public void update(int timePassed) {

		// Acceleration compounds once per call rather than per time unit. After gathered(), a Y
		// speed of -0.1 becomes -0.115, then about -0.132.
		if (accelaration != 1) {
			speed.setY(speed.getY() * accelaration);

		}
		age += timePassed;

		if (age > lifeTime + 1500) {
			dead = true;
		}
		checkDead();
		checkfadeout();
		fadeblue();
		fadeIn();
		fadeout();
		fadenormal();
		rotate();

		// Speed is applied per 10 units of elapsed time, so speed 0.5 over a timePassed of 20
		// moves 1.0.
		pos.setX(pos.getX() + speed.getX() * timePassed / 10f);
		pos.setY(pos.getY() + speed.getY() * timePassed / 10f);
		makeVertices();
	}

	private void fadeout() {
		if (fadeOut) {
			// Alpha steps by 0.05 per update regardless of timePassed, so a full fade takes about
			// 20 updates.
			alpha -= 0.05;
		}
		if (alpha <= 0) {
			alpha = 0;
			fadeOut = false;

		}
	}

	public void checkfadeout() {

		// Only ungathered power-ups, which keep acceleration 1, begin fading out.
		if (age >= lifeTime - 300 && accelaration == 1) {
			fadeOut = true;

		}
	}

	public void fadeIn() {
		if (fadeIn) {
			alpha += 0.05;
		}
		if (alpha >= 1) {
			alpha = 1;
			fadeIn = false;

		}
	}

	public void gathered() {

		setSpeedY(-0.1f);
		setAccelaration(1.15f);
	}

}
