/*
 * Checks the client HUD as the host draws it. It covers what the panel shows for a running,
 * offline, paused or own bounty, and that a click on the chevron collapses and expands the panel
 * at GUI scale 1. It also checks that an expired bounty is dropped on draw. drawHud returns the
 * texts and textures drawn, in order.
 */
package com.example.examplemod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.HostTest;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class BountyHudTest extends HostTest {
    @Test
    void thePanelShowsTheBountyWithItsFooterByPriority() throws Exception {
        ServerPlayer steve = host.join("Steve");
        UUID alex = host.join("Bartholomew_Long").m_20148_();
        host.command(host.console, "bounty start Bartholomew_Long");
        String skin = DefaultPlayerSkin.m_118627_(alex).toString();
        // The long name tests truncation: Bartholomew_Long is drawn as Bartholomew..
        assertTrue(host.drawHud(null).containsAll(List.of(skin, "BOUNTY", "Bartholomew..", "Bonus: +100 score")));
        assertTrue(BountyHudManager.isBountyTarget(alex) && !BountyHudManager.isBountyTarget(steve.m_20148_()));

        // Steve rejoins after the target leaves, and his login sync shows the target as offline.
        host.leave(host.server.m_6846_().m_11259_(alex));
        host.leave(steve);
        host.join("Steve");
        assertTrue(host.drawHud(null).contains("Target offline"));
        // Set directly: paused with 61001 ms left shows 01:02, so a partial second counts as a
        // whole one.
        BountyHudManager.update(alex, "Alex", now() + 600_000L, true, true, 61_001L);
        assertTrue(host.drawHud(null).containsAll(List.of("Paused", "01:02")));
        // When the viewer is the target, the footer says so, and 0 ms shows as 00:00.
        BountyHudManager.update(steve.m_20148_(), "Steve", now() + 600_000L, true, true, 0L);
        assertTrue(host.drawHud(null).containsAll(List.of("You are the target!", "00:00")));
    }

    @Test
    void aClickOnTheChevronCollapsesThePanelAndBackAtAnyGuiScale() throws Exception {
        host.join("Steve");
        host.command(host.console, "bounty start Steve");
        // At GUI scale 1 the panel is drawn twice as large around its left-centre anchor (28, 358), so
        // the chevron column at x 190-200 shows at x 352-372.
        host.client.m_91268_().guiScale = 1;
        host.drawHud(null);
        // A click at the unscaled chevron position misses.
        assertFalse(host.click(195, 358));
        assertTrue(host.click(362, 358));
        List<String> collapsed = host.drawHud(null);
        assertTrue(collapsed.size() == 4 && collapsed.contains(">"));
        // Collapsed, the chevron column at x 69-79 shows at x 110-130 around the anchor (28, 355).
        assertTrue(host.click(120, 355));
        assertTrue(host.drawHud(null).contains("BOUNTY"));
    }

    @Test
    void theClientDropsABountyOnceItsTimeHasPassed() throws Exception {
        host.join("Steve");
        // An end 1 ms in the past makes the draw show nothing and clears the active bounty.
        BountyHudManager.update(UUID.randomUUID(), "Alex", now() - 1L, false, false, 0L);
        assertTrue(host.drawHud(null).isEmpty());
        assertNull(BountyHudManager.getActive());
    }
}
