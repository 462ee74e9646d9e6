/*
 * Checked wrapper that AESUtils throws around any failure of the encryption call.
 */
package com.umeng.comm.core.nets.uitls;

/**
 * 加密失败
 */
public class AESException extends Exception {
    public AESException(Throwable cause) {
        super(cause);
    }
}
