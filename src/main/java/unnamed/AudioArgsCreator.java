/*
 * Adds audio fields to the base message arguments. The superclass fills the shared JSON object
 * first, and size, duration and suffix are then added to it.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AudioArgsCreator extends BaseArgsCreator
        implements ArgsCreator
{
    @Override
    public JSONObject createArgs(Account2 fromAccount, String toAccountId, MessageContent iMsg, boolean isSend)
    {
        super.createArgs(fromAccount, toAccountId, iMsg, isSend);
        try
        {
            // Throws ClassCastException if iMsg is not an AudioContent. Size and duration are
            // stored as strings.
            AudioContent audioMsg = (AudioContent)iMsg;
            this.args.put("size", String.valueOf(audioMsg.getFileSize()));
            this.args.put("duration", String.valueOf(audioMsg.getPlayTime()));
            String mimeType = audioMsg.getMimeType();

            // An empty MIME type throws IllegalArgumentException, which the JSONException catch
            // does not stop. The caller gets the exception after the base and size fields are
            // already written.
            if (!TextUtils.isEmpty(mimeType)) {
                this.args.put("suffix", audioMsg.getMimeType());
            } else {
                throw new IllegalArgumentException("语音消息上传mimeType不能为空， IAudioMsg#getMimeType()");
            }
        }
        catch (JSONException e)
        {
            Logger3.e(AudioArgsCreator.class.getSimpleName(), e.toString());
        }

        return this.args;
    }
}
