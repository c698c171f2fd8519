// Stand-in for Minecraft's ServerPlayer: a player's profile, menus, and saved data, where Forge keeps one compound
// under ForgeCaps for each capability attached to the player.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer {

    public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu(); // inventoryMenu
    public final AbstractContainerMenu f_36096_ = f_36095_; // containerMenu

    private final GameProfile profile;
    private final Map<String, CompoundTag> capabilities = new LinkedHashMap<>();

    public ServerPlayer(GameProfile profile, String... capabilities) {
        this.profile = profile;
        for (String capability : capabilities) this.capabilities.put(capability, new CompoundTag());
    }

    public GameProfile m_36316_() { // getGameProfile
        return profile;
    }

    /**
     * Empty here; Minecraft sends the player's abilities to the client.
     */
    public void m_6885_() { // onUpdateAbilities: no client here
    }

    /**
     * Empty here; Minecraft recomputes the player's size and bounding box.
     */
    public void m_6210_() { // refreshDimensions: no world here
    }

    public CompoundTag m_20240_(CompoundTag tag) { // saveWithoutId
        CompoundTag forgeCaps = new CompoundTag();
        capabilities.forEach((name, data) -> forgeCaps.m_128365_(name, data.m_6426_()));
        tag.m_128365_("ForgeCaps", forgeCaps);
        return tag;
    }

    public void m_20258_(CompoundTag tag) { // load: only attached capabilities take their data
        CompoundTag forgeCaps = tag.m_128469_("ForgeCaps");
        capabilities.replaceAll((name, data) -> forgeCaps.m_128441_(name) ? forgeCaps.m_128469_(name).m_6426_() : data);
    }

    public CompoundTag serializeNBT() { // Forge
        return m_20240_(new CompoundTag());
    }

    public void deserializeNBT(CompoundTag tag) { // Forge
        m_20258_(tag);
    }
}
