package com.zensanex.tax.common.network.baseresult;

/**
 * Base of every reply; a service presets its subclass so the reply is parsed into it.
 */
public class BaseResult {
}
