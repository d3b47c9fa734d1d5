/*
 * Orders Priority objects by ascending getPriority() value, so PRIORITY_REALTIME (0) sorts ahead
 * of PRIORITY_IDLE (3).
 */
package com.veltara.utils;

import java.util.Comparator;

public class PriorityComparator implements Comparator<Priority> {
	@Override
	public int compare(Priority lhs, Priority rhs) {
		 int ra = lhs.getPriority();
		 int rb = rhs.getPriority();
		 
		 // Comparing instead of subtracting keeps the result at -1, 0 or 1.
		 if(ra > rb)return 1;
		 if(ra < rb)return -1;
		 return 0;
	}
}
