/*
 * Card subclass with nothing of its own beyond cardNo.
 */
package com.cyrarex.kakalib.api.beans;

public class ExtensionCard extends BaseCard {

	private static final long serialVersionUID = 1L;
}
