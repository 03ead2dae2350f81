package ca.nortevex.gmd;

import java.io.IOException;

/**
 * A state interface to define the features which must be implemented in
 * Game States added to the game.
 */
public interface GameState {

	/**
	 * @return The name of the state.
	 */
	public String getName();

	/**
	 * Load the resources of the state. This is called only once when the state is
	 * first initialised, enabling it to be displayed.
	 */
	public void init(GameWindow game) throws IOException;

	/**
	 * @param g The GameWindow containing the state.
	 * @param delta The number of milliseconds since the last reset.
	 */
	public void render(GameWindow g, int delta);

	/**
	 * @param g The game container that the state is in.
	 * @param delta The number of milliseconds since the last reset.
	 */
	public void update(GameWindow g, int delta);

	/**
	 * Called whenever the state is entered by the game (i.e. changed to).
	 */
	public void enter(GameWindow g);

	/**
	 * Called whenever the state is exited.
	 */
	public void leave(GameWindow g);
}
