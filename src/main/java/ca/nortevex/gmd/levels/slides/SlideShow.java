package ca.nortevex.gmd.levels.slides;

import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.UpdatableObject;
import ca.nortevex.gmd.tween.NumericTween;
import ca.nortevex.gmd.tween.strategy.LinearStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A slide show represents a temporal sequence of {@link Slide}s that interleave
 * with the main game.
 * 
 */
public class SlideShow implements UpdatableObject {
  /*
   * Comparator to order slides by ascending start time
   */
  private static Comparator<Slide> SLIDE_START_COMPARATOR = new Comparator<Slide>() {
    @Override
    public int compare(Slide o1, Slide o2) {
      // Collections.sort is stable, so slides with equal start times keep their order in slides.
      // For slides added in one batch, that order comes from HashSet iteration.
      return Integer.valueOf(o1.getAbsoluteStartTime()).compareTo(o2.getAbsoluteStartTime());
    }
  };
  
  /**
   * Comparator to order slides by descending z-order
   */
  private static Comparator<Slide> SLIDE_ORDER_COMPARATOR = new Comparator<Slide>() {
    @Override
    public int compare(Slide o1, Slide o2) {
      // Higher priority sorts first and is drawn first, so lower-priority slides are drawn over
      // it. Equal priorities keep the order in which they started showing.
      if (o1.zOrder.priority < o2.zOrder.priority) {
        return 1;
      } else if (o1.zOrder.priority > o2.zOrder.priority ) {
        return -1;
      } else {
        return 0;
      }
    }
  };

  /**
   * The slides of this slide show
   */
  protected List<Slide> slides = new ArrayList<Slide>();
  
  /**
   * Slides to be added on the next update
   */
  protected Set<Slide> toAdd = new HashSet<Slide>();
  
  /**
   * Slides to be removed on the next update
   */
  protected Set<Slide> toRemove = new HashSet<Slide>();

  /**
   * Slides that are currently being (or have been) shown
   */
  protected Set<Slide> shownSlides = new HashSet<Slide>();
  
  /**
   * Slides currently being shown
   */
  protected List<Slide> slidesShowing = new ArrayList<Slide>();

  /**
   * The slide show delegate
   */
  protected SlideShowDelegate delegate = null;

  /**
   * Index into slides of the first slide that hasn't ended yet
   */
  protected int currentIdx = 0;

  /**
   * Millis elapsed since the beginning of the slide show
   */
  protected int elapsedTime = 0;

  /**
   * Whether or not this slide show is currently playing
   */
  protected boolean isPlaying = false;
  
  /**
   * Tween used to fade a slide in
   */
  protected NumericTween fadeInTween = new NumericTween(0, 1, 1, LinearStrategy.EASE_NONE);

  /**
   * Tween used to fade a slide out
   */
  protected NumericTween fadeOutTween = new NumericTween(0, 1, 1, LinearStrategy.EASE_NONE);

  /**
   * Add a slide to get shown in this slide show
   * 
   * @param slide
   */
  public void add(Slide slide) {
    // The slide is only merged into slides at the start of the next update. Adding a slide that is
    // already there in a later update gives it a second entry.
    toAdd.add(slide);
  }
  
  /**
   * Remove a slide from this slideshow
   * 
   * @param slide
   */
  public void remove(Slide slide) {
    // This only drops the slide from slides. A slide that is already showing keeps rendering until
    // its end time.
    toRemove .add(slide);
  }

  /**
   * Begin playing the slide show
   */
  public void play() {
    isPlaying = true;
    // Pending adds and removes survive a restart and are applied on the next update.
    currentIdx = 0;
    elapsedTime = 0;
    shownSlides.clear();
    slidesShowing.clear();
  }

  /**
   * Stop playing the slide show
   */
  public void stop() {
    isPlaying = false;
  }

