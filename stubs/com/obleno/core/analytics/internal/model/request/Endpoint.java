// Stand-in for the audio-ad SDK's analytics endpoint (com.obleno.core.analytics.internal.model.request.Endpoint),
// which no registry serves: the tree reads none of its fields, so it has none (Java, so that Moshi's own
// class adapter writes it).
package com.obleno.core.analytics.internal.model.request;

public final class Endpoint {
}
