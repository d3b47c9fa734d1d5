/*
 * Checkbox cell; it adds nothing to BaseCell, so its value stays a String.
 */
package cyvolor.com.tao.mtop.order.getOrderRateInfo;

public class CheckboxCell extends BaseCell {
}
