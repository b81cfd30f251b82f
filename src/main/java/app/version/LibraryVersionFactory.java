/*
 * Firebase ComponentFactory with two modes chosen by kind. Kind 0 applies a version extractor to
 * the container's Context and returns a LibraryVersion under the given name. Any other kind calls
 * a wrapped Component's own factory, bracketed by pushTrace and popTrace under the name. The
 * runtime type of payload must match the kind, or create throws ClassCastException.
 */
package app.version;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.FirebaseTrace;

public final class LibraryVersionFactory implements ComponentFactory {
    public final Object payload;
    /**
     * 0 selects the version-extraction path; every other value selects traced delegation.
     */
    public final int kind;
    public final String name;

    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0: {
                // Extracts the library version from the application context.
                String version = ((LibraryVersionComponent.VersionExtractor) this.payload)
                        .extract(componentContainer.get(Context.class));
                return new LibraryVersion(this.name, version);
            }
            default: {
                // Runs the wrapped component's factory inside a named trace.
                Component component = (Component) this.payload;
                try {
                    // popTrace sits in finally, so a trace pushed here is popped even when the
                    // delegated create throws, keeping pushes and pops paired.
                    FirebaseTrace.pushTrace(this.name);
                    return component.getFactory().create(componentContainer);
                } finally {
                    FirebaseTrace.popTrace();
                }
            }
        }
    }

    /**
     * Parameters come as name, payload, kind, unlike the field order.
     */
    public LibraryVersionFactory(String name, Object payload, int kind) {
        this.kind = kind;
        this.name = name;
        this.payload = payload;
    }
}
