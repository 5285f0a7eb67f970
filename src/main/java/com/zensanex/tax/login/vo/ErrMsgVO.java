/*
 * Carries an error message string for the client.
 */
package com.zensanex.tax.login.vo;

/**
 * 客户端返回错误信息
 */
public class ErrMsgVO {
    public String message;
}
