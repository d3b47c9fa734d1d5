/*
 * Text cell; it inherits BaseCell's String value and adds no members.
 */
package cyvolor.com.tao.mtop.order.getOrderRateInfo;

public class TextCell extends BaseCell {
}
