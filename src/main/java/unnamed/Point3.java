/*
 * Mutable holder for three ints; the shorter constructors set the omitted fields to 0.
 */
package unnamed;

/**
 * 
 * 三元组，此处只用做存放值
 * 
 */
public class Point3 {
	public int first;
	public int second;
	public int third;

	public Point3(int first, int second, int third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public Point3(int first) {
		this(first, 0, 0);
	}

	/**
	 * Two values fill second and third and leave first at 0.
	 */
	public Point3(int second, int third) {
		this(0, second, third);
	}
}
