/*
 * A code and message pair describing a failure. Use the empty constructor with the setters to fill
 * it field by field, or the two-argument constructor to fill it in one step.
 */
package com.garvovio.easytasmac.models;

public class ErrorModel {

    private int code;
    private String message;

    public ErrorModel() {
    }

    public ErrorModel(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
