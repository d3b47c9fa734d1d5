/*
 * Turns a JSON description or an ElementType2 value into a new element instance and hands out view
 * ids. The JSON path reads the "type" string, resolves it through ElementType2.getElementType, and
 * delegates to the enum overload. Elements are not parsed here.
 */
package unnamed;

import android.view.View;

public class ElementFactory {

	/**
	 * Static counter shared by all calls; it grows by one only when an id is actually assigned.
	 */
	private static int elementIdCounter = 0; 
	
	/**
	 * Returns null for a null object or an unrecognised type string. The cast is unchecked, so
	 * asking for the wrong T fails only where the caller uses the result.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BaseElement<?>> T createElementByType(JsonObject jsonObj) {
		BaseElement<?> element = null;
		if (jsonObj != null) {
			ElementType2 elementType = ElementType2.getElementType(jsonObj.optString("type"));
			element = createElementByType(elementType);
		}
		return (T) element;
	}

	@SuppressWarnings("unchecked")
	public static <T extends BaseElement<?>> T createElementByType(ElementType2 elementType) {
		BaseElement<?> element = null;
		if (elementType != null) {
			// Img and Icon both produce an ImageElement; a null type returns null.
			switch (elementType) {
			case Label:
				element = new LabelElement();
				break;
			case RichText:
				element = new RichTextElement();
				break;
			case Input:
				element = new InputElement();
				break;
			case TextArea:
				element = new TextAreaComponent();
				break;
			case Password:
				element = new PasswordElement();
				break;
			case SimplePassword:
				element = new SimplePasswordComponent();
				break;
			case CheckBox:
				element = new CheckboxElement();
				break;
			case Radio:
				element = new RadioGroupElement();
				break;
			case Span:
				element = new SpanComponent();
				break;
			case Link:
				element = new LinkElement();
				break;
			case Img:
			case Icon:
				element = new ImageElement();
				break;
			case Button:
				element = new ButtonElement();
				break;
			case Sbmit:
				element = new ButtonComponent();
				break;
			case Component:
				element = new ImageBlockElement();
				break;
			case WebView:
				element = new WebViewComponent();
				break;
			case Combox:
				element = new ComboBoxElement();
				break;
			case Line:
				element = new LineElement();
				break;
			case Block:
				element = new BlockElement();
				break;
			case Title:
				element = new BlockComponent();
				break;
			case SelectButton:
				element = new SelectComponent();
				break;
			case Cell:
				element = new SwapViewElement();
				break;
			case IndexList:
				element = new CountryListPage();
				break;
			case FingerPwd:
				element = new FingerprintElement();
				break;
			case Switch:
				element = new CheckboxComponent();
				break;
			case RadioGroup:
				element = new SelectElement();
				break;
			}
		}
		return (T) element;
	}
	
	/**
	 * Only views without an id get one, numbered 0, 1, 2 in the order of calls; views that already
	 * have an id keep it and use no number.
	 */
	public static void setElementId(View root)
	{
		if (root != null) {
			if (root.getId() == View.NO_ID) {
				root.setId(elementIdCounter);
				elementIdCounter++;
			}
		}
	}
}
