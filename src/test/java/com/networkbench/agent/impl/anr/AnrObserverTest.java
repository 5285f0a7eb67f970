/*
 * Checks the ANR observer end to end on a trace-file write event. While monitoring is off the
 * event stores nothing. Once it is on, one event stores one record whose thread list ends with the
 * main thread, and a repeat event stores no more. Reading a trace file keeps only the first
 * process block, up to its end marker.
 */
package com.networkbench.agent.impl.anr;

import android.os.FileObserver;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.harvest.Harvest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import host.AnrExample;
import host.AppHost;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AnrObserverTest {

    @Test
    public void aTraceEventStoresOneRecordWithTheMainThreadLast() throws Exception {
        Harvest.setAnr_enabled(false);
        // Compared against a baseline count, because the collector is a singleton that other tests
        // may already have filled.
        int stored = AnrCollector.getInstance().getRecords().size();
        AnrExample.observer(RuntimeEnvironment.getApplication()).onEvent(FileObserver.CLOSE_WRITE, "traces.txt");
        assertEquals("nothing is stored while ANR monitoring is off", stored, AnrCollector.getInstance().getRecords().size());

        Harvest.setAnr_enabled(true);
        AnrObserver observer = AnrExample.observer(RuntimeEnvironment.getApplication());
        observer.onEvent(FileObserver.CLOSE_WRITE, "traces.txt");
        assertEquals(stored + 1, AnrCollector.getInstance().getRecords().size());
        JsonArray threads = JsonParser.parseString(AnrRecord.getInstance().getThreadStacks().toString()).getAsJsonArray();
        // The last entry of the stored thread stacks must be named after the main looper's thread.
        String last = threads.get(threads.size() - 1).getAsJsonObject().get("name").getAsString();
        assertEquals(Looper.getMainLooper().getThread().getName(), last);

        observer.onEvent(FileObserver.CLOSE_WRITE, "traces.txt");
        assertEquals("a second event stores nothing more", stored + 1, AnrCollector.getInstance().getRecords().size());

        File trace = File.createTempFile("traces", ".txt");
        Files.write(trace.toPath(), "----- pid 12 -----\n\"main\" prio=5\n----- end 12 -----\n----- pid 13 -----\n".getBytes(StandardCharsets.UTF_8));
        // Cleared so the wait below sees the value this read stores, not an earlier one.
        AnrRecord.getInstance().setTrace(null);
        observer.readTraceFile(trace.getPath());
        // readTraceFile finishes on its own, so the test polls until a trace appears.
        AppHost.waitUntil(() -> AnrRecord.getInstance().getTrace() != null);
        // Only the first block's header and thread line are kept. The end line and the second
        // block are dropped.
        assertEquals("----- pid 12 -----\n\"main\" prio=5\n", AnrRecord.getInstance().getTrace());
    }
}
