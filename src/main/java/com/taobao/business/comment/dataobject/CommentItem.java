/*
 * Plain holder for one parsed comment row. CommentConnectorHelper fills it, and reply and sku stay
 * null when the response has no such data.
 */
package com.taobao.business.comment.dataobject;

import com.veltara.common.dataobject.ItemDataObject;

/**
 * 
 * taobao 商品详情页面相关数据对象
 * 
 */
public class CommentItem extends ItemDataObject {
    public String buyerNick;
    public String buyerRank;
    public String buyerID;
    public String date;
    public String sku;
    public String content;
    public String reply;
    public String rateType;
    public String annoy;
}
