package com.example.examplemod;

import com.example.examplemod.bounty.BountyEvents;
import com.example.examplemod.client.BountyHudEvents;
import com.example.examplemod.network.NetworkHandler;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's main class. Its constructor joins the channel, the server hooks and, on a client, the HUD hooks.
 */
@Mod(PlayerID.MODID)
public final class PlayerID {
    public static final String MODID = "biotracesmartid";
    public static final Logger LOGGER = LoggerFactory.getLogger(PlayerID.class);

    public PlayerID() {
        NetworkHandler.register();
        MinecraftForge.EVENT_BUS.register(BountyEvents.class);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            MinecraftForge.EVENT_BUS.register(BountyHudEvents.class);
        }
    }
}
