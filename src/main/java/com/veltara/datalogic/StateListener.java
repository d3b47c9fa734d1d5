package com.veltara.datalogic;

/**
 * This listener is used to listen the data loading state
 */

public interface StateListener {
 
	/**
	 * data loading timeout
	 */
	public static final int LOAD_TIMEOUT= -2;
	/**
	 * wrong using of loader
	 */
	public static final int ERROR_WRONGDATA=-1;

	/**
	 * the callback when data loading finished
	 */
	public abstract void loadFinish();

	/**
	 * Asks the listener to move the list selection using the direction and the two positions
	 * given.
	 */
	public void needUpdateSelection(int direction, int selectionPredication, int extremePredication);

	public void startReceive();

	public void dataReceived();

	 public void error(String errCode,String msg);

}
