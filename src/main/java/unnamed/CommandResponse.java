/*
 * Plain public fields filled by gson; any field absent from the JSON stays null.
 */
package unnamed;

import java.util.List;

/**
 * FIDO服务对命令的应答，由gson从命令结果解析
 */
public class CommandResponse {
    public String message;
    public List<String> registeredUsers;
    public List<String> syncedRegTokens;
    public String responseParams;
    public String registrationId;
}
