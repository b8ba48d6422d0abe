// Stand-in for Forge 1.20.1: the host sets a new bus for each game it starts.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public final class MinecraftForge {
    public static EventBus EVENT_BUS = new EventBus();

}
