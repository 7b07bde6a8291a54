// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    public void pushPose() { stack.push(new Matrix4f(stack.peek())); }

    public void popPose() { stack.pop(); }

    public void translate(float x, float y, float z) { stack.peek().translate(x, y, z); }

    /** Host-side: the current transform. */
    public Matrix4f matrix() { return stack.peek(); }
}
