package ca.nortevex.gmd.util;

/**
 * A two-dimensional vector of floats. The methods that end in <code>This</code> change this vector
 * and return it, so calls can be chained; all others leave it unchanged and return a new vector.
 */
public class Vector2 {
	/** The x component. */
	public float x;
	/** The y component. */
	public float y;
	
	/**
	 * Construct the zero vector.
	 */
	public Vector2() {
		this(0f, 0f);
	}
	
	/**
	 * Construct a vector from its components.
	 * 
	 * @param x the x component
	 * @param y the y component
	 */
	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Construct a copy of the given vector.
	 * 
	 * @param copy the vector to copy
	 */
	public Vector2(Vector2 copy) {
		this(copy.x, copy.y);
	}
	
	/**
	 * Return the sum of this vector and the given one.
	 * 
	 * @param v the vector to add
	 * @return a new vector
	 */
	public Vector2 add(Vector2 v) {
		return new Vector2(this.x + v.x, this.y + v.y);
	}
	
	/**
	 * Return this vector less the given one, which for two points is the vector from the given
	 * point to this one.
	 * 
	 * @param v the vector to subtract
	 * @return a new vector
	 */
	public Vector2 subtract(Vector2 v) {
		return new Vector2(this.x - v.x, this.y - v.y);
	}
	
	/**
	 * Return this vector scaled by the given factor.
	 * 
	 * @param factor the scale factor
	 * @return a new vector
	 */
	public Vector2 multiply(float factor) {
		return new Vector2(this.x * factor, this.y * factor);
	}
	
	/**
	 * Return this vector divided by the given divisor.
	 * 
	 * @param divisor the divisor
	 * @return a new vector
	 */
	public Vector2 divide(float divisor) {
		return new Vector2(this.x / divisor, this.y / divisor);
	}
	
	/**
	 * Return the unit vector in the direction of this one.
	 * 
	 * @return a new vector
	 */
	public Vector2 normalize() {
		return new Vector2(this).normalizeThis();
	}
	
	/**
	 * Scale this vector by the given factor.
	 * 
	 * @param factor the scale factor
	 * @return this vector
	 */
	public Vector2 multiplyThis(float factor) {
		this.x *= factor;
		this.y *= factor;
		return this;
	}
	
	/**
	 * Scale this vector to a length of one.
	 * 
	 * @return this vector
	 */
	public Vector2 normalizeThis() {
		return multiplyThis(1f / getLength());
	}
	
	/**
	 * @return the length of this vector
	 */
	public float getLength() {
		return (float) Math.sqrt(this.x * this.x + this.y * this.y);
	}
	
	/**
	 * @return a point with the components of this vector
	 */
	public Point2 toPoint() {
		return new Point2(this.x, this.y);
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		Vector2 v = (Vector2) o;
		return this.x == v.x && this.y == v.y;
	}
	
	@Override
	public int hashCode() {
		return 31 * Float.floatToIntBits(this.x) + Float.floatToIntBits(this.y);
	}
}
