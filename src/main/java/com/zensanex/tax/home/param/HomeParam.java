/*
 * Empty request parameter type for home-page calls, adding nothing to BaseParam.
 */
package com.zensanex.tax.home.param;

import com.zensanex.tax.common.network.baseparam.BaseParam;

public class HomeParam extends BaseParam {

}
