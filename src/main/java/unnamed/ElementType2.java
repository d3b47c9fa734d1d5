package unnamed;

/**
 * Element kinds keyed by the type string used in layout data.
 */
public enum ElementType2 {

	/** 文本标签 */
	Label("label"),

	/** 富文本 */
	RichText("richtext"),

	/** 单行文本输入框 */
	Input("input"),

	/** 多行文本输入框 */
	TextArea("textarea"),

	/** 普通密码 */
	Password("password"),

	/** 简单密码 */
	SimplePassword("spassword"),

	/** 多选框 */
	CheckBox("checkbox"),

	/** 单选框 */
	Radio("radio"),

	/** 字体展现 */
	Span("span"),

	/** HTML链接 */
	Link("link"),

	/** 下拉框 */
	Combox("combox"),

	/** ICON*/
	Icon("icon"),

	/** 图片 */
	Img("img"),

	/** 按钮 */
	Button("button"),

	/** 提交按钮 */
	Sbmit("submit"),

	/** 组件 */
	Component("component"),

	/** 网页控件 */
	WebView("web"),

	/** 分隔线*/
	Line("line"),

	/** 选择按钮 */
	SelectButton("selectButton"),

	/** 标题*/
	Title("title"),

	/** 块元素 */
	Block("block"),

	/** 单元 */
	Cell("cell"),

	/** 列表索引 */
	IndexList("indexlist"),

	/** Switch开关 */
	Switch("switch"),

	/** 单选框组*/
	RadioGroup("radiogroup"),

	/** 指纹识别*/
	FingerPwd("fingerpwd");

	private String mType;

	private ElementType2(String type) {
		mType = type;
	}

	public String getType() {
		return mType;
	}

	/**
	 * Matching ignores case, so "SUBMIT" also gives Sbmit. Null or unknown names return null,
	 * since equalsIgnoreCase(null) is false.
	 */
	public static ElementType2 getElementType(String type) {
		for (ElementType2 e : ElementType2.values()) {
			if (e.getType().equalsIgnoreCase(type)) {
				return e;
			}
		}
		return null;
	}

}
