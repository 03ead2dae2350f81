/*
 * Drives a virus that wanders toward random points in the play area, steers toward detected cells
 * while avoiding white cells that can attack, and attaches to the first eligible cell it touches.
 * An EntityDetector registered alongside it feeds entityWasDetected, which fills detectedCells
 * every DETECTION_INTERVAL updates, and update then reads that set in calculateTarget and
 * calculateVelocity. Once onCollide pins it to a cell, update only follows that cell, and on a red
 * cell it removes itself after the infection interval. collideWithAttack destroys it and releases
 * its host cell.
 */
package ca.nortevex.gmd.entity.viruses;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.collision.CircleBounds;
import ca.nortevex.gmd.collision.CollisionUtils;
import ca.nortevex.gmd.collision.Intersection;
import ca.nortevex.gmd.entity.BioEntity;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.cells.Cell;
import ca.nortevex.gmd.entity.cells.Cell.CellState;
import ca.nortevex.gmd.entity.cells.Cell.CellType;
import ca.nortevex.gmd.entity.cells.WhiteBloodCell;
import ca.nortevex.gmd.entity.support.DetectionListener;
import ca.nortevex.gmd.entity.support.DistanceComparator;
import ca.nortevex.gmd.entity.support.EntityDetector;
import ca.nortevex.gmd.particles.InfectionExplosionSystem;
import ca.nortevex.gmd.textures.TextureLoader;
import ca.nortevex.gmd.tween.ColorTween;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.lwjgl.opengl.GL11;

public class Virus extends BioEntity implements DetectionListener
{
    /**
     * Number of updates between rebuilds of detectedCells: with 5, cells are gathered when
     * updateCount is 0, 5, 10 and so on.
     */
    private static final int DETECTION_INTERVAL = 5;

    /**
     * Nine points built with Point2's no-argument constructor. The list is static and is returned
     * directly by getOffsets, so every Virus shares it and a change affects all of them.
     */
    protected static final List<Point2> ZERO_OFFSETS = new ArrayList<>();
    static
    {
        for (int i = 0; i < 9; i++) {
            ZERO_OFFSETS.add(new Point2());
        }
    }

    protected long updateCount = 0L;
    protected EntityDetector detector = null;
    /**
     * Ordered by DistanceComparator relative to this virus. calculateTarget relies on this
     * iteration order when it takes the first acceptable cell and when it decides which attacking
     * white cells it has already seen.
     */
    protected Set<Cell> detectedCells = new TreeSet<>(new DistanceComparator(this));
    /**
     * Either a wander point or a cell's position; only setTarget assigns it, always as a clamped
     * copy.
     */
    protected Point2 target = null;
    /**
     * Cell currently steered toward, kept across updates so calculateTarget can stay with it. It
     * is left unchanged when no new cell is accepted and the path to target is clear.
     */
    protected Cell targetCell = null;

    protected boolean hasCollided = false;
    protected Cell collidePartner = null;
    protected CellType collidePartnerType = null;
    /**
     * Half of the virus-to-cell offset at contact, added to the cell's position on each update to
     * keep the virus pinned.
     */
    protected Vector2 collidePartnerOffset = null;
    /**
     * Milliseconds spent attached; this drives both absorption color tweens and the removal on a
     * red cell.
     */
    protected float elapsedAbsorptionTime = 0.0F;
    /** Set once this virus is removed, so a later wave in the same pass does not count it again. */
    protected boolean removed = false;

    public static int virusCount = 0;

    /**
     * Both tweens span RED_CELL_INFECTION_INTERVAL, the same limit at which updateWithRedCollision
     * removes the virus, so the colors reach their absorbed values at that moment.
     */
    protected static final ColorTween ABSORPTION_CELL_TWEEN =
            new ColorTween(Const.COLOR_VIRUS, Const.COLOR_VIRUS_ABSORBED, Const.RED_CELL_INFECTION_INTERVAL);
    protected static final ColorTween ABSORPTION_GLOW_TWEEN =
            new ColorTween(Const.COLOR_VIRUS_GLOW, Const.COLOR_VIRUS_GLOW_ABSORBED, Const.RED_CELL_INFECTION_INTERVAL);

    public Virus() {
        super(TextureLoader.get().getTexture(Const.IMG_VIRUS, true), new Vector2(Const.VIRUS_SIZE, Const.VIRUS_SIZE));

        Set<EntityType> detectableEntities = new HashSet<>();
        detectableEntities.add(EntityType.CELL);
        // The detector is given only the CELL type, and entityWasDetected casts whatever it
        // reports to Cell on that basis.
        detector = new EntityDetector(this, Const.VIRUS_DETECTION_RADIUS, detectableEntities);

        // A spawner overwrites this random position with its own, but the random target stays.
        position = getRandomPosition();
        setRandomTarget();
        bounds = new CircleBounds(this);
    }

