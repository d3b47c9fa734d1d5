/*
 * Builds the JSON arguments describing one sent or received message.
 */
package unnamed;

import org.json.JSONObject;

public abstract interface ArgsCreator
{
    public abstract JSONObject createArgs(Account2 account, String toAccountId, MessageContent iMsg, boolean isSend);
}
