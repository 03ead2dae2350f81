package ca.nortevex.gmd.levels.slides;

import ca.nortevex.gmd.entity.Entity;

/**
 * A slide is an object to be displayed during gameplay
 * 
 */
public abstract class Slide {
  private static int slideCounter = 0;
  /**
   * Ids increase in creation order across all slides.
   */
  protected int id = slideCounter++;

  /**
   * The slide's z-order.
   */
  public Entity.ZOrder zOrder = Entity.ZOrder.BOTTOMMOST;

  /**
   * The time at which this slide appears, measured in millis after the
   * beginning of the slide show
   */
  public int startTime;
  
  /**
   * Cached absolute start time
   */
  protected int absoluteStartTime = -1;

  /**
   * The duration in millis for which this slide will be displayed (does not
   * include fade in & out times)
   */
  public int duration;
  
  /**
   * The number of millis for which the slide will fade in
   */
  public int fadeInTime = 0;
  
  /**
   * The number of millis for which the slide will fade out
   */
  public int fadeOutTime = 0;

  /**
   * Whether or not the start time is relative to another slide
   */
  public boolean isRelative = false;
  
  /**
   * If this slide is relative, the slide to which it is relative
   */
  public Slide relativeTo = null;
  
  /**
   * Create a new slide
   * 
   * @param startTime
   *          the slide's start time, measured relative to the beginning of the
   *          slide show
   * @param duration
   *          the duration in millis for which this slide will be displayed
   */
  public Slide(int startTime, int duration) {
    this(startTime, duration, null);
  }
  
  /**
   * Create a new slide that is relative to another slide
   *
   * @param startTime
   *          the slide's start time, measured relative to the specified slide
   * @param duration
   *          the duration in millis for which this slide will be displayed
   */
  public Slide(int startTime, int duration, Slide relativeTo) {
    this.startTime = startTime;
    this.duration = duration;
    this.relativeTo = relativeTo;
    // A slide is relative exactly when it has a parent slide.
    this.isRelative = (relativeTo != null); 
  }
  
  /**
   * Return the slide's absolute start time, whether or not it has been set
   * relative to another slide
   *
   * @return
   */
  public int getAbsoluteStartTime() {
    if (!isRelative)
      return startTime;
    // A value of -1 means not yet computed. After the first call the sum is cached, so later
    // changes to startTime or to the parent's start are ignored.
    if (absoluteStartTime == -1) {
      // Resolves up the chain of parents. For example, 700 for the parent plus 6000 here gives
      // 6700.
      absoluteStartTime = startTime + relativeTo.getAbsoluteStartTime();
    }
    return absoluteStartTime;
  }
  
  /**
   * Get the time at which this slide ends, with respect to the parent slide show's
   * absolute time
   *
   * @return
   */
  public int getAbsoluteEndTime() {
    // Both fades lie outside duration. For example, 700 + 6000 + 400 + 400 = 7500.
    return getAbsoluteStartTime() + duration + fadeInTime + fadeOutTime;
  }
  
  public abstract void render(float alpha, int elapsed);
}
