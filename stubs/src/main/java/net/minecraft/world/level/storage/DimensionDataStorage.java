// Stand-in for Minecraft 1.20.1: one SavedData per key, loaded from the data folder through the loader.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final File dataFolder;

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            File file = file(key);
            if (!file.exists()) {
                return factory.get();
            }
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file.toPath()))) {
                return loader.apply((CompoundTag) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                // An unreadable file throws here; Minecraft logs the error and builds the data
                // from the factory instead.
                throw new IllegalStateException(e);
            }
        });
    }

    public void m_78151_() {
        cache.forEach((name, data) -> data.m_77757_(file(name)));
    }

    private File file(String name) {
        return new File(dataFolder, name + ".dat");
    }
}
