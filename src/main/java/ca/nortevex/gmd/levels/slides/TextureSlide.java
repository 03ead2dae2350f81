package ca.nortevex.gmd.levels.slides;

import static org.lwjgl.opengl.GL11.*;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.GameWindow;
import ca.nortevex.gmd.textures.Texture;
import ca.nortevex.gmd.textures.TextureLoader;

/**
 * A slide show {@link Slide} whose contents represent a {@link Texture}
 * 
 */
public class TextureSlide extends Slide {
  
  /**
   * The slide's texture
   */
  public Texture texture;
  
  /**
   * Centring below assumes an 800x600 screen. Sizes larger than that give negative offsets.
   */
  public int screenWidth = Const.GAME_WIDTH;
  public int screenHeight = Const.GAME_HEIGHT;

  /**
   * Create a new slide of the texture with the specified name
   * 
   * @param textureName
   * @param startTime
   * @param duration
   */
  public TextureSlide(String textureName, int startTime, int duration) {
    this(TextureLoader.get().getTexture(textureName, true), startTime, duration);
  }

  /**
   * Create a new slide of the specified texture
   * 
   * @param texture
   * @param startTime
   * @param duration
   */
  public TextureSlide(Texture texture, int startTime, int duration) {
    super(startTime, duration);
    this.texture = texture;
  }

  /**
   * Create a new slide of the texture with the specified name, relative to
   * another slide
   * 
   * @param textureName
   * @param startTime
   * @param duration
   * @param relativeTo
   */
  public TextureSlide(String textureName, int startTime, int duration, Slide relativeTo) {
    this(TextureLoader.get().getTexture(textureName, true), startTime, duration, relativeTo);
  }

  /**
   * Create a new slide of the specified texture, relative to another slide
   * 
   * @param texture
   * @param startTime
   * @param duration
   * @param relativeTo
   */
  public TextureSlide(Texture texture, int startTime, int duration, Slide relativeTo) {
    super(startTime, duration, relativeTo);
    this.texture = texture;
  }

  @Override
  public void render(float alpha, int elapsed) {
    // enter ortho projection mode
    GameWindow.enterOrthographic();
    
    // work out where image goes
    int x1 = (int) ((Const.GAME_WIDTH - screenWidth) / 2f);
    int x2 = x1 + screenWidth;
    int y1 = (int) ((Const.GAME_HEIGHT - screenHeight) / 2f);
    int y2 = y1 + screenHeight;
    
    // The depth goes in as the third texture coordinate, not as a vertex coordinate.
    float z = this.zOrder.zDepth;

    // draw image
    glEnable(GL_BLEND);
    glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
    // The fade alpha is multiplied into the texture through the blend function.
    glColor4f(1, 1, 1, alpha);
    texture.bind();
    glBegin(GL_QUADS);
      glTexCoord3f(0f, 0f, z);
      glVertex2i(x1, y1);
      glTexCoord3f(0f, 1f, z);
      glVertex2i(x1, y2);
      glTexCoord3f(1f, 1f, z);
      glVertex2i(x2, y2);
      glTexCoord3f(1f, 0f, z);
      glVertex2i(x2, y1);
    glEnd();
    texture.unbind();
    // Resetting to opaque white keeps this slide's alpha from tinting later drawing.
    glColor4f(1,1,1,1);
    glDisable(GL_BLEND);

    GameWindow.leaveOrthographic();
  }
  
  @Override
  public String toString() {
    return new StringBuilder("TextureSlide(")
      .append(texture)
      .append(", absoluteStart=")
      .append(this.getAbsoluteStartTime())
      .append(")")
      .toString();
  }
}
