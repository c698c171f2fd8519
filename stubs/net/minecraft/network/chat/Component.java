// Stand-in for Minecraft's Component: a chat text.
package net.minecraft.network.chat;

@FunctionalInterface
public interface Component {

    String getString();

    static Component m_237113_(String text) { // literal
        return () -> text;
    }
}
