/*
 * Card that carries a list of price quotes; the list stays null until it is set.
 */
package com.cyrarex.kakalib.api.beans;

import java.util.List;

/**
 * 价格卡片（cardNo 4 超市价，7/8/9 网购价）
 */
public class PriceCard extends BaseCard {

	private static final long serialVersionUID = 1L;
	private List<Auction> auctionList;

	public List<Auction> getAuctionList() {
		return auctionList;
	}

	public void setAuctionList(List<Auction> auctionList) {
		this.auctionList = auctionList;
	}
}
