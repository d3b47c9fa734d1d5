// Stand-in for the security library's signing context (outside code, not served): carries the
// caller's extra data (the app key) into SecretUtil.
package com.taobao.securityjni.tools;

public class DataContext {
    public int index;
    public int category;
    public int type;
    public byte[] extData;

    public DataContext() {
    }

    public DataContext(int index, byte[] extData) {
        this.index = index;
        this.extData = extData;
    }
}
