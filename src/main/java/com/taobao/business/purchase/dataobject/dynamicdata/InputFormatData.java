/*
 * Text-input field: the value from ButtonFormatData plus placeholder text, a style feature and an
 * array of validation rules.
 */
package com.taobao.business.purchase.dataobject.dynamicdata;

import java.io.Serializable;

/**
 * input类型，带输入校验规则
 */
public class InputFormatData extends ButtonFormatData {
	public String placeholder;
	public Feature feature;
	/**
	 * Each rule is a class implementing the empty Ivalidator interface, such as the length,
	 * number, regex, date or time validators; being Serializable, the rules travel with the field.
	 */
	public Ivalidator[] validator;

	//输入校验规则
	public interface Ivalidator extends Serializable {
	}

	public static class Feature implements Serializable {
		public String style;

		public void setStyle(String style) {
			this.style = style;
		}
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public void setFeature(Feature feature) {
		this.feature = feature;
	}

	public void setValidator(Ivalidator[] validator) {
		this.validator = validator;
	}
}
