/*
 * Observable playback progress as a position and duration pair; it starts at 0/0, reset returns it
 * there, and ViewabilityEvent values are immutable.
 */
package com.zalnenor.android.min;

public class ProgressObservable extends ObservableValue<ProgressObservable.ViewabilityEvent> {
        public ProgressObservable() {
            super(new ViewabilityEvent(0, 0));
        }

        /**
         * Publishes 0/0 instead of clearing, so readers such as createEvent still find a value.
         */
        public void reset() {
            set(new ViewabilityEvent(0, 0));
        }

        public static final class ViewabilityEvent {
            public final int position;
            public final int duration;

            public ViewabilityEvent(int position, int duration) {
                this.position = position;
                this.duration = duration;
            }

            public int getPosition() {
                return position;
            }
        }
    }
