/*
 * Runs one of two jobs, chosen by which constructor built the object. Kind 0 fetches a font
 * synchronously through FontRequestWorker.getFontSync and returns its result. Kind 1 logs the new
 * state, writes it onto an Advertisement, and then updates the placement id and hands the
 * advertisement, or only its id, to a Repository static method picked by the state; it returns
 * null. The fields change type by kind: context holds a Context or a Repository, and payload holds
 * a FontRequest or an Advertisement.
 */
package app.dispatch2;

import android.content.Context;
import android.util.Log;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontRequestWorker;

import com.vungle.warren.model.Advertisement;
import com.vungle.warren.persistence.Repository;

import java.util.concurrent.Callable;

public final class DispatchCallable implements Callable {
    /**
     * Selects the branch of call(): the font constructor sets 0 and the repository constructor
     * sets 1; no other value is ever set.
     */
    public final int kind;
    public final String label;
    public final Object context;
    public final Object payload;
    /**
     * In kind 0 it is passed straight through to getFontSync; in kind 1 it is the state written
     * onto the advertisement, and it picks the repository step.
     */
    public final int state;

    public DispatchCallable(String label, Context context, FontRequest request, int state) {
        this.kind = 0;
        this.label = label;
        this.context = context;
        this.payload = request;
        this.state = state;
    }

    public DispatchCallable(Repository repository, int state, Advertisement advertisement, String placement) {
        this.kind = 1;
        this.context = repository;
        this.state = state;
        this.payload = advertisement;
        this.label = placement;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                return FontRequestWorker.getFontSync(label, (Context) context, (FontRequest) payload, state);
            }
            // Any kind other than 0 lands here, so payload must be an Advertisement and context a
            // Repository, or the casts throw ClassCastException.
            default: {
                Log.i("Repository", "Setting " + state + " for adv " + ((Advertisement) payload).getId() + " and pl " + label);
                ((Advertisement) payload).setState(state);
                // States 0, 1 and 5 store label as the placement id and 2 clears it, and all four
                // then pass the advertisement to Repository.e; 3 and 4 pass only the id to
                // Repository.b; any other state stops after setState.
                switch (state) {
                    case 0: // fall-through
                    case 1: {
                        ((Advertisement) payload).setPlacementId(label);
                        Repository.e((Repository) context, (Advertisement) payload);
                        break;
                    }
                    case 2: {
                        ((Advertisement) payload).setPlacementId(null);
                        Repository.e((Repository) context, (Advertisement) payload);
                        break;
                    }
                    case 3: // fall-through
                    case 4: {
                        Repository.b((Repository) context, ((Advertisement) payload).getId());
                        break;
                    }
                    case 5: {
                        ((Advertisement) payload).setPlacementId(label);
                        Repository.e((Repository) context, (Advertisement) payload);
                        break;
                    }
                }
            }
        }
        return null;
    }
}
