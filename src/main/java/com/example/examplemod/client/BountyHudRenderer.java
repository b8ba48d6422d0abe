/*
 * Draws the bounty panel at the bottom left, above the chat area, scaled relative to a reference
 * scale of 2. render reads the bounty from BountyHudManager and draws either a collapsed layout
 * (head, timer, chevron) or an expanded one (title, name and timer, health bar, footer). During
 * drawing it stores the scale, anchor and toggle bounds in static fields. handleClick reads those
 * fields back, so hit testing always uses the layout of the most recent frame. Until one render
 * has drawn a toggle, those bounds are all zero.
 */
package com.example.examplemod.client;

import com.example.examplemod.bounty.BountyManager;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

public final class BountyHudRenderer {
    // HUD is designed at GUI scale 2 and scales down inversely at higher scales.
    private static final int REFERENCE_GUI_SCALE = 2;
    private static final int LEFT_MARGIN = 28;
    /**
     * Minimum space kept below the panel when the chat area needs less.
     */
    private static final int BOTTOM_MARGIN = 42;
    // Gap above the vanilla chat box.
    private static final int CHAT_GAP = 6;

    // Head size and panel padding.
    private static final int PANEL_PADDING = 5;
    /**
     * Also used as the toggle's height in the collapsed layout.
     */
    private static final int FACE_SIZE = 36;

    // Expanded layout dimensions.
    private static final int CONTENT_GAP = 7;
    /**
     * Width of the text column: the title is centred in it and the timer is right-aligned to its
     * end.
     */
    private static final int CONTENT_WIDTH = 114;
    private static final int BAR_WIDTH = CONTENT_WIDTH;
    private static final int BAR_HEIGHT = 6;
    private static final int TOGGLE_WIDTH = 10;
    private static final int ROW_GAP = 3;
    /**
     * Names wider than this are shortened by trimName and end in "..".
     */
    private static final int MAX_NAME_WIDTH = 80;

    private static final int TOGGLE_BG = 0xCCD0D0D0;
    private static final int TOGGLE_EDGE = 0xFF9A9A9A;
    private static final int TOGGLE_FG = 0xFF101010;
    private static final int TEXT_BRIGHT = 0xFFFFFFFF;
    private static final int LIVE_RED = 0xFFFF3B3B;
    private static final int LIVE_RED_BRIGHT = 0xFFFF7777;
    private static final int TARGET_RED = 0xFFFF5555;
    private static final int BAR_TRACK = 0xFF0E1A0E;
    private static final int BAR_FILL = 0xFF32CD32;
    private static final int BAR_FILL_BRIGHT = 0xFF5AE85A;
    private static final int BAR_BORDER = 0xFFE8E8E8;

    // Maps screen coordinates back into panel-local coordinates for click handling.
    private static float layoutScale = 1f;
    /**
     * Written by every render and read by handleClick to undo the scale.
     */
    private static int layoutAnchorX;
    private static int layoutAnchorY;

    // Toggle button bounds in panel-local (unscaled) coordinates.
    private static int toggleX;
    private static int toggleY;
    private static int toggleW;
    private static int toggleH;

    private BountyHudRenderer() {
    }

