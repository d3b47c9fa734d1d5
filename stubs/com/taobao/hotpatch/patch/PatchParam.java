// Plain stand-in for the hot-patch loader (outside code, not served): what is handed to the
// patch runners, one callback per loaded patch class.
package com.taobao.hotpatch.patch;

public class PatchParam {
    public Object[] callbacks;
}