    public EntityType getEntityType()
    {
        return EntityType.VIRUS;
    }

    public Cell getHostCell() {
        return collidePartner;
    }

    public Point2 getTarget() {
        return target;
    }

    /**
     * Input equal to the current target is ignored. Otherwise the point is cloned, stored, then
     * clamped in place, so the caller's object is never changed and the stored target lies within
     * the play-area half width and half height.
     */
    public void setTarget(Point2 toTarget) {
        if (toTarget.equals(target)) {
            return;
        }

        toTarget = toTarget.clone();
        target = toTarget;

        // Keep the target inside the playfield
        if (toTarget.x < -Const.PLAY_AREA_HALF_WIDTH) {
            toTarget.x = -Const.PLAY_AREA_HALF_WIDTH;
        }
        if (toTarget.x > Const.PLAY_AREA_HALF_WIDTH) {
            toTarget.x = Const.PLAY_AREA_HALF_WIDTH;
        }
        if (toTarget.y < -Const.PLAY_AREA_HALF_HEIGHT) {
            toTarget.y = -Const.PLAY_AREA_HALF_HEIGHT;
        }
        if (toTarget.y > Const.PLAY_AREA_HALF_HEIGHT) {
            toTarget.y = Const.PLAY_AREA_HALF_HEIGHT;
        }
    }

    public void setRandomTarget() {
        setTarget(getRandomTarget());
    }

    public Point2 getRandomTarget() {
        return getRandomPosition();
    }

    public ZOrder getZOrder() {
        return ZOrder.MIDDLE;
    }

    public List<Point2> getOffsets() {
        return ZERO_OFFSETS;
    }

    /**
     * Additive blending for the body. drawGlow calls this to restore the mode, so an override
     * changes both uses.
     */
    protected void applyBlendFunction()
    {
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
    }

    protected void applyCellColor() {
        // Before any collision, elapsedAbsorptionTime is 0, so this yields the tween's starting
        // color.
        ABSORPTION_CELL_TWEEN.getValueAt(elapsedAbsorptionTime).apply();
    }

    protected void applyGlowColor() {
        // A white host never absorbs the virus, so the glow uses a fixed attached color instead of
        // the tween.
        if (collidePartnerType == CellType.WHITE) {
            Const.COLOR_VIRUS_GLOW_ATTACHED.apply();
        } else {
            ABSORPTION_GLOW_TWEEN.getValueAt(elapsedAbsorptionTime).apply();
        }
    }

    protected float getGlowSize()
    {
        // Half the diagonal of the size plus 0.4: a 2 by 2 virus gets about 1.414 + 0.4 = 1.814.
        return size.divide(2.0F).getLength() + 0.4F;
    }

    protected void drawGlow()
    {
        // Glow uses standard alpha blending. The additive function is restored afterwards for the
        // body.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        super.drawGlow();

        applyBlendFunction();
    }

    public void update(EntityManager entityManager, int delta)
    {
        // While attached, targeting, detection, super.update and the updateCount increment are all
        // skipped; only the collision handlers move the virus.
        if (hasCollided)
        {
            if (collidePartnerType == CellType.WHITE) {
                updateWithWhiteCollision(entityManager, delta);
            } else {
                updateWithRedCollision(entityManager, delta);
            }
            return;
        }

        // The target is chosen first because calculateVelocity reads both target and targetCell.
        setTarget(calculateTarget());
        setVelocity(calculateVelocity());

        // entityWasDetected only adds when updateCount is a multiple of DETECTION_INTERVAL, so the
        // set is emptied at the end of the update before, and rebuilt every fifth update and kept
        // in between.
        if ((updateCount + 1) % DETECTION_INTERVAL == 0L) {
            detectedCells.clear();
        }

        // The arrival threshold is one update's travel at AVG_VIRUS_SPEED, taking delta as
        // milliseconds: a speed of 50 with delta 20 gives 1.0. Snapping and zeroing velocity puts
        // the virus exactly on the point before a new random target is chosen.
        if (position.subtract(target).getLength() < Const.AVG_VIRUS_SPEED * delta / 1000.0F)
        {
            velocity.x = 0.0F;
            velocity.y = 0.0F;
            position.x = target.x;
            position.y = target.y;
            setRandomTarget();
        }

        super.update(entityManager, delta);
        // Counted only on free-moving updates, which is what the detection gating depends on.
        updateCount += 1L;
    }

