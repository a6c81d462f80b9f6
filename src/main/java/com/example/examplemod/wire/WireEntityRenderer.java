/*
 * Draws a wire entity as a chain of scaled copies of one model that follow a sagging curve between
 * the two connector centers. Rendering looks up both centers from the current block states and
 * makes them relative to the entity position. It then samples the curve with buildCurvePoints,
 * using the wire item's coefficients, and passes each pair of neighbouring points to
 * renderSegment.
 */
package com.example.examplemod.wire;

import com.example.examplemod.ExampleMod;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class WireEntityRenderer extends EntityRenderer<WireEntity> {
    /**
     * 24 segments means 25 sampled points, including both ends.
     */
    private static final int SEGMENT_COUNT = 24;
    /**
     * Scale factors divide by this unit, so the model keeps its own size only when the thickness
     * or segment length equals 0.125.
     */
    private static final float BASE_UNIT = 0.125F;
    private static final ResourceLocation TEXTURE = new ResourceLocation("displadium", "textures/item/wireentity.png");
    private final WireModel<WireEntity> model;

    public WireEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new WireModel<>(context.m_174023_(WireModel.LAYER_LOCATION));
    }

    @Override
    public ResourceLocation m_5478_(WireEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(WireEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light) {
        BlockState startState = entity.m_9236_().m_8055_(entity.getStartPos());
        BlockState endState = entity.m_9236_().m_8055_(entity.getEndPos());
        Vec3 start = WireConnectorUtil.getConnectorCenter(startState, entity.getStartPos(), entity.getStartType());
        Vec3 end = WireConnectorUtil.getConnectorCenter(endState, entity.getEndPos(), entity.getEndType());
        // Endpoints are made relative to the entity position because each segment is translated
        // from the pose passed in.
        Vec3 base = entity.m_20182_();
        Vec3 s = start.m_82546_(base);
        Vec3 e = end.m_82546_(base);
        List<Vec3> points = buildCurvePoints(s, e, this.wireItem().getHorizontalCoefficient(), this.wireItem().getVerticalCoefficient());
        if (points.size() < 2) {
            return;
        }

        float thickness = this.wireItem().getWireThickness();
        for(int i = 0; i < points.size() - 1; ++i) {
            Vec3 p1 = points.get(i);
            Vec3 p2 = points.get(i + 1);
            float segLen = (float)p2.m_82554_(p1);
            // Segments shorter than 1.0E-4 draw nothing.
            if (!(segLen < 1.0E-4F)) {
                this.renderSegment(entity, poseStack, buffer, p1, p2, thickness, segLen, light);
            }
        }

    }

    private WireItem wireItem() {
        return (WireItem)ExampleMod.WIRE_ITEM.get();
    }

    // Samples the wire as a straight line lowered by a parabolic sag that peaks at the midpoint.
    private static List<Vec3> buildCurvePoints(Vec3 start, Vec3 end, double hCoef, double vCoef) {
        List<Vec3> points = new ArrayList<>(SEGMENT_COUNT + 1);
        double dx = end.f_82479_ - start.f_82479_;
        double dz = end.f_82481_ - start.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Sag grows with horizontal distance only. With WireItem's 1.01 and 1.2 the factor is
        // 0.1212, so a 5-block horizontal span gives 0.606, and a purely vertical wire has no sag.
        double sag = horizontal * 0.1 * hCoef * vCoef;

        for(int i = 0; i <= SEGMENT_COUNT; ++i) {
            double t = (double)i / SEGMENT_COUNT;
            double x = Mth.m_14139_(t, start.f_82479_, end.f_82479_);
            double z = Mth.m_14139_(t, start.f_82481_, end.f_82481_);
            // 4t(1-t) is 0 at both ends and 1 at t = 0.5, so the endpoints stay fixed and the
            // midpoint drops by the full sag.
            double y = Mth.m_14139_(t, start.f_82480_, end.f_82480_) - sag * 4.0 * t * (1.0 - t);
            points.add(new Vec3(x, y, z));
        }

        return points;
    }

    /**
     * Orients one model copy from s toward e, with yaw from atan2 of x over z and pitch from the
     * rise over the horizontal length. It then scales the first two axes by thickness / 0.125 and
     * the third by segLen / 0.125; for example, thickness 0.0625 and a 0.25 segment give 0.5 and
     * 2.
     */
    private void renderSegment(WireEntity entity, PoseStack poseStack, MultiBufferSource buffer, Vec3 s, Vec3 e, float thickness, float segLen, int light) {
        Vec3 dir = e.m_82546_(s);
        double len = dir.m_82553_();
        if (!(len < 1.0E-4)) {
            Vec3 forward = dir.m_82541_();
            float yaw = (float)Math.atan2(forward.f_82479_, forward.f_82481_);
            float pitch = (float)Math.atan2(forward.f_82480_, Math.sqrt(forward.f_82479_ * forward.f_82479_ + forward.f_82481_ * forward.f_82481_));
            float thicknessScale = thickness / BASE_UNIT;
            float lengthScale = segLen / BASE_UNIT;
            // Push and pop keep this segment's translation, rotations and scale from carrying into
            // the next segment.
            poseStack.m_85836_();
            poseStack.m_85837_(s.f_82479_, s.f_82480_, s.f_82481_);
            poseStack.m_252781_(Axis.f_252436_.m_252961_(yaw));
            poseStack.m_252781_(Axis.f_252529_.m_252961_(-pitch));
            poseStack.m_85841_(thicknessScale, thicknessScale, lengthScale);
            VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110452_(this.m_5478_(entity)));
            this.model.m_7695_(poseStack, vertexConsumer, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
            poseStack.m_85849_();
        }
    }
}
