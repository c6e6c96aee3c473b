/*
 * Holds one prompt message that the register screen posts as message 3.
 */
package com.pellaro.model;

/**
 * 注册前本地校验的错误提示
 */
public class ErrorResult {
    private final String message;

    public ErrorResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
