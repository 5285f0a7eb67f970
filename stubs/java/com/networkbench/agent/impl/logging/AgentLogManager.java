/*
 * Stand-in for the NetworkBench agent's log manager, which no registry here serves: its log
 * writes to Android's log under the tag "NBSAgent".
 */
package com.networkbench.agent.impl.logging;

import android.util.Log;

public class AgentLogManager {

    private static final String TAG = "NBSAgent";

    private static final AgentLog agentLog = new AgentLog() {
        @Override
        public void debug(String message) {
            Log.d(TAG, String.valueOf(message));
        }

        @Override
        public void info(String message) {
            Log.i(TAG, String.valueOf(message));
        }

        @Override
        public void error(String message) {
            Log.e(TAG, String.valueOf(message));
        }
    };

    public static AgentLog getAgentLog() {
        return agentLog;
    }
}
