package com.example.examplemod.client;

import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Client hooks: each HUD frame draws the panel; a mouse press on an open screen such as chat may toggle it.
 */
public final class BountyHudEvents {
    private BountyHudEvents() {
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        BountyHudRenderer.render(event.getGuiGraphics());
    }

    @SubscribeEvent
    public static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
        // A press that hit the toggle goes no further.
        if (BountyHudRenderer.handleClick(event.getMouseX(), event.getMouseY())) {
            event.setCanceled(true);
        }
    }
}
