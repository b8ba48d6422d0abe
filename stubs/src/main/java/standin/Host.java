// Stand-in host: what Forge and Minecraft do around the mod. It starts a server on a world folder and a
// client, constructs the mod from its class name as Forge does, and posts the game's events. Its main
// plays the example: a short fixed scene.
package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;

public final class Host {
    public static void main(String[] args) throws Exception {
        Host host = new Host(Files.createTempDirectory(Path.of("target"), "world"), "com.example.examplemod.PlayerID", "Steve");
        List<ServerPlayer> players = List.of(host.join("Alex"), host.join("Steve"), host.join("Sam"));

        System.out.println("== a tick starts a random bounty");
        host.tick();
        host.drawHud(new File("target/hud-expanded.png"));
        // At GUI scale 2 the expanded panel's chevron column spans x 190-200 and y 92-144.
        host.click(195, 118);
        host.drawHud(new File("target/hud-collapsed.png"));
        System.out.println("== HUD frames in target/hud-expanded.png and target/hud-collapsed.png");

        System.out.println("== a player kills the target");
        // The target, read from the mod's saved data as a world editor would.
        ServerPlayer target = host.server.m_6846_().m_11259_(host.server.m_129783_().m_8895_()
                .m_164861_(tag -> null, () -> null, "biotracesmartid_bounty")
                .m_7176_(new CompoundTag()).m_128342_("TargetId"));
        host.kill(players.stream().filter(player -> player != target).findFirst().orElseThrow(), target);

        System.out.println("== the console runs /bounty start Sam, then /bounty stop");
        host.command(host.console, "bounty start Sam");
        host.command(host.console, "bounty stop");
        host.stop();
    }

    public final MinecraftServer server;
    public final Minecraft client = new Minecraft(new Window(854, 480, 2));
    public final CommandSourceStack console;
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final String clientName;

    public Host(Path worldFolder, String modClassName, String clientName) throws Exception {
        this.clientName = clientName;
        server = new MinecraftServer(worldFolder);
        console = new CommandSourceStack(server, 4, message -> System.out.println("[failed] " + message.getString()));
        MinecraftForge.EVENT_BUS = new EventBus();
        Class<?> modClass = Class.forName(modClassName);
        Component.loadLanguage(modClass.getAnnotation(Mod.class).value());
        modClass.getDeclaredConstructor().newInstance();
        // Commands are registered once, after the mod is built; Forge posts this event each time
        // the server rebuilds its commands, as on /reload.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    public int command(CommandSourceStack source, String line) {
        try {
            return commands.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    public ServerPlayer join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, new GameProfile(id, name));
        PlayerList players = server.m_6846_();
        if (name.equals(clientName)) {
            client.f_91074_ = new LocalPlayer(player.m_36316_(), new ClientPacketListener(players::m_11259_));
            client.f_91073_ = new ClientLevel(players::m_11259_);
        }
        players.m_11314_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** As in Forge, the logged-out event fires while the player is still in the player list. */
    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.m_6846_().m_11314_().remove(player);
    }

    /**
     * Only the two tick events are posted, with nothing ticked between them.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
    }

    public void kill(ServerPlayer killer, ServerPlayer victim) {
        // Only the event is posted; the victim stays online, unharmed, and no death message goes
        // out.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(killer)));
    }

    /** Everyone logs out, then the world's data is saved. */
    public void stop() {
        new ArrayList<>(server.m_6846_().m_11314_()).forEach(this::leave);
        server.m_129783_().m_8895_().m_78151_();
    }

    /** Draws a HUD frame, saved as PNG unless png is null; returns the texts and textures drawn. */
    public List<String> drawHud(File png) throws IOException {
        Window window = client.m_91268_();
        BufferedImage image = new BufferedImage(window.width, window.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D canvas = image.createGraphics();
        canvas.setColor(new Color(0x4A6B8A));
        canvas.fillRect(0, 0, window.width, window.height);
        GuiGraphics graphics = new GuiGraphics(canvas, window.m_85449_());
        // Only the Post event fires, over a plain fill, so the frame shows nothing but what
        // listeners draw.
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        if (png != null) {
            ImageIO.write(image, "png", png);
        }
        return graphics.texts;
    }

    /** A mouse press while chat is open; true when the mod took it. */
    public boolean click(double x, double y) {
        return MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(x, y));
    }
}
