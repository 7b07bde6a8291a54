package com.melvitra;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import standin.Loader;

/** Shared by the tests: config files as a player would write them, and damage sources. */
public final class TestWorld {
    private static Path gameDir;

    private TestWorld() {
    }

    /** Writes config/&lt;file&gt; (e.g. "icy/icy_lib-common.toml") with the TOML given, or removes it when null, and reloads the configs. */
    public static void config(String file, String toml) {
        try {
            if (gameDir == null) {
                gameDir = Files.createTempDirectory("icy-game");
                Loader.setGameDir(gameDir);
            }
            Path path = gameDir.resolve("config").resolve(file);
            Files.createDirectories(path.getParent());
            if (toml == null) Files.deleteIfExists(path);
            else Files.writeString(path, toml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Loader.loadConfigs();
    }

    public static DamageSource source(Level level, ResourceKey<DamageType> type, Entity attacker) {
        return new DamageSource(level.registryAccess().<DamageType>registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(type), attacker);
    }
}
