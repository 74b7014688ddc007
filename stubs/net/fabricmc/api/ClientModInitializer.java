// Stand-in for Fabric Loader's client entrypoint interface (not the real Fabric Loader).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
