package com.zensanex.tax.common.network.baseresult;

/**
 * A reply that carries only a message.
 */
public class MessageResult extends BaseResult {
    /**
     * Null unless the reply carries a message.
     */
    public String message;
}
