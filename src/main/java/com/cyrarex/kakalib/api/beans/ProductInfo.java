/*
 * Holds product details from a barcode lookup result and fills them lazily from the inherited card
 * list. Each getter checks its own field and, when it is empty, calls parseCards. parseCards walks
 * every card and copies the title, picture, offline price and online price out of the cards,
 * chosen by card number. Setters and parseCards write the same fields, so a value set directly
 * stays until a parse overwrites it. Prices are kept as strings and parsed to float on each read.
 */
package com.cyrarex.kakalib.api.beans;

import android.text.TextUtils;

import java.util.List;

public class ProductInfo extends BarcodeResult {

	private static final long serialVersionUID = -972301950771611348L;
	private String offLinePrice;
	private String onLinePrice;
	private String onLineTitle;
	private String title;
	private String pic;

	public String getPic() {
		if (TextUtils.isEmpty(pic))
			parseCards();
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTitle() {
		if (TextUtils.isEmpty(title))
			parseCards();
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean hasKeyWord() {
		return !TextUtils.isEmpty(getKeyword());
	}

	/**
	 * Either getter may throw when its price is missing or not a number; a failure leaves its
	 * local at -1, so only a price strictly above zero counts.
	 */
	public boolean hasAnyPrice() {
		float offLinePrice = -1, onLinePrice = -1;
		try {
			offLinePrice = getOffLinePrice();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			onLinePrice = getOnLinePrice();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return offLinePrice > 0 || onLinePrice > 0;
	}

	/**
	 * Throws a plain Exception rather than returning a sentinel, so callers must catch it; while
	 * the field stays empty, every call runs parseCards again.
	 */
	public float getOffLinePrice() throws Exception {
		if (TextUtils.isEmpty(offLinePrice))
			parseCards();
		try {
			return Float.parseFloat(offLinePrice);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		throw new Exception("NoOffLinePrice");
	}

	public void setOffLinePrice(String offLinePrice) {
		this.offLinePrice = offLinePrice;
	}

	public float getOnLinePrice() throws Exception {
		if (TextUtils.isEmpty(onLinePrice))
			parseCards();
		try {
			return Float.parseFloat(onLinePrice);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		throw new Exception("NoOnLinePrice");
	}

	public void setOnLinePrice(String onLinePrice) {
		this.onLinePrice = onLinePrice;
	}

	public String getOnLineTitle() {
		if (TextUtils.isEmpty(onLineTitle))
			parseCards();
		return onLineTitle;
	}

	public void setOnLineTitle(String onLineTitle) {
		this.onLineTitle = onLineTitle;
	}

	/**
	 * The card number picks the card kind: 1 gives title and picture, 4 gives the offline price
	 * from the first auction, and 7, 8 or 9 give the online price. A non-numeric number becomes 0
	 * and the card is skipped. Each cast assumes the card class matches its number.
	 */
	public void parseCards() {
		List<BaseCard> cards = getCardList();
		if (cards != null && cards.size() > 0) {
			for (BaseCard card : cards) {
				int i = 0;
				try {
					i = Integer.parseInt(card.getCardNo());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				switch (i) {
				case 4:
					PriceCard priceCard = (PriceCard) card;
					List<Auction> auctions = priceCard.getAuctionList();
					if (auctions != null && auctions.size() > 0)
						setOffLinePrice(auctions.get(0).getPrice());
					break;

				case 1:
					ProductCard productCard = (ProductCard) card;
					setTitle(productCard.getTitle());
					setPic(productCard.getPic());
					break;

				case 7:
				case 8:
				case 9:
					PriceCard onLineCard = (PriceCard) card;
					setLowest(onLineCard.getAuctionList());
					break;
				}
			}
		}
	}

	/**
	 * Every auction flagged "1" overwrites the previous one, so when several are flagged, the last
	 * one in the list wins.
	 */
	private void setLowest(List<Auction> auctionList) {
		if (auctionList != null && auctionList.size() > 0) {
			for (Auction auction : auctionList) {
				if ("1".equals(auction.getLowest())) {
					setOnLinePrice(auction.getPrice());
					setOnLineTitle(auction.getTitle());
				}
			}
		}
	}

}
