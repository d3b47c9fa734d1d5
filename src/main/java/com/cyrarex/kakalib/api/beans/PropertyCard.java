/*
 * Card subclass adding no fields to cardNo.
 */
package com.cyrarex.kakalib.api.beans;

public class PropertyCard extends BaseCard {

	private static final long serialVersionUID = 1L;
}
