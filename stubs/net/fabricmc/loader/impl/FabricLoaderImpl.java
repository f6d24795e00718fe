/* Stand-in for the Fabric loader's state: the ids of the loaded mods, set by the host. */
package net.fabricmc.loader.impl;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    public final Set<String> mods = new HashSet<>();

    @Override public boolean isModLoaded(String id) { return mods.contains(id); }
}
