// Stand-in for Minecraft's FeatureRendererContext (class_3883): a renderer that gives its model to its features.
package net.minecraft;

public interface class_3883<S extends class_10017, M> {
    M method_4038();
}
