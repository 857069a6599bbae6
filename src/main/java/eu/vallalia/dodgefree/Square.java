/*
 * A textured quad that moves, spins, tints itself and expires on each update, then draws itself
 * with OpenGL ES 1.0. Each update adds to the age, applies vertical acceleration and checks the
 * death rules. It then steps the colour fades and rotation, moves the position and rebuilds the
 * vertex and texture-coordinate buffers, so draw shows the position from the last update. The fade
 * flags are switched on through setters, and each fade method clears its own flag once its colour
 * reaches its limit.
 */
package eu.vallalia.dodgefree;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Square {
	protected ByteBuffer byteBuffer;
	protected FloatBuffer vertexBuffer;
	protected FloatBuffer textureBuffer;
	/**
	 * Age limit in the same units as timeDelta; 0 turns the age check in checkDead off.
	 */
	protected int lifeTime;
	/**
	 * Texture coordinates in the corner order of makeVertices: the corner at pos gets (0,1) and
	 * the corner above it (0,0), so v runs opposite to y.
	 */
	protected float[] texture = { 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f,
			0.0f };
	protected float[] vertices;
	protected int[] textures;

	protected float red = 1f;
	protected float green = 1f;
	protected float blue = 1f;
	protected float alpha = 1f;
	/**
	 * Multiplied into the vertical speed on every update; e.g. 1.1 turns a speed of 2 into 2.2 and
	 * then 2.42.
	 */
	protected float accelaration = 1f;
	protected int age = 0;
	protected float currentRotation = 0f;
	protected float rotation;
	protected GlRenderer renderer;
	protected Coordinates pos;
	protected Size size;
	protected Speed speed;
	int currentTexture;
	protected int currentBmp;
	protected Animation[] animations;
	protected boolean dead;
	protected boolean fadeIn;
	protected boolean fadeOut;
	protected boolean fadeblue;
	protected boolean fadebNormalColor;
	private boolean fadered;

	public Square(GlRenderer renderer, int posx, int posy, int width,
			int height, float speedx, float speedy, float rotation,
			int lifetime, int texture) {
		this.rotation = rotation;
		this.renderer = renderer;
		this.lifeTime = lifetime;
		this.currentTexture = texture;
		this.pos = new Coordinates(posx, posy);
		this.size = new Size(width, height);
		this.speed = new Speed(speedx, speedy);
		this.currentBmp = 0;
		// Four corners of three floats each, filled by makeVertices.
		vertices = new float[12];

		makeVertices();
	}

	public Square(GlRenderer renderer, int posx, int posy, int width,
			int height, float speedx, float speedy, float rotation,
			int lifetime, int[] textures) {
		this.rotation = rotation;
		this.renderer = renderer;
		this.lifeTime = lifetime;
		this.textures = textures;
		// The array needs at least one texture name, since the first one is drawn.
		this.currentTexture = textures[0];
		this.pos = new Coordinates(posx, posy);
		this.size = new Size(width, height);
		this.speed = new Speed(speedx, speedy);
		this.currentBmp = 0;
		vertices = new float[12];

		makeVertices();

	}

	/**
	 * While the flag is set, lowers red and green by 0.025 per call until red drops below 0.55,
	 * then pins both at 0.55 and clears the flag; from 1.0 that takes about 19 calls, and blue is
	 * untouched.
	 */
	public void fadeblue() {
		if (fadeblue) {
			red -= 0.025f;
			green -= 0.025f;
			if (red < 0.55f) {
				red = 0.55f;
				green = 0.55f;
				fadeblue = false;
			}
		}
	}

	/**
	 * Same stepping as fadeblue, but on green and blue, keyed on green.
	 */
	public void fadered() {
		if (fadered) {
			green -= 0.025f;
			blue -= 0.025f;
			if (green < 0.55f) {
				green = 0.55f;
				blue = 0.55f;
				fadered = false;
			}
		}
	}

	/**
	 * Raises red and green by 0.03 per call until red passes 1, then pins both at 1; from 0.55
	 * that is about 16 calls, and blue is not touched.
	 */
	public void fadenormal() {
		if (fadebNormalColor) {
			red += 0.03f;
			green += 0.03f;
			if (red > 1f) {
				red = 1f;
				green = 1f;
				fadebNormalColor = false;
			}
		}

	}

	/**
	 * Movement per axis is speed * timeDelta / 10; e.g. speed 2 with timeDelta 30 moves 6 units.
	 */
	public void update(int timeDelta) {
		this.age += timeDelta;

		// Compounds once per call regardless of timeDelta, so the growth follows the number of
		// updates, not the elapsed time.
		if (accelaration != 1f)
			speed.setY(speed.getY() * accelaration);

		// Checked against the position from before this update's move, so leaving the area is
		// noticed on the following update.
		checkDead();
		fadeblue();
		fadered();
		fadenormal();
		rotate();
		// Vertices are rebuilt after the move so draw uses the new position.
		pos.setX(pos.getX() + (speed.getX() * timeDelta / 10));
		pos.setY(pos.getY() + (speed.getY() * timeDelta / 10));
		makeVertices();
	}

	/**
	 * Marks the square dead when its age passes a nonzero lifeTime, when x passes 105, or when y
	 * falls below -4 minus the height (e.g. y < -14 for height 10); only setDead can clear it
	 * again.
	 */
	protected void checkDead() {
		if ((0 != lifeTime && age > lifeTime) || pos.getX() > 105
				|| pos.getY() < -4 - size.getHeight())
			dead = true;
	}

	/**
	 * Adds the per-update angle in degrees and wraps above 360; a negative rotation is never
	 * wrapped.
	 */
	protected void rotate() {
		this.currentRotation += rotation;
		if (this.currentRotation > 360)
			this.currentRotation -= 360;
	}

	/**
	 * Applies the rotation to the current matrix, then draws the quad with its texture tinted by
	 * the colour and blended by alpha.
	 */
	public void draw(GL10 gl) {
		rotateDraw(gl);
		gl.glEnableClientState(gl.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, gl.GL_FLOAT, 0, vertexBuffer);
		gl.glEnable(gl.GL_TEXTURE_2D);
		gl.glEnable(gl.GL_BLEND);
		gl.glBlendFunc(gl.GL_SRC_ALPHA, gl.GL_ONE_MINUS_SRC_ALPHA);
		gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MIN_FILTER,
				gl.GL_LINEAR);
		gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MAG_FILTER,
				gl.GL_LINEAR);
		gl.glEnableClientState(gl.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, gl.GL_FLOAT, 0, textureBuffer);
		gl.glColor4f(red, green, blue, alpha);

		// currentTexture is used directly as a GL texture name.
		gl.glBindTexture(gl.GL_TEXTURE_2D, currentTexture);
		// 12 floats / 3 = 4 vertices, which form two triangles of the quad in strip order.
		gl.glDrawArrays(gl.GL_TRIANGLE_STRIP, 0, vertices.length / 3);

		gl.glDisable(gl.GL_TEXTURE_2D);
		gl.glDisableClientState(gl.GL_VERTEX_ARRAY);

	}

	/**
	 * Rotates about the quad's centre by moving the centre to the origin, rotating about z and
	 * moving it back; e.g. pos (10,20) with size (4,6) rotates about (12,23).
	 */
	private void rotateDraw(GL10 gl) {

		float rotPosX = pos.getX() + (size.getWidth() / 2);
		float rotPosY = pos.getY() + (size.getHeight() / 2);
		float rotAngle = this.currentRotation;

		gl.glTranslatef(rotPosX, rotPosY, 0f);

		gl.glRotatef(rotAngle, 0f, 0f, 1.0f);
		gl.glTranslatef(-rotPosX, -rotPosY, 0f);
	}

	/**
	 * Writes the corners in strip order: pos, the corner above it, the corner right of pos, then
	 * the opposite corner. It copies them into newly allocated direct buffers in native byte
	 * order, which glVertexPointer and glTexCoordPointer read. Both buffers are allocated again on
	 * every call.
	 */
	protected void makeVertices() {

		vertices[0] = pos.getX();
		vertices[1] = pos.getY();
		vertices[2] = 0.0f; // top left but bottom left
		vertices[3] = pos.getX();
		vertices[4] = pos.getY() + size.getHeight();
		vertices[5] = 0.0f; // bottom left
		vertices[6] = pos.getX() + size.getWidth();
		vertices[7] = pos.getY();
		vertices[8] = 0.0f; // top right
		vertices[9] = pos.getX() + size.getWidth();
		vertices[10] = pos.getY() + size.getHeight();
		vertices[11] = 0.0f; // bottom right

		// 4 bytes per float.
		byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());

		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.clear();
		vertexBuffer.put(vertices);
		// Rewound so GL reads from the first float.
		vertexBuffer.position(0);

		byteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuffer.asFloatBuffer();
		textureBuffer.clear();
		textureBuffer.put(texture);
		textureBuffer.position(0);

	}

	public float getPosX() {
		return this.pos.getX();
	}

	public float getSpeedX() {
		return this.speed.getX();
	}

	public void setSpeedX(float speedX) {
		this.speed.setX(speedX);
	}

	public float getSpeedY() {
		return this.speed.getY();
	}

	public void setSpeedY(float speedY) {
		this.speed.setY(speedY);
	}

	public float getPosY() {
		return this.pos.getY();
	}

	public void setPosY(float posY) {
		this.pos.setY(posY);
	}

	public float getWidth() {
		return this.size.getWidth();
	}

	/**
	 * Size changes reach the vertices at the next update.
	 */
	public void setWidth(float width) {
		this.size.setWidth(width);
	}

	public float getHeight() {
		return this.size.getHeight();
	}

	public void setHeight(float height) {
		this.size.setHeight(height);
	}

	public Animation[] getAnimations() {
		return animations;
	}

	public void setAnimations(Animation[] animations) {
		this.animations = animations;
	}

	public void setPosX(float posX) {
		this.pos.setX(posX);
	}

	public int getAge() {
		return age;
	}

	public int getLifeTime() {
		return lifeTime;
	}

	/**
	 * Returns the live object, so changes to it move the square at the next update.
	 */
	public Coordinates getPos() {
		return pos;
	}

	public void setPos(Coordinates pos) {
		this.pos = pos;
	}

	public Size getSize() {
		return size;
	}

	public float getCurrentRotation() {
		return currentRotation;
	}

	public void setCurrentRotation(float currentRotation) {
		this.currentRotation = currentRotation;
	}

	public void setDead(boolean dead) {
		this.dead = dead;
	}

	public boolean isDead() {

		return dead;
	}

	public void setAccelaration(float accelaration) {
		this.accelaration = accelaration;
	}

	public float getAccelaration() {
		return accelaration;
	}

	public float getRed() {
		return red;
	}

	public void setRed(float red) {
		this.red = red;
	}

	public float getGreen() {
		return green;
	}

	public void setGreen(float green) {
		this.green = green;
	}

	public float getBlue() {
		return blue;
	}

	public void setBlue(float blue) {
		this.blue = blue;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public boolean isFadeblue() {
		return fadeblue;
	}

	public void setFadeblue(boolean fadeblue) {
		this.fadeblue = fadeblue;
	}

	public boolean isFadebNormalColor() {
		return fadebNormalColor;
	}

	public void setFadebNormalColor(boolean fadebNormalColor) {
		this.fadebNormalColor = fadebNormalColor;
	}

	public boolean isFadeIn() {
		return fadeIn;
	}

	public void setFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	public boolean isFadeOut() {
		return fadeOut;
	}

	public void setFadeOut(boolean fadeOut) {
		this.fadeOut = fadeOut;
	}

	public void setFadered(boolean fadered) {
		this.fadered = fadered;
	}
}
