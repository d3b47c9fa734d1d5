/*
 * Card subclass that adds no fields beyond the inherited cardNo.
 */
package com.cyrarex.kakalib.api.beans;

public class CommentCard extends BaseCard {

	private static final long serialVersionUID = 1L;
}
