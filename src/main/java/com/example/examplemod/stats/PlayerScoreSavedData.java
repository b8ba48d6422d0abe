/*
 * Keeps each player's bounty score as saved data under STORAGE_KEY. get loads the single instance
 * or creates it, and recordBountyKill adds the configured score. The save and load methods map the
 * table to and from a tag keyed by UUID string.
 */
package com.example.examplemod.stats;

import com.example.examplemod.config.ModConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persistent scores under STORAGE_KEY, one per player UUID.
 */
public final class PlayerScoreSavedData extends SavedData {
    private static final String STORAGE_KEY = "biotracesmartid_scores";

    private final Map<UUID, Integer> scores = new HashMap<>();

    public static PlayerScoreSavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                PlayerScoreSavedData::load,
                PlayerScoreSavedData::new,
                STORAGE_KEY
        );
    }

    public void recordBountyKill(ServerPlayer killer) {
        // merge starts an absent player at bountyKillScore and adds it otherwise: two kills at 100
        // give 200.
        scores.merge(killer.m_20148_(), ModConfig.bountyKillScore, Integer::sum);
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        scores.forEach((playerId, score) -> tag.m_128405_(playerId.toString(), score));
        return tag;
    }

    private static PlayerScoreSavedData load(CompoundTag tag) {
        PlayerScoreSavedData data = new PlayerScoreSavedData();
        for (String key : tag.m_128431_()) {
            // A key that is not a UUID string makes fromString throw, so loading such a tag fails.
            data.scores.put(UUID.fromString(key), tag.m_128451_(key));
        }
        return data;
    }
}