    /**
     * Returns early with nothing drawn when there is no player, no world or no active bounty.
     */
    public static void render(GuiGraphics graphics) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Both checks are needed because isSelf and resolveBountyTarget read the player, and the
        // target lookup reads the world.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return;
        }

        // getActive may clear an expired bounty here, so the panel vanishes on the first frame
        // after expiry.
        BountyHudManager.ActiveBounty bounty = BountyHudManager.getActive();
        if (bounty == null) {
            return;
        }

        Player target = resolveBountyTarget(minecraft, bounty.targetId());
        Font font = minecraft.f_91062_;
        int screenHeight = minecraft.m_91268_().m_85446_();

        boolean expanded = BountyHudManager.isExpanded();
        boolean isSelf = minecraft.f_91074_.m_20148_().equals(bounty.targetId());
        long remainingMs = bounty.remainingMs();
        // Urgent means under one minute left; a paused bounty is never urgent.
        boolean urgent = !bounty.paused() && remainingMs < 60_000L;
        String timer = formatRemaining(remainingMs);
        // Paused shows grey; when urgent, the colour switches between two reds every 500 ms,
        // because currentTimeMillis/500 changes parity each half second.
        int timerColor = bounty.paused()
                ? 0xFFAAAAAA
                : (urgent && ((System.currentTimeMillis() / 500L) % 2L == 0L) ? LIVE_RED_BRIGHT : LIVE_RED);

        int panelHeight = expanded ? expandedPanelHeight(font) : collapsedPanelHeight(font);
        int panelX = LEFT_MARGIN;
        // The panel's bottom edge sits bottomReserve pixels above the screen bottom, so it moves
        // up as the chat area grows.
        int panelY = screenHeight - panelHeight - bottomReserve(minecraft);

        // Scale the whole HUD around its left-center anchor.
        int anchorX = panelX;
        int anchorY = panelY + panelHeight / 2;
        // Example: a window scale of 2 gives 1.0, 4 gives 0.5 and 1 gives 2.0, so the panel keeps
        // a similar size on screen.
        layoutScale = REFERENCE_GUI_SCALE / (float) minecraft.m_91268_().m_85449_();
        layoutAnchorX = anchorX;
        layoutAnchorY = anchorY;

        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        // Moving to the anchor, scaling, then moving back keeps the left-centre point fixed while
        // the rest shrinks or grows toward it.
        pose.m_252880_(anchorX, anchorY, 0f);
        pose.m_85841_(layoutScale, layoutScale, 1f);
        pose.m_252880_(-anchorX, -anchorY, 0f);

        if (expanded) {
            renderExpanded(graphics, font, panelX, panelY, bounty, target, isSelf, timer, timerColor);
        } else {
            renderCollapsed(graphics, font, panelX, panelY, bounty, timer, timerColor);
        }

        pose.m_85849_();
    }

    /**
     * Returns true, and flips the expanded state, only when the click falls inside the toggle
     * drawn last; anything else returns false.
     */
    public static boolean handleClick(double mouseX, double mouseY) {
        if (BountyHudManager.getActive() == null || layoutScale <= 0f) {
            return false;
        }

        // Inverts the render transform: local = (screen − anchor) / scale + anchor, e.g. anchor
        // 28, scale 0.5, mouse 33 gives 5 / 0.5 + 28 = 38.
        double localX = (mouseX - layoutAnchorX) / layoutScale + layoutAnchorX;
        double localY = (mouseY - layoutAnchorY) / layoutScale + layoutAnchorY;

        // Bounds are half-open, so the pixel at toggleX + toggleW is outside.
        if (localX >= toggleX && localX < toggleX + toggleW
                && localY >= toggleY && localY < toggleY + toggleH) {
            BountyHudManager.toggleExpanded();
            return true;
        }
        return false;
    }

    private static int bottomReserve(Minecraft minecraft) {
        int chatHeight = minecraft.f_91065_.m_93076_().m_93814_();
        // Takes whichever is larger, e.g. chat height 30 gives 42 and chat height 50 gives 56.
        return Math.max(BOTTOM_MARGIN, chatHeight + CHAT_GAP);
    }

    private static int expandedPanelHeight(Font font) {
        int textRow = font.f_92710_;
        // Three text rows, the bar and three gaps; with a 9-pixel row, 9+3+9+3+6+3+9 = 42, so the
        // panel is 10 + 42 = 52 high.
        int contentHeight = textRow + ROW_GAP + textRow + ROW_GAP + BAR_HEIGHT + ROW_GAP + textRow;
        return PANEL_PADDING * 2 + Math.max(FACE_SIZE, contentHeight);
    }

    private static int collapsedPanelHeight(Font font) {
        // With a 9-pixel row this is 5+36+3+9+5 = 58, taller than the expanded panel.
        return PANEL_PADDING + FACE_SIZE + ROW_GAP + font.f_92710_ + PANEL_PADDING;
    }

    private static void renderExpanded(
            GuiGraphics graphics,
            Font font,
            int panelX,
            int panelY,
            BountyHudManager.ActiveBounty bounty,
            @Nullable Player target,
            boolean isSelf,
            String timer,
            int timerColor
    ) {
        String name = trimName(font, target != null ? target.m_7755_().getString() : bounty.targetName(), MAX_NAME_WIDTH);
        Component title = Component.m_237115_("gui.biotracesmartid.bounty_title");
        Component footer = resolveFooter(bounty, isSelf);
        int footerColor = resolveFooterColor(bounty, isSelf);

        int textRow = font.f_92710_;
        // Repeats expandedPanelHeight; the two must match, because render placed panelY using that
        // method's result.
        int contentHeight = textRow + ROW_GAP + textRow + ROW_GAP + BAR_HEIGHT + ROW_GAP + textRow;
        int panelHeight = PANEL_PADDING * 2 + Math.max(FACE_SIZE, contentHeight);
        // 5+36+7+114+10 = 172, with no right padding, so the toggle sits flush with the right
        // edge.
        int panelWidth = PANEL_PADDING + FACE_SIZE + CONTENT_GAP + CONTENT_WIDTH + TOGGLE_WIDTH;

        int faceX = panelX + PANEL_PADDING;
        // The face is centred vertically, e.g. (52 − 36) / 2 = 8 pixels down.
        int faceY = panelY + (panelHeight - FACE_SIZE) / 2;
        PlayerPreviewRenderer.render2DHead(graphics, bounty.targetId(), faceX, faceY, FACE_SIZE, FACE_SIZE, 1f);

        int contentX = faceX + FACE_SIZE + CONTENT_GAP;
        int lineY = panelY + PANEL_PADDING;

        int titleWidth = font.m_92852_(title);
        graphics.m_280614_(font, title, contentX + (CONTENT_WIDTH - titleWidth) / 2, lineY, TEXT_BRIGHT, true);

        lineY += textRow + ROW_GAP;
        graphics.m_280056_(font, name, contentX, lineY, TEXT_BRIGHT, true);
        graphics.m_280056_(font, timer, contentX + CONTENT_WIDTH - font.m_92895_(timer), lineY, timerColor, true);

        lineY += textRow + ROW_GAP;
        drawHealthBar(graphics, target, contentX, lineY);

        lineY += BAR_HEIGHT + ROW_GAP;
        graphics.m_280614_(font, footer, contentX, lineY, footerColor, true);

        // The toggle covers the panel's full height on its right edge; this call also records its
        // bounds for handleClick.
        drawToggle(graphics, font, panelX + panelWidth - TOGGLE_WIDTH, panelY, panelHeight, true);
    }

    private static void renderCollapsed(
            GuiGraphics graphics,
            Font font,
            int panelX,
            int panelY,
            BountyHudManager.ActiveBounty bounty,
            String timer,
            int timerColor
    ) {
        int faceX = panelX + PANEL_PADDING;
        int faceY = panelY + PANEL_PADDING;
        PlayerPreviewRenderer.render2DHead(graphics, bounty.targetId(), faceX, faceY, FACE_SIZE, FACE_SIZE, 1f);

        // Chevron toggle sits just to the right of the face.
        drawToggle(graphics, font, faceX + FACE_SIZE, faceY, FACE_SIZE, false);

        int timerWidth = font.m_92895_(timer);
        // Centres the timer under the face; a timer wider than the face starts left of faceX.
        int timerX = faceX + (FACE_SIZE - timerWidth) / 2;
        int timerY = faceY + FACE_SIZE + ROW_GAP;
        graphics.m_280056_(font, timer, timerX, timerY, timerColor, true);
    }

    private static void drawToggle(GuiGraphics graphics, Font font, int x, int y, int height, boolean expanded) {
        // Saved in unscaled panel coordinates, since drawing happens inside the scaled pose and
        // handleClick maps clicks back into that space.
        toggleX = x;
        toggleY = y;
        toggleW = TOGGLE_WIDTH;
        toggleH = height;

        // Fills the background first, then draws one-pixel edges on the left and right over it.
        graphics.m_280509_(x, y, x + TOGGLE_WIDTH, y + height, TOGGLE_BG);
        graphics.m_280509_(x, y, x + 1, y + height, TOGGLE_EDGE);
        graphics.m_280509_(x + TOGGLE_WIDTH - 1, y, x + TOGGLE_WIDTH, y + height, TOGGLE_EDGE);

        // "<" is shown while expanded and ">" while collapsed.
        String chevron = expanded ? "<" : ">";
        int chevronX = x + (TOGGLE_WIDTH - font.m_92895_(chevron)) / 2;
        int chevronY = y + (height - font.f_92710_) / 2;
        graphics.m_280056_(font, chevron, chevronX, chevronY, TOGGLE_FG, false);
    }

    private static void drawHealthBar(GuiGraphics graphics, @Nullable Player target, int x, int y) {
        // The border rectangle is one pixel larger on each side, and the track drawn over it
        // leaves a one-pixel frame.
        graphics.m_280509_(x - 1, y - 1, x + BAR_WIDTH + 1, y + BAR_HEIGHT + 1, BAR_BORDER);
        graphics.m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, BAR_TRACK);

        // With no loaded target entity, only the empty track is shown.
        if (target == null) {
            return;
        }

        float health = target.m_21223_();
        float maxHealth = target.m_21233_();
        // Clamped to 0..1; a max health of zero or less gives 0 rather than dividing by it.
        float percent = maxHealth > 0.0f ? Mth.m_14036_(health / maxHealth, 0.0f, 1.0f) : 0.0f;
        // Any health above zero shows at least one pixel, e.g. 0.004 × 114 rounds to 0 but is
        // raised to 1; full health fills 114.
        int filled = Math.max(percent > 0.0f ? 1 : 0, Math.round(BAR_WIDTH * percent));
        if (filled > 0) {
            graphics.m_280509_(x, y, x + filled, y + BAR_HEIGHT, BAR_FILL);
            graphics.m_280509_(x, y, x + filled, y + 1, BAR_FILL_BRIGHT);
        }
    }

    /**
     * Checks run in a fixed order: being the target yourself, then paused, then offline, then the
     * kill-score bonus.
     */
    private static Component resolveFooter(BountyHudManager.ActiveBounty bounty, boolean isSelf) {
        if (isSelf) {
            return Component.m_237115_("gui.biotracesmartid.bounty_you_are_target");
        }
        if (bounty.paused()) {
            return Component.m_237115_("gui.biotracesmartid.bounty_paused");
        }
        if (bounty.targetOffline()) {
            return Component.m_237115_("gui.biotracesmartid.bounty_target_offline");
        }
        return Component.m_237110_("gui.biotracesmartid.bounty_bonus", BountyManager.bountyKillScore());
    }

    private static int resolveFooterColor(BountyHudManager.ActiveBounty bounty, boolean isSelf) {
        if (isSelf) {
            return TARGET_RED;
        }
        if (bounty.paused() || bounty.targetOffline()) {
            return 0xFFAAAAAA;
        }
        return TEXT_BRIGHT;
    }

    /**
     * Returns the bounty target's player entity if it is loaded on the client, otherwise null.
     */
    @Nullable
    private static Player resolveBountyTarget(Minecraft minecraft, UUID targetId) {
        // The local player is checked first, so your own bounty resolves without a world lookup.
        if (minecraft.f_91074_.m_20148_().equals(targetId)) {
            return minecraft.f_91074_;
        }
        if (minecraft.f_91073_ != null) {
            return minecraft.f_91073_.m_46003_(targetId);
        }
        return null;
    }

    private static String trimName(Font font, String name, int maxWidth) {
        if (font.m_92895_(name) <= maxWidth) {
            return name;
        }

        String trimmed = name;
        // Stops at one character, so a very wide first character can still leave the result wider
        // than maxWidth.
        while (trimmed.length() > 1 && font.m_92895_(trimmed + "..") > maxWidth) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed + "..";
    }

    private static String formatRemaining(long remainingMs) {
        // Rounds up to whole seconds: 1 ms shows 00:01, 60,000 shows 01:00 and 0 shows 00:00;
        // minutes are not capped, so 3,600,000 shows 60:00.
        long totalSeconds = (remainingMs + 999L) / 1000L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        return String.format("%02d:%02d", minutes, seconds);
    }
}
