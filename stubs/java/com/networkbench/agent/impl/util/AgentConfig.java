/*
 * Stand-in for the NetworkBench agent's configuration, which no registry here serves: it holds
 * the context that the host gives the agent when it starts it.
 */
package com.networkbench.agent.impl.util;

import android.content.Context;

public class AgentConfig {

    private static final AgentConfig instance = new AgentConfig();
    private Context context;

    public static AgentConfig getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
