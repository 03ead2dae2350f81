package ca.nortevex.gmd.levels.slides;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.textures.Texture;

/**
 * A {@link TextureSlide} that starts at one size and slowly scales to another
 * size during the duration of the slide
 * 
 */
public class ScaleSlide extends TextureSlide {
  /**
   * The end size defaults to the same 800x600 that TextureSlide centres against, so by default
   * there is no scaling.
   */
  public int endScreenWidth = Const.GAME_WIDTH;
  public int endScreenHeight = Const.GAME_HEIGHT;

  /**
   * Create a new scaling slide of the texture at the specified path
   * 
   * @param texturePath
   * @param startTime
   * @param duration
   */
  public ScaleSlide(String texturePath, int startTime, int duration) {
    super(texturePath, startTime, duration);
  }

  /**
   * Create a new scaling slide of the specified texture
   * 
   * @param texture
   * @param startTime
   * @param duration
   */
  public ScaleSlide(Texture texture, int startTime, int duration) {
    super(texture, startTime, duration);
  }

  /**
   * Create a new scaling slide of the texture at the specified path, relative
   * to another slide
   * 
   * @param texturePath
   * @param startTime
   * @param duration
   * @param relativeTo
   */
  public ScaleSlide(String texturePath, int startTime, int duration, Slide relativeTo) {
    super(texturePath, startTime, duration, relativeTo);
  }

  /**
   * Create a new scaling slide of the specified texture, relative to another
   * slide
   * 
   * @param texture
   * @param startTime
   * @param duration
   * @param relativeTo
   */
  public ScaleSlide(Texture texture, int startTime, int duration, Slide relativeTo) {
    super(texture, startTime, duration, relativeTo);
  }

  /**
   * Create a new scaling slide of the specified texture, relative to another
   * slide, that scales to the specified end size
   * 
   * @param texture
   * @param endWidth
   * @param endHeight
   * @param startTime
   * @param duration
   * @param relativeTo
   */
  public ScaleSlide(Texture texture, int endWidth, int endHeight, int startTime, int duration, Slide relativeTo) {
    super(texture, startTime, duration, relativeTo);
    // The start size stays at the inherited screenWidth/screenHeight defaults; only the end size
    // is set here.
    this.endScreenWidth = endWidth;
    this.endScreenHeight= endHeight;
  }

  @Override
  public void render(float alpha, int elapsed) {
    // The show passes elapsed clamped to 0..duration, so fraction runs 0..1. For example, 1000 of
    // 2000 ms gives width (6400 - 800) * 0.5 + 800 = 3600.
    float fraction = (float) elapsed / duration;
    // Keep the start size, because the interpolated size is written into the fields that
    // TextureSlide.render reads.
    int tmpScreenW = screenWidth;
    int tmpScreenH = screenHeight;
    screenWidth = (int) ((endScreenWidth - screenWidth) * fraction + screenWidth);
    screenHeight = (int) ((endScreenHeight - screenHeight) * fraction + screenHeight);
    super.render(alpha, elapsed);
    // Restore the start size so the next frame interpolates from the original size and does not
    // compound on this one.
    screenWidth = tmpScreenW;
    screenHeight = tmpScreenH;
  }
}
