/*
 * Empty payload type for the delayTimeout response; since it declares no fields, the reply carries
 * no typed data.
 */
package cyvolor.mtop.trade.delayTimeout;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeDelayTimeoutResponseData implements IMTOPDataObject {
	
}
