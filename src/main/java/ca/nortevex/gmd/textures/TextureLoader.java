package ca.nortevex.gmd.textures;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.Sys;
import org.lwjgl.opengl.GL11;

/**
 * Loads images from the classpath into GL textures. Each path is loaded once; later requests for
 * it return the same texture. A GL context must exist before the first request.
 */
public class TextureLoader {
	/** The shared loader. */
	private static TextureLoader INSTANCE;
	
	/** The textures loaded so far, by path. */
	private Map<String, Texture> textures = new HashMap<String, Texture>();
	
	/**
	 * Return the texture of the image at the given classpath location, loading it on the first
	 * request. An image that can't be read shows an alert and ends the program.
	 * 
	 * @param path the classpath location of a JPEG or PNG image
	 * @param linear <code>true</code> for linear filtering, <code>false</code> for nearest
	 * @return the texture
	 */
	public Texture getTexture(String path, boolean linear) {
		Texture texture = this.textures.get(path);
		if (texture == null) {
			texture = loadTexture(path, linear);
			this.textures.put(path, texture);
		}
		return texture;
	}
	
	private Texture loadTexture(String path, boolean linear) {
		BufferedImage image = null;
		try (InputStream in = TextureLoader.class.getClassLoader().getResourceAsStream(path)) {
			if (in != null) {
				image = ImageIO.read(in);
			}
		} catch (IOException e) {
			image = null;
		}
		if (image == null) {
			Sys.alert("Error", "Unable to load texture: " + path);
			System.exit(0);
		}
		
		// RGBA rows from the top, as glTexImage2D reads them with texture coordinate 0 on the top
		// row.
		int width = image.getWidth();
		int height = image.getHeight();
		ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int argb = image.getRGB(x, y);
				pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >> 24));
			}
		}
		pixels.flip();
		
		int filter = linear ? GL11.GL_LINEAR : GL11.GL_NEAREST;
		int id = GL11.glGenTextures();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, filter);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, filter);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0,
				GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		return new Texture(id, width, height);
	}
	
	/**
	 * @return the shared loader
	 */
	public static TextureLoader get() {
		if (INSTANCE == null) {
			INSTANCE = new TextureLoader();
		}
		return INSTANCE;
	}
}
