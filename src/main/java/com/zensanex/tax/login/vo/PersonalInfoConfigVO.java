/*
 * Holds fixed, parallel lists of vocation and gender codes with their display descriptions, and
 * converts between a code and its description by position. sharedInstance() lazily creates the
 * single instance and fills all four lists on first call. Each lookup scans one list
 * case-insensitively for the key's index, then reads the same index from the partner list. The
 * pickers show the description lists and submit the code lists.
 */
package com.zensanex.tax.login.vo;

import java.util.ArrayList;

public class PersonalInfoConfigVO {
    /**
     * Created on the first sharedInstance() call and reused afterwards.
     */
    private static PersonalInfoConfigVO mInstance;
    /**
     * Entry i pairs with arrVocationDes entry i, so both lists must keep the same order and
     * length, twelve entries each.
     */
    private ArrayList<String> arrVocation;
    private ArrayList<String> arrVocationDes;
    /**
     * Two gender codes, paired by index with arrGenderDes.
     */
    private ArrayList<String> arrGender;
    private ArrayList<String> arrGenderDes;

    //region init
    public static PersonalInfoConfigVO sharedInstance() {
        if (mInstance == null) {
            mInstance = new PersonalInfoConfigVO();

            mInstance.arrVocation = new ArrayList<>();
            mInstance.arrVocationDes = new ArrayList<>();
            mInstance.arrGender = new ArrayList<>();
            mInstance.arrGenderDes = new ArrayList<>();

            // This order fixes each code's wheel index; adding or moving an entry needs the same
            // change in arrVocationDes.
            mInstance.arrVocation.add("IT");mInstance.arrVocation.add("MEDIA");mInstance.arrVocation.add("FACTORY");
            mInstance.arrVocation.add("FINANCE");mInstance.arrVocation.add("SERVICE");mInstance.arrVocation.add("BUILDING");
            mInstance.arrVocation.add("TRADE");mInstance.arrVocation.add("BUSINESS");mInstance.arrVocation.add("ENERGY");
            mInstance.arrVocation.add("LOGISTICS");mInstance.arrVocation.add("AGRICULTURE");mInstance.arrVocation.add("EDUCATION");

            mInstance.arrVocationDes.add("IT");mInstance.arrVocationDes.add("传媒");mInstance.arrVocationDes.add("制造");
            mInstance.arrVocationDes.add("金融业");mInstance.arrVocationDes.add("服务业");mInstance.arrVocationDes.add("土木工程");
            mInstance.arrVocationDes.add("贸易");mInstance.arrVocationDes.add("商业服务");mInstance.arrVocationDes.add("能源");
            mInstance.arrVocationDes.add("物流");mInstance.arrVocationDes.add("农业");mInstance.arrVocationDes.add("教育");

            mInstance.arrGender.add("MALE");
            mInstance.arrGender.add("FEMALE");

            mInstance.arrGenderDes.add("男");
            mInstance.arrGenderDes.add("女");
        }
        return mInstance;
    }
    //endregion

    public String vocationDes(String key) {
        // Example: vocationDes("finance") matches "FINANCE" at index 3 and returns the description
        // at index 3; an unknown key gives -1 and null.
        int index = indexOfVocation(key);
        if ( index >= 0 ) {
            return arrVocationDes.get(index);
        }
        return null;
    }

    public String vocation(String key) {
        // Reverse of vocationDes: a description in, its code out, or null when nothing matches.
        int index = indexOfVocationDes(key);
        if ( index >= 0 ) {
            return arrVocation.get(index);
        }
        return null;
    }

    public String genderDes(String key) {
        int index = indexOfGender(key);
        if ( index >= 0 ) {
            return arrGenderDes.get(index);
        }
        return null;
    }

    public String gender(String key) {
        // Example: the second description maps to index 1 and returns "FEMALE".
        int index = indexOfGenderDes(key);
        if ( index >= 0 ) {
            return arrGender.get(index);
        }
        return null;
    }

    //region indexOf
    public int indexOfVocation(String key) {
        // The first match wins. A null key never matches, since equalsIgnoreCase returns false for
        // null, so it returns -1.
        for ( int i=0; i<arrVocation.size(); i++ ) {
            if ( arrVocation.get(i).equalsIgnoreCase(key) ) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfVocationDes(String key) {
        for ( int i=0; i<arrVocationDes.size(); i++ ) {
            if ( arrVocationDes.get(i).equalsIgnoreCase(key) ) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfGender(String key) {
        for ( int i=0; i<arrGender.size(); i++ ) {
            if ( arrGender.get(i).equalsIgnoreCase(key) ) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfGenderDes(String key) {
        for ( int i=0; i<arrGenderDes.size(); i++ ) {
            if ( arrGenderDes.get(i).equalsIgnoreCase(key) ) {
                return i;
            }
        }
        return -1;
    }
    //endregion

    public ArrayList<String> getArrVocation() {
        // Returns the shared list itself, so changes made by a caller alter the lookups and the
        // pickers.
        return arrVocation;
    }

    public ArrayList<String> getArrGender() {
        return arrGender;
    }

    public ArrayList<String> getArrVocationDes() {
        return arrVocationDes;
    }

    public ArrayList<String> getArrGenderDes() {
        return arrGenderDes;
    }
}
