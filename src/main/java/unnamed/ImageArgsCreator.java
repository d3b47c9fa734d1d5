/*
 * Adds image size, height, width and suffix to the base message arguments. The cast to
 * ImageMessage runs outside the try, so a non-image message throws ClassCastException after the
 * base fields are written. An empty MIME type throws IllegalArgumentException, which the
 * JSONException catch does not handle.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ImageArgsCreator extends BaseArgsCreator
        implements ArgsCreator
{
    ImageArgsCreator()
    {
    }

    @Override
    public JSONObject createArgs(Account2 account, String toAccountId, MessageContent iMsg, boolean isSend)
    {
        super.createArgs(account, toAccountId, iMsg, isSend);
        ImageMessage imageMsg = (ImageMessage)iMsg;
        try {
            this.args.put("size", imageMsg.getFileSize());
            this.args.put("height", imageMsg.getHeight());
            this.args.put("width", imageMsg.getWidth());
            String mimeType = imageMsg.getMimeType();
            if (!TextUtils.isEmpty(mimeType))
                this.args.put("suffix", imageMsg.getMimeType());
            else
                throw new IllegalArgumentException("图片消息上传mimeType不能为空， IImageMsg#getMimeType()");
        }
        catch (JSONException e)
        {
            Logger3.e(ImageArgsCreator.class.getSimpleName(), e.toString());
        }

        return this.args;
    }
}
