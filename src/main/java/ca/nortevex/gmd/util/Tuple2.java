package ca.nortevex.gmd.util;

/**
 * A pair of values.
 * 
 * @param <A> type of the first value
 * @param <B> type of the second value
 */
public class Tuple2<A, B> {
	/** The first value. */
	private A first;
	/** The second value. */
	private B second;
	
	/**
	 * @param first the first value
	 * @param second the second value
	 */
	public Tuple2(A first, B second) {
		this.first = first;
		this.second = second;
	}
	
	public A getFirst() {
		return this.first;
	}
	
	public B getSecond() {
		return this.second;
	}
	
	public void setSecond(B second) {
		this.second = second;
	}
}
