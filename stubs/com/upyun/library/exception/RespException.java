package com.upyun.library.exception;

// Stand-in for the upyun upload SDK (not served): the upload host answered with an error status.
public class RespException extends Exception {
    public RespException(int code, String message) {
        super(code + " " + message);
    }
}
