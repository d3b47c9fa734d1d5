/*
 * Empty common base that makes an HttpRequest also an IMTOPDataObject; both search request classes
 * extend it.
 */
package cyvolor.search.goods;

import com.veltara.framework.util.HttpRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AbsSearchGoodsListRequest extends HttpRequest implements IMTOPDataObject{

}
