/*
 * Empty payload type whose only content is the IMTOPDataObject marker, so the delete reply exposes
 * no fields.
 */
package cyvolor.mtop.taobao.mustang.deleteviewitem;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoMustangDeleteviewitemResponseData implements IMTOPDataObject {
}
