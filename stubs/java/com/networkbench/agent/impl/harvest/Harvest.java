/*
 * Stand-in for the NetworkBench agent's harvester, which no registry here serves: it holds the
 * switch for ANR monitoring, which the agent's configuration would set and the host sets here.
 */
package com.networkbench.agent.impl.harvest;

public class Harvest {

    private static volatile boolean anrEnabled;

    public static boolean isAnr_enabled() {
        return anrEnabled;
    }

    public static void setAnr_enabled(boolean enabled) {
        anrEnabled = enabled;
    }
}
