/* Stand-in for the Fabric loader: tells which mods are loaded. */
package net.fabricmc.loader.api;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() { return FabricLoaderImpl.INSTANCE; }

    boolean isModLoaded(String id);
}
