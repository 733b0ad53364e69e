/*
 * Stand-in for the game's NBT compound (1.20.1 intermediary name): typed values by key, written
 * to and read from bytes so that saved entities go through real storage.
 */
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public void method_10569(String key, int value) { values.put(key, value); }
    /**
     * A value stored here as a double, float or boolean reads as 0, while the game's compound
     * converts any numeric tag, booleans included, since it stores those as bytes.
     */
    public int method_10550(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public void method_10556(String key, boolean value) { values.put(key, value); }
    /**
     * An int or other number stored under the key reads as false here; the game reads any nonzero
     * numeric tag as true.
     */
    public boolean method_10577(String key) { return values.get(key) instanceof Boolean b && b; }
    public void method_10549(String key, double value) { values.put(key, value); }
    public double method_10574(String key) { return values.get(key) instanceof Double d ? d : 0; }
    public void method_10548(String key, float value) { values.put(key, value); }
    public float method_10583(String key) { return values.get(key) instanceof Float f ? f : 0; }
    public void method_10582(String key, String value) { values.put(key, value); }
    public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void method_25927(String key, UUID value) { values.put(key, value); }
    public UUID method_25926(String key) { return (UUID) values.get(key); }
    public boolean method_25928(String key) { return values.get(key) instanceof UUID; }
    public void method_10566(String key, class_2487 value) { values.put(key, value); }
    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }

    public byte[] toBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            write(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    public static class_2487 fromBytes(byte[] data) {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            return read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void write(DataOutputStream out) throws IOException {
        out.writeInt(values.size());
        for (Map.Entry<String, Object> e : values.entrySet()) {
            out.writeUTF(e.getKey());
            Object v = e.getValue();
            if (v instanceof Integer i) { out.writeByte(1); out.writeInt(i); }
            else if (v instanceof Boolean b) { out.writeByte(2); out.writeBoolean(b); }
            else if (v instanceof Double d) { out.writeByte(3); out.writeDouble(d); }
            else if (v instanceof Float f) { out.writeByte(4); out.writeFloat(f); }
            else if (v instanceof String s) { out.writeByte(5); out.writeUTF(s); }
            else if (v instanceof UUID u) { out.writeByte(6); out.writeLong(u.getMostSignificantBits()); out.writeLong(u.getLeastSignificantBits()); }
            else { out.writeByte(7); ((class_2487) v).write(out); }
        }
    }

    private static class_2487 read(DataInputStream in) throws IOException {
        class_2487 tag = new class_2487();
        for (int n = in.readInt(); n > 0; n--) {
            String key = in.readUTF();
            Object v = switch (in.readByte()) {
                case 1 -> in.readInt();
                case 2 -> in.readBoolean();
                case 3 -> in.readDouble();
                case 4 -> in.readFloat();
                case 5 -> in.readUTF();
                case 6 -> new UUID(in.readLong(), in.readLong());
                default -> read(in);
            };
            tag.values.put(key, v);
        }
        return tag;
    }
}
