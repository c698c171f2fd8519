// Stand-in for Minecraft's AbstractContainerMenu: a player's open menu, with no client to send its changes to.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {

    /**
     * Empty here; Minecraft sends changed slots to the menu's listeners.
     */
    public void m_38946_() { // broadcastChanges
    }
}
