/*
 * Parser whose kind, fixed at construction, decides which of two protobuf response types the byte
 * input becomes: kind 0 gives a session response and any other kind gives a tag response.
 */
package app.ads;

import com.zalnenor.android.min.u1_2;
import com.zalnenor.proto.Sessions$CreateNativeSessionResponse;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Produces a protobuf message from a byte buffer, propagating
 * {@link InvalidProtocolBufferException} on failure.
 */
public final class ProtoParser implements u1_2 {
    public final int kind; // 0 = Sessions$CreateNativeSessionResponse, otherwise Tags$GetNativeTagResponse

    public ProtoParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(Object o) throws InvalidProtocolBufferException {
        switch (kind) {
            case 0: {
                return Sessions$CreateNativeSessionResponse.parseFrom((byte[]) o);
            }
            // An input that is not a byte[] fails with ClassCastException before any parsing
            // happens.
            default: {
                return Tags$GetNativeTagResponse.parseFrom((byte[]) o);
            }
        }
    }
}