    protected void updateWithWhiteCollision(EntityManager entityManager, int delta) {
        if (collidePartner == null) {
            return;
        }

        // Follows a white host for as long as it is attached; unlike a red host, there is no
        // absorption timer.
        setPosition(collidePartner.getPosition().add(collidePartnerOffset));
    }

    protected void updateWithRedCollision(EntityManager entityManager, int delta) {
        if (collidePartner == null) {
            return;
        }

        setPosition(collidePartner.getPosition().add(collidePartnerOffset));

        elapsedAbsorptionTime += delta;
        // Clearing collidePartner after removal makes any later update return early at the null
        // check.
        if (elapsedAbsorptionTime >= Const.RED_CELL_INFECTION_INTERVAL)
        {
            entityManager.removeEntity(this);
            collidePartner = null;
        }
    }

    /**
     * Picks the nearest reachable cell whose path is not blocked by an attacking white cell,
     * or keeps the current target unless a white cell blocks the way to it.
     */
    protected Point2 calculateTarget() {
        if (detectedCells.isEmpty()) {
            targetCell = null;
            return target;
        }

        // Sticks with the current cell while it is still detected and still a candidate the loop
        // below would accept, instead of re-choosing each frame.
        if ((targetCell != null) && detectedCells.contains(targetCell)) {
            // Uses the same acceptance rule as the main loop: a white cell only if it cannot
            // attack, and any other cell only if it is neither INFECTED nor VIRUS_CONTACT. Any
            // attacking white whose circle crosses the straight segment to the cell revokes it.
            boolean stillCandidate = (targetCell.getCellType() == CellType.WHITE)
                    ? !((WhiteBloodCell)targetCell).canAttack()
                    : (targetCell.getState() != CellState.INFECTED) && (targetCell.getState() != CellState.VIRUS_CONTACT);
            for (Cell w : detectedCells) {
                if ((w.getCellType() == CellType.WHITE) && ((WhiteBloodCell)w).canAttack()
                        && (CollisionUtils.intersectCircleLine(w.getPosition(), w.getCollisionRadius(), position, targetCell.getPosition()).status == Intersection.Status.INTERSECTION)) {
                    stillCandidate = false;
                }
            }
            if (stillCandidate) {
                return targetCell.getPosition();
            }
        }

        // Local variable that shadows the field; the field is written only when a cell is
        // accepted.
        Cell targetCell = null;
        List<Cell> whites = new ArrayList<>();

        // Walks cells in distance order and stops at the first accepted one. Attacking whites are
        // collected as they are met, so each candidate is tested only against attacking whites
        // ordered before it.
        for (Cell c : detectedCells) {
            CellType type = c.getCellType();

            if (type != CellType.WHITE) {
                if ((c.getState() == CellState.INFECTED) || (c.getState() == CellState.VIRUS_CONTACT)) {
                    continue;
                }
                targetCell = c;
                for (Cell w : whites) {
                    Intersection intersection = CollisionUtils.intersectCircleLine(w.getPosition(), w.getCollisionRadius(), position, c.getPosition());
                    if (intersection.status == Intersection.Status.INTERSECTION) {
                        targetCell = null;
                        break;
                    }
                }
            } else {
                // A white cell that cannot attack is itself a valid target, and calculateVelocity
                // then drops the escape term for it.
                WhiteBloodCell white = (WhiteBloodCell)c;
                if (white.canAttack()) {
                    whites.add(c);
                    continue;
                }
                targetCell = c;
                for (Cell w : whites) {
                    Intersection intersection = CollisionUtils.intersectCircleLine(w.getPosition(), w.getCollisionRadius(), position, c.getPosition());
                    if (intersection.status == Intersection.Status.INTERSECTION) {
                        targetCell = null;
                        break;
                    }
                }
            }

            if (targetCell != null) {
                break;
            }
        }

        if (targetCell != null) {
            this.targetCell = targetCell;
            return targetCell.getPosition();
        }

        // No cell was accepted, so every attacking white was collected. If any of them crosses the
        // path to the current target, the virus drops it for a random point.
        for (Cell w : whites) {
            Intersection intersection = CollisionUtils.intersectCircleLine(w.getPosition(), w.getCollisionRadius(), position, target);
            if (intersection.status == Intersection.Status.INTERSECTION) {
                this.targetCell = null;
                return getRandomTarget();
            }
        }

        return target;
    }

