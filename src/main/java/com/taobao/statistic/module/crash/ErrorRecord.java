/*
 * Holds one deduplicated handled-exception entry: short name, full stack text and operator history
 * from its first sighting, plus an occurrence count that starts at 1 and is raised on repeats.
 */
package com.taobao.statistic.module.crash;

class ErrorRecord {
	String shortName;
	String message;
	String operatorHistory;
	int count;
	public ErrorRecord(String shortName,String message,String operatorHistory)
	{
		this.shortName = shortName;
		this.message = message;
		this.operatorHistory = operatorHistory;
		this.count = 1;
	}
	
	public String getShortName()
	{
		return this.shortName;
	}
	
	public String getOperatorHistory()
	{
		return this.operatorHistory;
	}
	
	public String getMessage()
	{
		return this.message;
	}
	
	public int getCount()
	{
		return this.count;
	}
	
	public void setCount(int count)
	{
		this.count = count;
	}
}
