/*
 * Stand-in for the NetworkBench agent's ANR record, which no registry here serves: the one record
 * that AnrObserver fills, with the process state, the trace file and all threads' stacks.
 */
package com.networkbench.agent.impl.anr;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.networkbench.com.google.gson.JsonArray;

import java.util.Date;
import java.util.Map;

public class AnrRecord {

    private static final AnrRecord instance = new AnrRecord();

    public long time;
    private final StringBuffer logBuffer = new StringBuffer(64 * 1024);
    private String shortMsg;
    private String longMsg;
    private String anrObject;
    private String anrReason;
    private int cpuBefore;
    private int cpuLater;
    private volatile String trace;
    private JsonArray threadStacks;

    public static AnrRecord getInstance() {
        return instance;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public StringBuffer getLogBuffer() {
        return logBuffer;
    }

    public void setShortMsg(String shortMsg) {
        this.shortMsg = shortMsg;
    }

    public void setLongMsg(String longMsg) {
        this.longMsg = longMsg;
    }

    public String getAnrType() {
        return shortMsg;
    }

    public String getAnrMessage() {
        return longMsg;
    }

    public void setAnrObject(String anrObject) {
        this.anrObject = anrObject;
    }

    public void setAnrReason(String anrReason) {
        this.anrReason = anrReason;
    }

    public void setCpuBefore(int cpuBefore) {
        this.cpuBefore = cpuBefore;
    }

    public void setCpuLater(int cpuLater) {
        this.cpuLater = cpuLater;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public String getTrace() {
        return trace;
    }

    public JsonArray getThreadStacks() {
        return threadStacks;
    }

    public void setThreadStacks(JsonArray threadStacks) {
        this.threadStacks = threadStacks;
    }

    /**
     * One object a thread, in the map's order: its name and its stack's frames.
     */
    public JsonArray buildThreadStacks(Map<Thread, StackTraceElement[]> threads) {
        JsonArray stacks = new JsonArray();
        for (Map.Entry<Thread, StackTraceElement[]> entry : threads.entrySet()) {
            com.google.gson.JsonArray frames = new com.google.gson.JsonArray();
            for (StackTraceElement frame : entry.getValue()) {
                frames.add(frame.toString());
            }
            JsonObject thread = new JsonObject();
            thread.add("name", new JsonPrimitive(entry.getKey().getName()));
            thread.add("stack", frames);
            stacks.add(thread);
        }
        return stacks;
    }

    /**
     * The process state is there only when one was found.
     */
    @Override
    public String toString() {
        return "time: " + new Date(time)
                + (shortMsg == null ? "" : "\nstate: " + shortMsg + " in " + anrObject + ", reason: " + anrReason
                + ", cpu before: " + cpuBefore + "%, cpu later: " + cpuLater + "%")
                + "\nthreads, the main thread last: " + threadStacks;
    }
}
