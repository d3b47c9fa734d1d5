package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest helper sharing one MessageDigest instance.
 * 
 */
public class MD5Util
{
    /*
     * Hex digit table used to format digests.
     */
    protected static char[] HEX_DIGITS = {};

    /*
     * Shared digest instance, used under its own lock.
     */
    protected static MessageDigest messageDigest = null;

    static
    {
        try
        {
            messageDigest = MessageDigest.getInstance("");
        }
        catch (NoSuchAlgorithmException nsae)
        {
            AntiTrojanLog.logError( "md5 init", MD5Util.class.getName() + "init fail,MessageDigest not support MD5Util\u3002");
        }
    }

    /**
     * Returns the hex digest of a file's contents.
     */
    public static String md5File(File file) throws IOException
    {
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        synchronized (messageDigest)
        {
            int len;
            while ((len = in.read(buffer)) > 0)
            {
                messageDigest.update(buffer, 0, len);
            }
            in.close();
            return bytesToHex(messageDigest.digest());
        }
    }

    /**
     * Returns the hex digest of a string's default-charset bytes.
     */
    public static String md5String(String str)
    {
        return md5Bytes(str.getBytes());
    }

    /**
     * Returns the hex digest of a byte array.
     */
    public static String md5Bytes(final byte[] actual)
    {
        synchronized (messageDigest)
        {
            messageDigest.update(actual);
            return bytesToHex(messageDigest.digest());
        }
    }

    /**
     * Formats len bytes starting at offset as hex.
     */
    private static String toHex(byte[] bData, int offset, int len)
    {
        StringBuffer hexString = new StringBuffer(2 * len);
        for (int i = offset, imax = offset + len; i < imax; i++)
            appendHexByte(bData[i], hexString);
        return hexString.toString();
    }

    /**
     * Appends the two hex digits of a byte to the buffer.
     */
    private static void appendHexByte(byte b, StringBuffer buffer)
    {
        char c0 = HEX_DIGITS[(b & 0xf0) >> 4];
        char c1 = HEX_DIGITS[b & 0xf];
        buffer.append(c0);
        buffer.append(c1);
    }

    /**
     * Formats a whole byte array as hex.
     */
    private static String bytesToHex(byte[] bData)
    {
        return toHex(bData, 0, bData.length);
    }
}
