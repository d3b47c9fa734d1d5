/*
 * A command exchanged with the FIDO service. params stays a raw gson JsonElement, so this class
 * does not fix its structure.
 */
package unnamed;

import com.google.gson.JsonElement;

/**
 * 与FIDO服务之间传递的命令，由gson序列化
 */
public class CommandMessage {
    public String command;
    public String requestId;
    public String request;
    public JsonElement params;
    public String result;

    public enum CommandType {
        OSTP,
        NotifyResult,
        MFAC
    }
}
