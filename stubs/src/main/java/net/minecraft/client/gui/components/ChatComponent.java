// Stand-in for Minecraft 1.20.1.
package net.minecraft.client.gui.components;

public class ChatComponent {
    /** Host side: 90, as under the default chat settings. */
    public int height = 90;

    public int m_93814_() {
        return height;
    }
}
