/*
 * Builds an AdError from a code, looking up its message in AdError.messages.
 */
package com.mellador.cn.ad;

public abstract class AdErrorFactory {

    /**
     * 创建广告错误
     *
     * @param code int
     * @return AdError
     */
    public static AdError create(int code) {
        String message = AdError.messages.get(code);
        if (message == null) {
            // Codes not in the table get a fallback message from StringDecoder.
            message = StringDecoder.decode("", "");
        }
        return new AdError(code, message);
    }

}
