package ca.nortevex.gmd.levels;

import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.entity.UpdatableObject;
import ca.nortevex.gmd.levels.slides.SlideShow;

/**
 * Interface for a level definition.
 *
 */
public interface Level extends UpdatableObject {
    /**
     * Initializes the level parameters.
     *
     * @param manager The in game state manager.
     */
    void init(InGameState manager);

    /**
     * Gets any slideshow associated with this level.
     *
     * @return The slideshow associated with this level, or null if this level has no associated slideshow.
     */
    SlideShow getSlideShow();

    /**
     * Starts the level playing.
     */
    void start();

    /**
     * Ends the level.
     */
    void end();

    /**
     * Gets the name of the level.
     *
     * @return The name of the level.
     */
    String getLevelName();

    /**
     * Gets the subtitle of the level.
     *
     * @return The subtitle of the level, or null if the level has no subtitle.
     */
    String getLevelSubtitle();
}
