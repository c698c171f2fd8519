// Stand-in for Minecraft's CompoundTag: named values (doubles, strings, compounds) of saved data.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {

    private final Map<String, Object> tags = new HashMap<>();

    public CompoundTag m_128469_(String key) { // getCompound: a new empty one when absent
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    public void m_128365_(String key, CompoundTag value) { // put
        tags.put(key, value);
    }

    public void m_128347_(String key, double value) { // putDouble
        tags.put(key, value);
    }

    public void m_128359_(String key, String value) { // putString
        tags.put(key, value);
    }

    public boolean m_128441_(String key) { // contains
        return tags.containsKey(key);
    }

    public double m_128459_(String key) { // getDouble
        return tags.get(key) instanceof Double value ? value : 0.0;
    }

    public String m_128461_(String key) { // getString
        return tags.get(key) instanceof String value ? value : "";
    }

    public CompoundTag m_6426_() { // copy
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof CompoundTag compound ? compound.m_6426_() : value));
        return copy;
    }
}
