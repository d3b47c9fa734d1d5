/*
 * Empty class implementing IMTOPDataObject; it has no fields or methods.
 */
package cyvolor.mtop.wdetail.getItemRates;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemRatesResponseDataRateListSkuMap implements IMTOPDataObject{

}
