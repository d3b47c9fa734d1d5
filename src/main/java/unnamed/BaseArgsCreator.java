/*
 * Fills the shared message fields into a JSON object held by the instance, which subclasses extend
 * after calling this version.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class BaseArgsCreator
        implements ArgsCreator
{
    /**
     * Created once per creator, so repeated createArgs calls write into and return the same
     * object.
     */
    protected JSONObject args;

    BaseArgsCreator()
    {
        this.args = new JSONObject();
    }

    @Override
    public JSONObject createArgs(Account2 account, String toAccountId, MessageContent iMsg, boolean isSend)
    {
        try
        {
            this.args.put("from_id", account.getEgoId());
            this.args.put("to_id", toAccountId);
            this.args.put("type", iMsg.getSubType());
            // 1 marks a sent message and 0 a received one.
            this.args.put("msg_type", isSend ? 1 : 0);
            this.args.put("msg_id", iMsg.getMsgId());
        }
        catch (JSONException e) {
            Logger3.e(BaseArgsCreator.class.getSimpleName(), e.toString());
        }

        return this.args;
    }
}
