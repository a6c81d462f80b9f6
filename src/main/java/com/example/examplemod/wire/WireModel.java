/*
 * Model for one wire segment, holding a single part named "main". createBodyLayer defines it as
 * one 2 by 2 by 2 cube on a 16 by 16 texture, and ExampleMod registers that layer under
 * LAYER_LOCATION. The constructor takes the baked root and keeps the "main" child, the animation
 * hook leaves the part unchanged, and rendering draws that one part.
 */
package com.example.examplemod.wire;

import com.example.examplemod.ExampleMod;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * One wire segment: a 2x2x2-pixel cube (0.125 block, the renderer's BASE_UNIT) centred on x and y
 * and running from z 0 along +z, which WireEntityRenderer turns and stretches per segment.
 */
public class WireModel<T extends Entity> extends EntityModel<T> {
    /**
     * The layer is keyed by the mod id, "wire" and "main"; ExampleMod registers createBodyLayer
     * under this same location.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation(ExampleMod.MODID, "wire"), "main");
    private final ModelPart main;

    public WireModel(ModelPart root) {
        // The child name must match the "main" used in createBodyLayer.
        this.main = root.m_171324_("main");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The cube starts at (-1, -1, 0) and spans 2 units on each axis, so it is centred on x and
        // y and runs forward along +z from the origin; texture offset 0, 0 and no extra pose.
        mesh.m_171576_().m_171599_("main", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 2.0F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 16, 16);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Draws the single part with the caller's pose, consumer, light, overlay and colour.
        this.main.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
