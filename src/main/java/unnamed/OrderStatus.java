/*
 * Order filter states: None, then All, then four waiting stages.
 */
package unnamed;

public enum OrderStatus {
	None, 

	All, 
	
	WaitingPay, 
	
	WaitingDelivery, 
	
	WaitingConfirm, 
	
	WaitingRate;
}
