package com.mellador.cn.ad;

public abstract class HashMixer {

    /**
     * 计算 (hashCode + init) * magic
     *
     * @param string String
     * @return int
     */
    public static int mix(String string, int init, int magic) {
        return (string.hashCode() + init) * magic;
    }

}