  @Override
  public void update(EntityManager manager, int delta) {
    // apply pending additions and removals
    addAndRemoveSlides();
    
    // if we're not playing, exit
    if (!isPlaying) {
      return;
    }
    
    // keep track of whether or not we need to reset the 'current slides'
    // list sort order
    boolean shownHasChanged = false;
    
    // update time
    elapsedTime += delta;
    
    // see if we need to show any slides
    for (int i = currentIdx; i < slides.size(); i++) {
      Slide s = slides.get(i);
      // we're sorted by start time, so stop at the first slide
      // that isn't ready to be shown
      if (elapsedTime <= s.getAbsoluteStartTime()) {
        break;
      }
      
      // The scan restarts at currentIdx, which can sit behind slides that already ended. This set
      // stops those slides from being shown a second time.
      if (!shownSlides.contains(s)) {
        shownSlides.add(s);
        slidesShowing.add(s);
        shownHasChanged = true;
      }
    }

    // see if we need to update current index
    for (int i = currentIdx; i < slides.size(); i++) {
      Slide s = slides.get(i);
      // stop at the first slide that hasn't ended yet
      if (elapsedTime < s.getAbsoluteEndTime()) {
        break;
      }
      currentIdx++;
    }
    
    // see if any slides are done
    for (Iterator<Slide> it = slidesShowing.iterator(); it.hasNext(); ) {
      Slide s = it.next();
      // Removal uses >= to match the < test that keeps currentIdx in place.
      if (elapsedTime >= s.getAbsoluteEndTime()) {
        it.remove();
        shownHasChanged = true;
      }
    }
    
    if (shownHasChanged) { // sort by z-order
      Collections.sort(slidesShowing, SLIDE_ORDER_COMPARATOR);
    }
    
    // check to see if we've finished the show
    if (currentIdx == slides.size()) {
      stop();
      if (delegate != null) {
        delegate.slideShowFinished(this);
      }
    }
  }

  private void addAndRemoveSlides() {
    if (toAdd.isEmpty() && toRemove.isEmpty()) {
      return;
    }
    
    // Adds are applied before removes, so a slide passed to both in one batch ends up removed.
    slides.addAll(toAdd);
    slides.removeAll(toRemove);
    // The show and index loops in update depend on start-time order.
    Collections.sort(slides, SLIDE_START_COMPARATOR);
    // A slide added or removed before currentIdx moves the others, so update finds the first slide
    // that hasn't ended again from the start; shownSlides keeps ended slides from showing twice.
    currentIdx = 0;
    toAdd.clear();
    toRemove.clear();
  }

  public void render() {
    // render all slides that should be shown
    for (Slide s : slidesShowing) {
      float alpha = 1;
      int timeInSlide = elapsedTime - s.getAbsoluteStartTime();
      int timeLeftInSlide = s.getAbsoluteEndTime() - elapsedTime;
      
      // compute alpha according to fading in/out
      if (timeInSlide < s.fadeInTime) {
        fadeInTween.setDuration(s.fadeInTime);
        alpha = fadeInTween.getValueAt(timeInSlide);
      } else if (timeLeftInSlide < s.fadeOutTime) {
        // The tween is shared between slides, so its duration is reset before every lookup.
        fadeOutTween.setDuration(s.fadeOutTime);
        // The tween is evaluated at the time left, so alpha moves toward the tween's start value
        // as the end approaches.
        alpha = fadeOutTween.getValueAt(timeLeftInSlide);
      }
      
      // hide 'peripheral' time in slide when rendering
      s.render(alpha, Math.min(Math.max(timeInSlide - s.fadeInTime, 0), s.duration));
    }
  }

  /**
   * @return the delegate
   */
  public SlideShowDelegate getDelegate() {
    return delegate;
  }

  /**
   * @param delegate
   *          the delegate to set
   */
  public void setDelegate(SlideShowDelegate delegate) {
    this.delegate = delegate;
  }

  public interface SlideShowDelegate {
    void slideShowFinished(SlideShow show);
  }
}
