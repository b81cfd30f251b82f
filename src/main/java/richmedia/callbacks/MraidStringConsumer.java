/*
 * Holds two strings and, when given a value, passes both strings plus that value to one of three
 * static helpers picked by the action number. Action 0 hands a BiConsumer to MraidPresenterImpl,
 * action 1 a Consumer to RegistryXmlParser, and any other action a DiRegistry to DiPlayerLayer.
 * The strings are fixed at construction, so each instance always replays the same pair.
 */
package richmedia.callbacks;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.player.DiPlayerLayer;

public final class MraidStringConsumer implements com.smaato.sdk.core.util.fi.Consumer {

    public final int action;

    public final String first;

    public final String second;

    public MraidStringConsumer(String first, String second, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object value) {
        // Each case casts the value to the type its helper takes, so a mismatched value throws
        // ClassCastException.
        switch (this.action) {
            case 0:
                MraidPresenterImpl.a(this.first, this.second, (com.smaato.sdk.core.util.fi.BiConsumer) value);
                return;
            case 1:
                RegistryXmlParser.d(this.first, this.second, (com.smaato.sdk.core.util.fi.Consumer) value);
                return;
            default:
                DiPlayerLayer.z(this.first, this.second, (DiRegistry) value);
                return;
        }
    }
}
