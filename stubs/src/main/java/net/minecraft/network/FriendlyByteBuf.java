/* Stand-in for the game's packet buffer under its Mojang name, over a netty ByteBuf. */
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) {
        this.buf = buf;
    }

    public ByteBuf unwrap() {
        return buf;
    }

    public int readableBytes() { return buf.readableBytes(); }
    public int readerIndex() { return buf.readerIndex(); }
    public FriendlyByteBuf readBytes(byte[] into) { buf.readBytes(into); return this; }
    public FriendlyByteBuf writeBytes(byte[] from) { buf.writeBytes(from); return this; }
    public FriendlyByteBuf getBytes(int index, byte[] into) { buf.getBytes(index, into); return this; }
    public boolean release() { return buf.release(); }

    /** A byte array no longer than the limit. */
    public byte[] readByteArray(int maxLength) {
        int length = readVarInt();
        if (length > maxLength) throw new IllegalArgumentException("ByteArray with size " + length + " is bigger than allowed " + maxLength);
        byte[] out = new byte[length];
        buf.readBytes(out);
        return out;
    }

    /** A string no longer than the limit in characters. */
    public String readUtf(int maxLength) {
        // The whole string is read before its length is checked, and only in characters, while the
        // game first refuses an encoded size above three bytes per allowed character.
        String s = readUtf();
        if (s.length() > maxLength) throw new IllegalArgumentException("String too long: " + s.length() + " > " + maxLength);
        return s;
    }

    public FriendlyByteBuf writeBoolean(boolean v) { buf.writeBoolean(v); return this; }
    public boolean readBoolean() { return buf.readBoolean(); }
    public FriendlyByteBuf writeInt(int v) { buf.writeInt(v); return this; }
    public int readInt() { return buf.readInt(); }
    public FriendlyByteBuf writeLong(long v) { buf.writeLong(v); return this; }
    public long readLong() { return buf.readLong(); }
    public FriendlyByteBuf writeFloat(float v) { buf.writeFloat(v); return this; }
    public float readFloat() { return buf.readFloat(); }
    public FriendlyByteBuf writeDouble(double v) { buf.writeDouble(v); return this; }
    public double readDouble() { return buf.readDouble(); }

    public FriendlyByteBuf writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            buf.writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
        return this;
    }

    public int readVarInt() {
        int out = 0, shift = 0;
        byte b;
        do {
            b = buf.readByte();
            out |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalArgumentException("VarInt too big");
        } while ((b & 0x80) != 0);
        return out;
    }

    public FriendlyByteBuf writeUUID(UUID v) {
        return writeLong(v.getMostSignificantBits()).writeLong(v.getLeastSignificantBits());
    }

    public UUID readUUID() {
        return new UUID(readLong(), readLong());
    }

    public FriendlyByteBuf writeByteArray(byte[] v) {
        writeVarInt(v.length);
        buf.writeBytes(v);
        return this;
    }

    public byte[] readByteArray() {
        byte[] out = new byte[readVarInt()];
        buf.readBytes(out);
        return out;
    }

    /**
     * There is no length limit here, while the game's one-argument form caps the string at 32767
     * characters.
     */
    public FriendlyByteBuf writeUtf(String v) {
        return writeByteArray(v.getBytes(StandardCharsets.UTF_8));
    }

    public FriendlyByteBuf writeUtf(String v, int maxLength) {
        if (v.length() > maxLength) throw new IllegalArgumentException("String too big (" + v.length() + " > " + maxLength + ")");
        return writeUtf(v);
    }

    /**
     * There is no limit here either, while the game's one-argument form allows at most 32767
     * characters.
     */
    public String readUtf() {
        return new String(readByteArray(), StandardCharsets.UTF_8);
    }
}
