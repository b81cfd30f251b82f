// Stand-in for com.vungle.warren.tasks.JobRunner of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.tasks;

/** Runs the SDK's background jobs; the stand-in has none. */
public class JobRunner {
}
