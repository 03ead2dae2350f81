package ca.nortevex.gmd.textures;

import org.lwjgl.opengl.GL11;

/**
 * A GL texture loaded by the {@link TextureLoader}.
 */
public class Texture {
	/** The GL texture name. */
	private int id;
	/** The width of the image in pixels. */
	private int width;
	/** The height of the image in pixels. */
	private int height;
	
	/**
	 * @param id the GL texture name
	 * @param width the width of the image in pixels
	 * @param height the height of the image in pixels
	 */
	public Texture(int id, int width, int height) {
		this.id = id;
		this.width = width;
		this.height = height;
	}
	
	public int getWidth() {
		return this.width;
	}
	
	public int getHeight() {
		return this.height;
	}
	
	/**
	 * Make this the current 2D texture.
	 */
	public void bind() {
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.id);
	}
	
	/**
	 * Bind no texture (texture 0).
	 */
	public void unbind() {
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
	}
}
