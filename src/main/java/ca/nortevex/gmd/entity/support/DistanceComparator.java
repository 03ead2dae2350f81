/*
 * Orders entities by their straight-line distance from a fixed origin entity, nearest first, and
 * recomputes both distances from current positions on every comparison.
 */
package ca.nortevex.gmd.entity.support;

import ca.nortevex.gmd.entity.Entity;

import java.util.Comparator;

public class DistanceComparator implements Comparator<Entity> {
    
    private Entity origin;
    
    public DistanceComparator(Entity origin) {
        this.origin = origin;
    }

    @Override
    public int compare(Entity o1, Entity o2) {
        Float d1 = origin.getPosition().subtract(o1.getPosition()).getLength();
        Float d2 = origin.getPosition().subtract(o2.getPosition()).getLength();
        return d1.compareTo(d2);
    }
    
}
