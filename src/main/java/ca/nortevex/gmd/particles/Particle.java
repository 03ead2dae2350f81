/*
 * Mutable record for one particle that the particle systems fill in and read directly. Energy is
 * the remaining life, which each update lowers by the frame's delta.
 */
package ca.nortevex.gmd.particles;

import ca.nortevex.gmd.util.Color;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

public class Particle {
    public Point2 position;
    public Point2 lastPosition = null;
    public Vector2 velocity;
    public Color color;
    public int energy;
    public Vector2 size;
    public float rotation;

    public Particle() {
        this(null, null, null, 0, null, 0);
    }

    public Particle(Point2 position, Vector2 velocity, Color color, int energy, Vector2 size, float rotation) {
        this.position = position;
        // lastPosition starts as the very same Point2 object as position, until an update replaces
        // it with a clone.
        this.lastPosition = position;
        this.velocity = velocity;
        this.color = color;
        this.energy = energy;
        this.size = size;
        this.rotation = rotation;
    }
}
