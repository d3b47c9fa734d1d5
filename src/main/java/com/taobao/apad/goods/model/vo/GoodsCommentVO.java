/*
 * MTOP data object with a hide flag, a boxed comment count that may be null, and a list of score
 * tags.
 */
package com.taobao.apad.goods.model.vo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ScoreItem;

public class GoodsCommentVO implements IMTOPDataObject {

	public boolean hide;

	public Integer commentNum;

	public List<ScoreItem> tagList;

}
