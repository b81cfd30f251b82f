/*
 * Throwable used as a failure cause, whose phase field governs fillInStackTrace. The Throwable
 * constructor calls fillInStackTrace before the subclass assigns phase, so during construction
 * phase is still 0 and no trace is captured by any constructor. The stored phase (4 for the
 * no-argument and int constructors, the argument for the message constructor) only affects later
 * explicit calls.
 */
package app.concurrent.futures;

public final class SilentException
extends Throwable {
    public int phase;

    public SilentException(String string, int n) {
        super(string);
        this.phase = n;
    }

    private synchronized void enterPhase0() {
    }

    private synchronized void enterPhase1() {
    }

    private synchronized void enterPhase2() {
    }

    private synchronized void enterPhase3() {
    }

    public SilentException() {
        super();
        this.phase = 4;
    }

    public SilentException(int n) {
        this();
    }

    // Phases 0 to 3 skip capturing a stack trace; any other phase records it normally.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        switch (this.phase) {
            default: {
                return super.fillInStackTrace();
            }
            case 3: {
                this.enterPhase3();
                return this;
            }
            case 2: {
                this.enterPhase2();
                return this;
            }
            case 1: {
                this.enterPhase1();
                return this;
            }
            case 0: 
        }
        this.enterPhase0();
        return this;
    }
}
