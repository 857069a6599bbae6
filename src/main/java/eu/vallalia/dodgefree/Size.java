/*
 * Holds a mutable width and height as floats, each read and replaced through its own getter and
 * setter.
 */
package eu.vallalia.dodgefree;

public class Size {
	private float width;
	private float height;

	public Size(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}
}
