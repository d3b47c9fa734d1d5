/*
 * Adds enums whose constants carry explicit int codes, read through getValue, alongside the
 * constants inherited from CloudConstants.
 */
package unnamed;

/**
 * 消息通道的常量：在云旺通道常量之外，加上环境、业务类型、系统事件等
 */
public class MessageConstants extends CloudConstants {

    public enum AppDomain {
        /**
         * Codes run from 0 to 5 in declaration order; for example, pre is 2.
         */
        online(0), daily(1), pre(2), test(3), onlineReallot(4), dailyReallot(5);

        private final int value;

        AppDomain(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 消息的业务类型
     */
    public enum SendType {
        /**
         * Codes run from 0 to 4; for example, Biz_WX_OTHER is 4.
         */
        Biz_WW_P2P(0), Biz_WX_P2P(1), Biz_PAMSG_P2P(2), Biz_BG_P2P(3), Biz_WX_OTHER(4);

        private final int value;

        SendType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 通道服务通知的系统事件，service_state 同 SysEvent.service_state
     */
    public enum SysType {
        /**
         * Codes start at 1, so each differs from its ordinal: net_state has ordinal 0 but value 1.
         */
        net_state(1), net_strength(2), service_state(3), account_login(4), account_logout(5);

        private final int value;

        SysType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ContactType {
        /**
         * No constants are declared, so this enum has no instances and getValue cannot be called
         * on any of them.
         */
        ;

        private final int value;

        ContactType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ContactMask {
        /**
         * Declares no constants, like ContactType, so it has no instances.
         */
        ;

        private final int value;

        ContactMask(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum InputState {
        /**
         * Declares no constants either, so it has no instances.
         */
        ;

        private final int value;

        InputState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
