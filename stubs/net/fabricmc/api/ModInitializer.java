/* Stand-in for the Fabric loader's main entry point (the Fabric loader is not served by any registry here). */
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
