// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Named values (int, double, string, nested compound); missing keys read as 0, "" or an empty tag. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putFloat(String key, float value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void put(String key, Tag tag) { values.put(key, tag); }

    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public double getDouble(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0; }
    public float getFloat(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    public boolean contains(String key) { return values.containsKey(key); }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v));
        return copy;
    }

    /** Binary form used by FriendlyByteBuf: a count, then type byte, key and value per entry. */
    public void write(DataOutput out) throws IOException {
        // Vanilla NBT writes no count and ends each compound with an end tag (id 0); this stub
        // writes the entry count first instead.
        out.writeInt(values.size());
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            // These type bytes are the stub's own; vanilla NBT uses 3, 6, 8 and 10 for int,
            // double, string and compound.
            out.writeByte(v instanceof Integer ? 1 : v instanceof Double ? 2 : v instanceof String ? 3 : 4);
            out.writeUTF(e.getKey());
            if (v instanceof Integer i) out.writeInt(i);
            else if (v instanceof Double d) out.writeDouble(d);
            else if (v instanceof String s) out.writeUTF(s);
            else ((CompoundTag) v).write(out);
        }
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (int n = in.readInt(); n > 0; n--) {
            byte type = in.readByte();
            String key = in.readUTF();
            tag.values.put(key, switch (type) {
                case 1 -> in.readInt();
                case 2 -> in.readDouble();
                case 3 -> in.readUTF();
                default -> read(in);
            });
        }
        return tag;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
