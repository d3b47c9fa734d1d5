/*
 * Card subclass with no fields beyond cardNo.
 */
package com.cyrarex.kakalib.api.beans;

public class TaoItemCard extends BaseCard {

	private static final long serialVersionUID = 1L;
}
