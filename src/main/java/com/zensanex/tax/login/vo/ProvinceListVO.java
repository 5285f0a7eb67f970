/*
 * Loads the province and city list once from a bundled raw JSON resource, then serves province
 * names and each province's cities. sharedInstance() creates the instance and calls
 * loadProvinceLis(). That method reads the resource as UTF-8 text, parses it with Gson into a
 * temporary ProvinceListVO, and copies that object's provinces list into the shared instance.
 */
package com.zensanex.tax.login.vo;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

@NBSInstrumented
public class ProvinceListVO {
    private static ProvinceListVO mInstance;
    /**
     * Filled from the JSON "provinces" array and null until loading finishes.
     */
    public ArrayList<ProvinceVO> provinces;

    //region init
    public static ProvinceListVO sharedInstance() {
        if (mInstance == null) {
            mInstance = new ProvinceListVO();

            mInstance.loadProvinceLis();
        }
        return mInstance;
    }
    //endregion

    public ArrayList<String> allProvince() {
        // Province names in file order, in a new list on every call.
        ArrayList<String> arr = new ArrayList<>();

        for (ProvinceVO province : provinces) {
            arr.add(province.name);
        }

        return arr;
    }

    /**
     * Matches names ignoring case; returns the province's own city list, or null when no name
     * matches.
     */
    public ArrayList<String> allCitys(String key) {
        for (ProvinceVO province : provinces) {
            if (province.name.equalsIgnoreCase(key)) {
                return province.citys;
            }
        }
        return null;
    }

    //region load list
    private void loadProvinceLis() {
        InputStream is = MyApplication.getContext().getResources().openRawResource(R.raw.province_data);
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(is, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader br = new BufferedReader(reader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            // Lines are joined with newlines. A read error is printed, and parsing continues with
            // the text read so far.
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            is.close();
        } catch (IOException e) {
        }
        String json = sb.toString();

        Gson gson = new Gson();
        // Gson fills a separate object, and only its list is kept; the code writes mInstance,
        // which is this object because only sharedInstance() calls it after assigning mInstance.
        ProvinceListVO vo = NBSGsonInstrumentation.fromJson(gson, json, ProvinceListVO.class);
        mInstance.provinces = vo.provinces;
    }
    //endregion
}
