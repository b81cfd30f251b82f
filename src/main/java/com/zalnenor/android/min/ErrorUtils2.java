/*
 * Turns tracking event types into tracker names and flattens a throwable chain into error-cause
 * records for a native event. reportError drives the flow: it sets the reason, collects one record
 * per throwable through appendErrorCauses, then joins their messages into a single error message
 * on the builder.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$ErrorCause;
import com.zalnenor.proto.Models$NativeEvent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ErrorUtils2 {

    /**
     * Builds the tracker name for an event type.
     */
    @NonNull
    public static String toVastEventName(@NonNull TrackingEventType eventType) {
        // Types are matched by ordinal position, so reordering the enum changes which two types
        // keep their plain name; any other type named X becomes vast_X.
        int ordinal = eventType.ordinal();

        // two event types are reported by their plain name
        if (ordinal != 16 && ordinal != 18) {
            return String.format("vast_%s", eventType.name());
        }

        return eventType.name();
    }

    /**
     * Appends one record per throwable, outermost first, each holding the message and the full
     * printed stack trace.
     */
    public static void appendErrorCauses(List<Models$ErrorCause> causes, Throwable t) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        t.printStackTrace(printWriter);

        Models$ErrorCause errorCause = Models$ErrorCause.newBuilder()
                .setMessage(t.getMessage())
                .setStackTrace(stringWriter.toString())
                .build();

        causes.add(errorCause);

        Throwable cause = t.getCause();

        // Recursion ends at the end of the chain or at a throwable that names itself as its cause.
        if (cause != null && cause != t) {
            appendErrorCauses(causes, cause);
        }
    }

    public static void reportError(
            @NonNull Models$NativeEvent.NativeEventBuilder builder,
            @NonNull Throwable cause,
            @NonNull ErrorReason errorReason
    ) {
        builder.setErrorReason2(errorReason);

        ArrayList<Models$ErrorCause> stuff = new ArrayList<>();
        ErrorUtils2.appendErrorCauses(stuff, cause);
        builder.addAllErrorCauses2(stuff);

        // Messages are read from the records just built, in the same outermost-first order.
        Iterator<String> iterator = ListQuery.of(stuff)
                .map(Models$ErrorCause::getMessage)
                .items.iterator();

        // join all messages with ':'
        StringBuilder message = new StringBuilder();
        // A separator goes only between messages, so causes with messages a and b give a:b; a null
        // message is appended as the text null.
        while (iterator.hasNext()) {
            message.append(iterator.next());
            if (iterator.hasNext()) {
                message.append(":");
            }
        }

        builder.setErrorMessage2(message.toString());
    }

}
