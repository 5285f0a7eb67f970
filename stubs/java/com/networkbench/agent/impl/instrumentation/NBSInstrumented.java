/*
 * Stand-in for the NetworkBench agent's marker, which no registry here serves: the agent's
 * build step looks for it on the classes it instruments.
 */
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
