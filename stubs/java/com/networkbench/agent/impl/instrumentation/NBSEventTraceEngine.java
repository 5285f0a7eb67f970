/*
 * Stand-in for the NetworkBench agent's click tracer, which no registry here serves. The agent
 * reports the traced clicks to its own service, which is not rebuilt here, so the calls do nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTraceEngine {

    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object listener) {
    }

    public static void onItemClickExit() {
    }
}
