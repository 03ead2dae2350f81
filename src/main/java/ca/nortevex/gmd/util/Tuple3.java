package ca.nortevex.gmd.util;

/**
 * A triple of values.
 * 
 * @param <A> type of the first value
 * @param <B> type of the second value
 * @param <C> type of the third value
 */
public class Tuple3<A, B, C> {
	/** The first value. */
	private A first;
	/** The second value. */
	private B second;
	/** The third value. */
	private C third;
	
	/**
	 * @param first the first value
	 * @param second the second value
	 * @param third the third value
	 */
	public Tuple3(A first, B second, C third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}
	
	public A getFirst() {
		return this.first;
	}
	
	public B getSecond() {
		return this.second;
	}
	
	public C getThird() {
		return this.third;
	}
}
