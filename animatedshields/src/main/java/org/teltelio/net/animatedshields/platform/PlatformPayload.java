package org.teltelio.net.animatedshields.platform;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * A custom-packet payload whose body is opaque to the loader.
 *
 * <p>The codec ferries the body as raw bytes copied into a heap array, so the payload never
 * holds on to a network buffer. The wire format is identical in both directions.</p>
 */
public record PlatformPayload(CustomPacketPayload.Type<PlatformPayload> type, byte[] data) implements CustomPacketPayload {
    /** The payload type for {@code channel}. */
    public static Type<PlatformPayload> type(Identifier channel) {
        return new Type<>(channel);
    }

    /** The wire codec for payloads of {@code type}. */
    public static <B extends FriendlyByteBuf> StreamCodec<B, PlatformPayload> codec(Type<PlatformPayload> type) {
        // No length prefix is written, so decode takes every readable byte and the body must run
        // to the end of the packet. An empty body round-trips as a zero-length array.
        return new StreamCodec<>() {
            @Override
            public PlatformPayload decode(B buf) {
                // Copy the remaining body so the payload outlives the incoming buffer.
                byte[] data = new byte[buf.readableBytes()];
                buf.readBytes(data);
                return new PlatformPayload(type, data);
            }

            @Override
            public void encode(B buf, PlatformPayload value) {
                buf.writeBytes(value.data);
            }
        };
    }

    /** Snapshots {@code buf}'s body into a payload of {@code type} and releases {@code buf}; the
     *  result owns its bytes and may be queued as an outbound packet. */
    public static PlatformPayload copyOf(Type<PlatformPayload> type, FriendlyByteBuf buf) {
        try {
            byte[] data = new byte[buf.readableBytes()];
            // This absolute read leaves readerIndex unchanged. With readerIndex 4 and writerIndex
            // 10, it copies 6 bytes.
            buf.getBytes(buf.readerIndex(), data);
            return new PlatformPayload(type, data);
        } finally {
            // Runs even if the copy throws, so buf always belongs to this method once passed in
            // and must not be used afterwards.
            buf.release();
        }
    }

    /** A fresh, readable {@link FriendlyByteBuf} over this payload's bytes. */
    public FriendlyByteBuf buffer() {
        // Shares the array rather than copying it, and each call gets its own indices.
        return new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
    }
}
