package com.veltara.utils;

import java.util.Comparator;

/**
 * Sorts in ascending value order, so REALTIME (0) comes before IDLE (3). Null arguments throw.
 */
public class PriorityComparator implements Comparator<Priority> {
	@Override
	public int compare(Priority arg0, Priority arg1) {
		 int ra = arg0.getPriority();
		 int rb = arg1.getPriority();
		 
		 if(ra > rb)return 1;
		 if(ra < rb)return -1;
		 return 0;
	}
}
