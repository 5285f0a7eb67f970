/*
 * Stand-in for the NetworkBench agent's ANR collector, which no registry here serves: it keeps
 * the records it is given. The agent's upload to its own service is not rebuilt.
 */
package com.networkbench.agent.impl.anr;

import java.util.ArrayList;
import java.util.List;

public class AnrCollector {

    private static final AnrCollector instance = new AnrCollector();
    private final List<AnrRecord> records = new ArrayList<>();

    public static AnrCollector getInstance() {
        return instance;
    }

    public synchronized void store(AnrRecord record) {
        records.add(record);
    }

    public synchronized List<AnrRecord> getRecords() {
        return new ArrayList<>(records);
    }

    /**
     * Where the agent would hand what it stored to its harvester; the stand-in keeps it.
     */
    public void update(Object data, Object extra, int count) {
    }
}
