// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix4f;

/** Boxes in pixels (1/16 block) under a pose; render puts each box's six faces through the pose. */
public final class ModelPart {
    /** Corner indices per face, a corner's bits being x 4, y 2, z 1. */
    private static final int[][] FACES = {{0, 1, 3, 2}, {4, 6, 7, 5}, {0, 4, 5, 1}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 5, 7, 3}};
    private final List<float[]> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose pose;

    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children, PartPose pose) {
        this.cubes = cubes;
        this.children = children;
        this.pose = pose;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        // Minecraft also rotates by the part's angles and skips invisible parts; this stub only
        // translates.
        poseStack.m_85837_(pose.x() / 16.0F, pose.y() / 16.0F, pose.z() / 16.0F);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        for (float[] cube : cubes) {
            for (int[] face : FACES) {
                for (int corner : face) {
                    float x = ((corner & 4) != 0 ? cube[3] : cube[0]) / 16.0F;
                    float y = ((corner & 2) != 0 ? cube[4] : cube[1]) / 16.0F;
                    float z = ((corner & 1) != 0 ? cube[5] : cube[2]) / 16.0F;
                    // Light and overlay go unused; Minecraft also writes texture, overlay, light
                    // and normal per vertex.
                    buffer.m_252986_(matrix, x, y, z).m_85950_(red, green, blue, alpha).m_5752_();
                }
            }
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }
}
