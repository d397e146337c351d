// Stand-in for Fabric Loader: the client entrypoint interface of fabric-loader's API.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
