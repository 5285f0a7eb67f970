/*
 * Stand-in for the NetworkBench agent's log interface, which no registry here serves.
 */
package com.networkbench.agent.impl.logging;

public interface AgentLog {
    void debug(String message);

    void info(String message);

    void error(String message);
}
