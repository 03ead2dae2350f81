package ca.nortevex.gmd.util;

import org.lwjgl.opengl.GL11;

/**
 * An RGBA colour with channels from 0 to 1.
 */
public class Color {
	/** The red channel. */
	public float red;
	/** The green channel. */
	public float green;
	/** The blue channel. */
	public float blue;
	/** The alpha channel. */
	public float alpha;
	
	/**
	 * Construct an opaque colour.
	 * 
	 * @param r the red channel, 0 to 1
	 * @param g the green channel, 0 to 1
	 * @param b the blue channel, 0 to 1
	 */
	public Color(float r, float g, float b) {
		this(r, g, b, 1f);
	}
	
	/**
	 * Construct a colour.
	 * 
	 * @param r the red channel, 0 to 1
	 * @param g the green channel, 0 to 1
	 * @param b the blue channel, 0 to 1
	 * @param a the alpha channel, 0 to 1
	 */
	public Color(float r, float g, float b, float a) {
		this.red = r;
		this.green = g;
		this.blue = b;
		this.alpha = a;
	}
	
	/**
	 * Construct a colour from channels on the 0 to 255 scale.
	 * 
	 * @param r the red channel, 0 to 255
	 * @param g the green channel, 0 to 255
	 * @param b the blue channel, 0 to 255
	 * @param a the alpha channel, 0 to 255
	 */
	public Color(int r, int g, int b, int a) {
		this(r / 255f, g / 255f, b / 255f, a / 255f);
	}
	
	/**
	 * Construct a copy of an AWT colour.
	 * 
	 * @param c the AWT colour
	 */
	public Color(java.awt.Color c) {
		this(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
	}
	
	/**
	 * @param c the colour to add
	 * @return a new colour, the channel by channel sum
	 */
	public Color add(Color c) {
		return new Color(this.red + c.red, this.green + c.green, this.blue + c.blue, this.alpha + c.alpha);
	}
	
	/**
	 * @param c the colour to subtract
	 * @return a new colour, the channel by channel difference
	 */
	public Color subtract(Color c) {
		return new Color(this.red - c.red, this.green - c.green, this.blue - c.blue, this.alpha - c.alpha);
	}
	
	/**
	 * Make this the current GL colour.
	 */
	public void apply() {
		GL11.glColor4f(this.red, this.green, this.blue, this.alpha);
	}
}
