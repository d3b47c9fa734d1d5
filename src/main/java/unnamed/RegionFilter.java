/*
 * Serializable pair of integer id arrays for cities and divisions.
 */
package unnamed;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RegionFilter implements Serializable{
	public int[] cityids;
	public int[] divisionIds;
}
