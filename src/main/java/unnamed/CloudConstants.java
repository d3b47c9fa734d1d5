/*
 * Groups the enums used by the cloud channel. Most constants carry an integer code, or a byte code
 * in OnlineStatus, exposed through getValue. Several enums add a static valueOf(int) that scans
 * values() for a matching code. These lookups differ on an unknown code: CommuType returns
 * commu_unknown, LoginState returns idle and OnlineStatus returns online, while InitState throws
 * IllegalArgumentException.
 */
package unnamed;

/**
 * 云旺通道的常量
 */
public class CloudConstants {

    public enum Domain {
        online(0), daily(1), pre(2);

        private final int value;

        Domain(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AppType {
        android_pad_tb
    }

    public enum BizType {
        Biz_PAMSG_P2P
    }

    public enum CommuType {
        /**
         * Codes are not ordinals here: commu_unknown has code -1 but ordinal 0, so ordinal() and
         * getValue() disagree for every constant.
         */
        commu_unknown(-1), commu_null(0), commu_wifi(1), commu_wap(2), commu_net(3);

        private final int value;

        CommuType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Overloads the compiler-generated valueOf(String). For example, 3 gives commu_net and 7
         * gives commu_unknown.
         */
        public static CommuType valueOf(int value) {
            for (CommuType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return commu_unknown;
        }
    }

    public enum InitState {
        idle(0), success(1);

        private final int value;

        InitState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static InitState valueOf(int value) {
            for (InitState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            // An unknown code such as 5 is an error here, not a default.
            throw new IllegalArgumentException("unknown init state " + value);
        }
    }

    public enum LoginState {
        idle(0), success(1), fail(2);

        private final int value;

        LoginState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static LoginState valueOf(int value) {
            for (LoginState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            // An unknown code such as 9 falls back to idle, which cannot be told apart from a real
            // 0.
            return idle;
        }
    }

    public enum PwdType {
        password(0), token(1), ssoToken(2), auth(3);

        private final int value;

        PwdType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum OnlineStatus {
        /**
         * The code is a byte, so getValue returns a byte.
         */
        online((byte) 0);

        private final byte value;

        OnlineStatus(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }

        /**
         * The int argument is compared against the byte code after widening. With a single
         * constant, any input returns online, whether or not it matches.
         */
        public static OnlineStatus valueOf(int value) {
            for (OnlineStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return online;
        }
    }

    public enum TokenType {
        cloudSync(0), webToken(1);

        private final int value;

        TokenType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SysEvent {
        service_state(3);

        private final int value;

        SysEvent(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
