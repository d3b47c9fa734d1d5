package unnamed;

/**
 * 行内文字，显示同 Label
 */
public class SpanComponent extends LabelElement {
}
