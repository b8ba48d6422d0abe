// Stand-in for Minecraft 1.20.1: saves what m_7176_ gives once marked dirty.
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() {
        dirty = true;
    }

    public void m_77757_(File file) {
        if (!dirty) {
            return;
        }
        file.getParentFile().mkdirs();
        // Java serialization, not Minecraft's compressed NBT; a failure throws instead of being
        // logged.
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file.toPath()))) {
            out.writeObject(m_7176_(new CompoundTag()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        dirty = false;
    }
}
