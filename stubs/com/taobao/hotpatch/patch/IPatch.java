// Plain stand-in for the hot-patch loader (outside code, not served): a loaded patch class.
package com.taobao.hotpatch.patch;

public interface IPatch {
    void handlePatch(PatchParam param);
}
