/*
 * One province from the JSON resource: its name and city names.
 */
package com.zensanex.tax.login.vo;

import java.util.ArrayList;

public class ProvinceVO {
    public String name;
    public ArrayList<String> citys;
}
