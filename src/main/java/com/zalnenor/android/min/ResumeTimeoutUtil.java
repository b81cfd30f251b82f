package com.zalnenor.android.min;

public class ResumeTimeoutUtil {
    // True when a positive resume timeout has elapsed since the given time (-1 means no time recorded)
    public static boolean isResumeTimeoutExpired(long impressionTime, TagResult tagResult) {
        final int resumeTimeout = tagResult.getTagResponse().getTag().getResumeTimeout();
        // With impressionTime 1000 and a timeout of 500, this is true once the clock passes 1500.
        return impressionTime != -1 && resumeTimeout > 0 && impressionTime + resumeTimeout < System.currentTimeMillis();
    }
}
