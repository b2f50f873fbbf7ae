package com.mellador.cn.ad;

public abstract class AdConfigFactory {

    /**
     * 创建广告错误
     *
     * @param code int
     * @return AdError2
     */
    public static AdError2 create(int code) {
        String message = AdError2.messages.get(code);
        if (message == null) {
            message = StringDecoder.decode("", "");
        }
        return new AdError2(code, message);
    }

}
