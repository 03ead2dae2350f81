/*
 * Adds a Continue entry at the top of the base menu and selects it at first; confirming Continue
 * returns to the running game without a reset, and every other option goes to the base menu.
 */
package ca.nortevex.gmd;

import java.util.List;

public class InGameMenuState extends MenuState {

	public static final String NAME					= "ingamemenu";
	
	public InGameMenuState() {
		selOption = MenuState.MenuOption.CONTINUE;
	}
	
	public String getName() {
		return NAME;
	}
	
	public List<MenuState.MenuOption> getAllOptions() {
		List<MenuState.MenuOption> options = super.getAllOptions();
		// Safe to insert here because the base method builds a new list on each call.
		options.add(0, MenuState.MenuOption.CONTINUE);
		return options;
	}

	protected void handleOptionConfirm(MenuState.MenuOption option, GameWindow gameWindow) {
		if(MenuState.MenuOption.CONTINUE.equals(option))
			gameWindow.changeToState(InGameState.NAME);
		else
			super.handleOptionConfirm(option, gameWindow);
	}
	
}
