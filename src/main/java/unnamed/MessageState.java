/*
 * Three enums map between state constants and their stored int codes, with getValue for writing a
 * code and valueOf(int) for reading one back.
 */
package unnamed;

/**
 * 消息的已读、发送、下载状态，value为数据库中保存的值
 */
public class MessageState {

    public enum ReadState {
        init(0), read(1);

        private final int value;

        ReadState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Overloads the generated valueOf(String); a code that matches no constant, such as 7,
         * gives init rather than null or an exception.
         */
        public static ReadState valueOf(int value) {
            // values() returns a new array on each call, so each lookup copies and scans all the
            // constants.
            for (ReadState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return init;
        }
    }

    public enum SendState {
        init(0), sending(1), sended(2);

        private final int value;

        SendState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * SendState.valueOf(2) gives sended; an unknown code falls back to init.
         */
        public static SendState valueOf(int value) {
            for (SendState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return init;
        }
    }

    public enum DownloadState {
        init(0), success(1), fail(2);

        private final int value;

        DownloadState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unknown code maps to init, not to fail.
         */
        public static DownloadState valueOf(int value) {
            for (DownloadState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return init;
        }
    }
}
