/*
 * Stand-in for the JsonArray of the Gson copy that the NetworkBench agent bundles, which no
 * registry here serves: it hands on to Gson's own JsonArray.
 */
package com.networkbench.com.google.gson;

import com.google.gson.JsonElement;

public class JsonArray {

    private final com.google.gson.JsonArray array = new com.google.gson.JsonArray();

    /**
     * This takes Gson's own JsonElement, where the bundled copy's add takes that copy's element
     * type.
     */
    public void add(JsonElement element) {
        array.add(element);
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
