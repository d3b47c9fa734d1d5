/*
 * Holds the outcome of a logo recognition request: the recognized content, and the path of the
 * background image saved during recognition.
 */
package com.cyrarex.kaka.decode;

/**
 * logo识别接口的返回结果
 */
public class LogoDecodeResult {
    private String content;
    /** 识别时保存的背景图路径 */
    private String bgPath;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }
}
