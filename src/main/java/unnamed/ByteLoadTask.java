/*
 * Plugs byte-oriented behavior into AsyncImageLoadTask. The file hook always yields false, and
 * downloaded bytes are written to the audio directory under the inherited md5FileName before the
 * hook yields true.
 */
package unnamed;

public class ByteLoadTask extends AsyncImageLoadTask {
    public ByteLoadTask(AccountState account) {
        super(account);
    }

    protected Boolean resolveByName(String url, String fileName) {
        return Boolean.valueOf(false);
    }

    protected Boolean saveBytes(String url, byte[] bytes) {
        AudioFileFactory.writeFile(WangWangStoragePaths.audiosDir, this.md5FileName, bytes);
        return Boolean.valueOf(true);
    }
    
    @Override
    protected Object loadFromFile(String filePath, String fileName) {
        return resolveByName(filePath, fileName);
    }
    
    @Override
    protected Object loadFromBytes(String url, byte[] bytes) {
        return saveBytes(url, bytes);
    }
}
