package ca.nortevex.gmd.entity.cells;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.viruses.Virus;

/**
 * An instance of a Cell that represents the leader of the White Blood Cell army.
 *
 */
public class LeaderCell extends WhiteBloodCell {

	/**
	 * Creates a new LeaderCell.
	 */
	public LeaderCell() {
		// This registers with Player.get() from the constructor, so the Player must exist before
		// any LeaderCell is built.
		setFollowing(true);
	}

	@Override
	public CellType getCellType() {
		return CellType.LEADER;
	}

	@Override
	protected float getGlowSize() {
		// The leader's glow margin is 1.3, larger than the 0.8 used by other cells.
		return size.divide(2).getLength() + 1.3f;
	}

	@Override
	protected void applyCellColor() {
		Const.COLOR_LEADER_CELL.apply();
	}

	@Override
	protected void applyGlowColor() {
		Const.COLOR_LEADER_CELL_GLOW.apply();
	}
	
	/**
	 * The state is never changed here, so the leader never enters VIRUS_CONTACT or INFECTED.
	 */
	@Override
	public void collideWithVirus(EntityManager manager, Virus v) {
		// ignore collision.  Leader never can be infected.
	}

	@Override
	public ZOrder getZOrder() {
		return ZOrder.TOPMOST;
	}
	
	@Override
	public String toString() {
		return "LeaderBloodCell(position= " + getPosition() + ")";
	}
}
