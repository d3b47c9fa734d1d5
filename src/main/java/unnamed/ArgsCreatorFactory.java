/*
 * Picks a creator by subtype: 2 gives audio, 1 gives image, and any other value gives base fields
 * only; subMsgType must be non-null.
 */
package unnamed;

public class ArgsCreatorFactory
{
    public static ArgsCreator fetchArgCreator(Integer subMsgType)
    {
        if (subMsgType.intValue() == 2)
            return new AudioArgsCreator();

        if (subMsgType.intValue() == 1)
            return new ImageArgsCreator();

        return new BaseArgsCreator();
    }
}
