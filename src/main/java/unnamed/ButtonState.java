/*
 * Maps a component's status string to a button state by exact, case-sensitive match.
 */
package unnamed;

/**
 * 下单组件的可操作状态，对应组件数据中的 status
 */
public enum ButtonState {
    NORMAL("normal"),
    DISABLE("disable"),
    HIDDEN("hidden");

    private final String desc;

    ButtonState(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 空值或无法识别的值为 NORMAL
     */
    public static ButtonState getButtonStateByDesc(String desc) {
        for (ButtonState state : values()) {
            // Calling equals on the constant keeps a null argument from throwing.
            if (state.desc.equals(desc)) {
                return state;
            }
        }
        return NORMAL;
    }
}
