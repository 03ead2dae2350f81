package ca.nortevex.gmd.paths;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.UpdatableObject;
import ca.nortevex.gmd.tween.NumericTween;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Tuple3;
import ca.nortevex.gmd.util.Vector2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Defines a path for objects to follow. Entities moved to a path
 * are spread evenly along it and tween themselves to their spots.
 * There is no heuristic to avoid intersections between entities or
 * obstructions.
 * 
 * Paths are defined via a sequence of connected (two-dimensional) points.
 * Therefore paths can not be sloped in the third dimension.
 */
public class EntityPath implements UpdatableObject {
    /**
     * Holds the callers' point objects, not copies.
     */
    protected List<Point2> pathPoints = new ArrayList<Point2>();
    protected List<Tuple3<Entity, NumericTween, NumericTween>> entTweens = new ArrayList<Tuple3<Entity, NumericTween, NumericTween>>();
    protected float length = 0;

    public EntityPath() {
        
    }

    public EntityPath(List<Point2> points) {
        for (Point2 p : points) {
            pathPoints.add(p);
        }
        calculateLength();
    }

    public EntityPath(Point2... points) {
        for (Point2 p : points) {
            pathPoints.add(p);
        }
        calculateLength();
    }

    public List<Point2> getPath() {
        // The live list is returned; changes made through it do not recompute length.
        return pathPoints;
    }

    public void setPath(List<Point2> points) {
        pathPoints.clear();
        for (Point2 p : points) {
            pathPoints.add(p);
        }
        calculateLength();
    }

    public void moveEntitiesToPath(Collection<? extends Entity> ents) {
        if (pathPoints.isEmpty() || ents.isEmpty()) { return; }
        // Short circuit if only one entity or the path has no length
        if (length == 0 || ents.size() == 1) {
            Point2 pt = pathPoints.get(0);
            for (Entity e : ents) {
                tweenEntityToPoint(e, pt);
            }
            return;
        }
        // The 0.999 shrink keeps accumulated positions from passing the final point and indexing
        // past the last segment. E.g. length 10 with 3 entities gives spacing 4.995 and positions
        // 0, 4.995, 9.99.
        float spacing = (length*0.999f)/(ents.size()-1); // Compensate for float error
        float entPosition = 0;
        float visitedSegmentLength = 0;
        float currentSegPos = 0;
        int currentPathPoint = 0;
        Point2 p1 = null;
        Point2 p2 = null;
        Point2 entDest = null;
        Vector2 dir = null;
        Vector2 normalized = null;
        float currentSegLength = 0;
        for (Entity e : ents) {
            while (true) {
                // Reference comparison, so segment data is recomputed only after currentPathPoint
                // moves.
                if (p1 != pathPoints.get(currentPathPoint)) {
                    p1 = pathPoints.get(currentPathPoint);
                    p2 = pathPoints.get(currentPathPoint+1);
                    // Skip duplicate path points, ie: len=0
                    if (p1.equals(p2)) {
                        // advance currentPathPoint & recheck next segment, recomputing its data
                        // even if its first point is this same object
                        currentPathPoint++;
                        p1 = null;
                        continue;
                    }
                    dir = p2.subtract(p1);
                    currentSegLength = dir.getLength();
                    normalized = dir.normalize();
                }
                // On current path segment?
                currentSegPos = entPosition - visitedSegmentLength;
                // Strict comparison keeps a position exactly at a segment's end on that segment.
                if (currentSegPos > currentSegLength) {
                    // Nope... advance the currentPathPoint
                    currentPathPoint++;
                    visitedSegmentLength += currentSegLength;
                    continue;
                }
                // Yup... add a new tween to move entity to this point
                entDest = p1.add(normalized.multiply(currentSegPos));
                tweenEntityToPoint(e, entDest);
                // Advance entity position for next ent
                entPosition += spacing;
                break;
            }
        }
    }

    protected void tweenEntityToPoint(Entity e, Point2 pt) {
        Point2 ePos = e.getPosition();
        float distance = ePos.subtract(pt).getLength();
        // distance/speed = seconds, *1000 = ms
        float tweenDuration = (distance/Const.AVG_FOLLOWER_SPEED)*1000;
        NumericTween xTween = new NumericTween(ePos.x, pt.x, tweenDuration, Const.ENTITY_MOVE_TO_PATH_STRATEGY);
        NumericTween yTween = new NumericTween(ePos.y, pt.y, tweenDuration, Const.ENTITY_MOVE_TO_PATH_STRATEGY);
        entTweens.add(new Tuple3<Entity, NumericTween, NumericTween>(e, xTween, yTween));
    }

    @Override
    public void update(EntityManager manager, int delta) {
        // Finished tweens are collected and removed after the loop, since removing while iterating
        // would throw ConcurrentModificationException.
        Set<Object> toRemove = new HashSet<Object>();
        for (Tuple3<Entity, NumericTween, NumericTween> t : entTweens) {
            t.getSecond().update(delta);
            t.getThird().update(delta);
            t.getFirst().setPosition(new Point2(t.getSecond().getCurrentValue().floatValue(), t.getThird().getCurrentValue().floatValue()));
            // Only x is checked; both tweens share the same duration and strategy.
            if (t.getSecond().isComplete()) {
                toRemove.add(t);
            }
        }
        entTweens.removeAll(toRemove);
    }

    /**
     * Sum of segment lengths; fewer than two points gives 0.
     */
    private void calculateLength() {
        float len = 0;
        Point2 lastPoint = null;
        for (Point2 p : pathPoints) {
            if (lastPoint == null) {
                lastPoint = p;
                continue;
            }
            len += p.subtract(lastPoint).getLength();
            lastPoint = p;
        }
        length = len;
    }
}
