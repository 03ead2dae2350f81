package ca.nortevex.gmd.gui;

import ca.nortevex.gmd.textures.Texture;
import ca.nortevex.gmd.util.Vector2;

import org.lwjgl.opengl.GL11;

/**
 * A font cut from one texture in a grid of equal cells, read row by row from the top left. The
 * grid holds character sets of 128 characters one after another, each starting at the space
 * character. Text is drawn in screen space (origin top left, y down) in the current GL colour.
 */
public class BitmapFont {
	/** Characters in one set. */
	private static final int SET_SIZE = 128;
	
	/** The texture holding the grid. */
	private Texture texture;
	/** The width of a cell in pixels. */
	private int charWidth;
	/** The height of a cell in pixels. */
	private int charHeight;
	/** The drawn size of a character. */
	private Vector2 charSize;
	/** The advance from one character to the next. */
	private int spacing;
	
	/**
	 * Construct a font that draws each character at its cell size.
	 * 
	 * @param texture the texture holding the grid
	 * @param charWidth the width of a cell in pixels
	 * @param charHeight the height of a cell in pixels
	 */
	public BitmapFont(Texture texture, int charWidth, int charHeight) {
		this.texture = texture;
		this.charWidth = charWidth;
		this.charHeight = charHeight;
		setCharacterSize(new Vector2(charWidth, charHeight), charWidth);
	}
	
	/**
	 * Change the drawn size of the characters and the advance from one to the next.
	 * 
	 * @param size the drawn size of a character
	 * @param spacing the advance from one character to the next
	 */
	public void setCharacterSize(Vector2 size, int spacing) {
		this.charSize = new Vector2(size);
		this.spacing = spacing;
	}
	
	/**
	 * @param text the text to measure
	 * @return the drawn width and height of the text
	 */
	public Vector2 getTextSize(String text) {
		if (text.isEmpty()) {
			return new Vector2(0f, this.charSize.y);
		}
		return new Vector2((text.length() - 1) * this.spacing + this.charSize.x, this.charSize.y);
	}
	
	/**
	 * Draw a line of text.
	 * 
	 * @param set the character set to draw from
	 * @param text the text to draw
	 * @param x the left edge of the text
	 * @param y the top edge of the text
	 */
	public void drawString(int set, String text, int x, int y) {
		int columns = this.texture.getWidth() / this.charWidth;
		float cellU = (float) this.charWidth / this.texture.getWidth();
		float cellV = (float) this.charHeight / this.texture.getHeight();
		float w = this.charSize.x;
		float h = this.charSize.y;
		
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		this.texture.bind();
		GL11.glBegin(GL11.GL_QUADS);
		for (int i = 0; i < text.length(); i++) {
			int cell = (text.charAt(i) - ' ') + SET_SIZE * set;
			float u = (cell % columns) * cellU;
			float v = (cell / columns) * cellV;
			float left = x + i * this.spacing;
			// Corners in the order of MenuState.renderBackground, so the quad is not culled.
			GL11.glTexCoord2f(u, v); GL11.glVertex2f(left, y);
			GL11.glTexCoord2f(u, v + cellV); GL11.glVertex2f(left, y + h);
			GL11.glTexCoord2f(u + cellU, v + cellV); GL11.glVertex2f(left + w, y + h);
			GL11.glTexCoord2f(u + cellU, v); GL11.glVertex2f(left + w, y);
		}
		GL11.glEnd();
		this.texture.unbind();
		GL11.glDisable(GL11.GL_BLEND);
	}
}