    /**
     * Adds the unit heading to the escape vector, then renormalizes and scales to AVG_VIRUS_SPEED,
     * so speed stays constant and white cells only bend the direction.
     */
    protected Vector2 calculateVelocity() {
        Vector2 direction = target.subtract(position).normalize();

        List<Cell> whiteCells = new ArrayList<>();
        for (Cell c : detectedCells) {
            if (c.getCellType() == CellType.WHITE) {
                whiteCells.add(c);
            }
        }

        Vector2 waypoint;
        // When the target is a white cell, the escape term is zero so that whites do not push the
        // virus away from it.
        if ((targetCell != null) && (targetCell.getCellType() == CellType.WHITE)) {
            waypoint = new Vector2();
        } else {
            waypoint = calculateEscapeVector(whiteCells);
        }

        return direction.add(waypoint).normalize().multiply(Const.AVG_VIRUS_SPEED);
    }

    /**
     * Sums vectors pointing away from each white cell, weighted by inverse squared distance.
     */
    protected Vector2 calculateEscapeVector(List<Cell> whiteCells) {
        Vector2 waypoint = new Vector2();

        for (Cell w : whiteCells) {
            Vector2 u = position.subtract(w.getPosition());
            float dist = u.getLength();
            // Each term has length 11 / dist²: a white 2 away adds 2.75 and one 10 away adds 0.11,
            // so whites nearer than about 3.3 outweigh the unit heading.
            u = u.normalizeThis().divide(dist * dist / 11.0F);
            waypoint = u.add(waypoint);
        }

        return waypoint;
    }

    /**
     * Registers the detector with the same manager; wasRemovedFromManager takes it out again.
     */
    public void wasAddedToManager(EntityManager entityManager)
    {
        entityManager.addEntity(detector);
        super.wasAddedToManager(entityManager);
    }

    public void wasRemovedFromManager(EntityManager entityManager)
    {
        entityManager.removeEntity(detector);
        // Marks the removal and drops the detected cells and the host, so collideWithAttack
        // ignores later hits.
        removed = true;
        detectedCells.clear();
        collidePartner = null;
        super.wasRemovedFromManager(entityManager);
    }

    public void entityWasDetected(EntityManager entityManager, Entity entity)
    {
        Cell cell = (Cell)entity;
        // Cells are accepted only while the virus is unattached and updateCount is a multiple of
        // DETECTION_INTERVAL; leader cells are never tracked.
        if ((hasCollided) || (updateCount % DETECTION_INTERVAL != 0L) || (cell.getCellType() == CellType.LEADER)) {
            return;
        }
        detectedCells.add(cell);
    }

    public boolean supportsCollision() {
        return true;
    }

    public boolean hasLargeBounds() {
        return false;
    }

    public void onCollide(EntityManager em, Entity other)
    {
        EntityType type = other.getEntityType();
        // Only the first qualifying contact counts; after it, the virus stays with that cell.
        if ((hasCollided) || (!EntityType.CELL.equals(type))) {
            return;
        }

        Cell cell = (Cell)other;
        CellState cellState = cell.getState();

        // Red cells that are already infected or in contact with a virus are passed over, as are
        // leaders; white cells are accepted whether or not they can attack.
        if ((cell.getCellType() == CellType.RED) && ((cellState == CellState.INFECTED) || (cellState == CellState.VIRUS_CONTACT))) {
            return;
        }

        if (cell.getCellType() == CellType.LEADER) {
            return;
        }

        velocity.x = 0.0F;
        velocity.y = 0.0F;
        hasCollided = true;
        collidePartner = cell;
        collidePartnerType = cell.getCellType();
        // Contact at cell + (4, 0) gives offset (2, 0), which pulls the virus halfway toward the
        // cell's center.
        collidePartnerOffset = getPosition().subtract(cell.getPosition()).divide(2.0F);
        // The cell is notified after all fields are set, so getHostCell already returns it during
        // this call.
        collidePartner.collideWithVirus(em, this);
    }

    public void collideWithAttack(EntityManager em, Entity e)
    {
        if (removed) {
            return;
        }
        // Releases the host first: a red cell held in VIRUS_CONTACT goes back to ROAMING, and a
        // white cell drops this virus through removeAttachedVirus. An explosion then replaces the
        // virus.
        if (collidePartner != null) {
            if (CellType.RED.equals(collidePartnerType)) {
                if (CellState.VIRUS_CONTACT.equals(collidePartner.getState())) {
                    collidePartner.setState(CellState.ROAMING);
                }
            } else if (CellType.WHITE.equals(collidePartnerType)) {
                ((WhiteBloodCell)collidePartner).removeAttachedVirus(this);
            }
        }

        InfectionExplosionSystem explosion = new InfectionExplosionSystem(2, getPosition());
        em.addEntity(explosion);
        em.removeEntity(this);
    }

    public String toString() {
        return "Virus(position=" + getPosition() + ")";
    }
}
