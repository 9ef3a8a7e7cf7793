package com.rennolix.tjp.conifg.aes;

/**
 * Reply decryption, used only when a base's isAes is set (it never is). The key is not part of
 * the code, so no decoder is written here.
 */
public class AES {

    public static String decrypt(String content) throws Exception {
        throw new UnsupportedOperationException("AES replies are not supported: the key is not in the code");
    }
}
