/*
 * Draws a block entity's trail of points as translucent, color-graded strokes on the front face of
 * a horizontally facing block, finishing with a square dot at the newest end. The render method
 * walks the trail pairwise and carries the previous point's position, color and alpha into each
 * next step, so every segment blends from its start values to its end values. Each vertex goes
 * through emitVertexOnFace, which maps face coordinates onto the block side named by the block
 * state's facing. All geometry goes into the single CRT_ALPHA buffer as independent triangles, so
 * every shape emits vertices in groups of three.
 */
package com.example.examplemod;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

public class DisplayBlockRenderer implements BlockEntityRenderer<DisplayBlockEntity> {
    /**
     * The drawable area is inset to 0.125..0.875 of the face, so a clamped 0..1 trail coordinate
     * lands in a band 0.75 wide: 0 maps to 0.125, 0.5 to 0.5 and 1 to 0.875.
     */
    private static final float SCREEN_MIN = 0.125f;
    private static final float SCREEN_MAX = 0.875f;
    /**
     * Every vertex sits this far outside the block surface, in block units, so the strokes are
     * drawn just in front of the face rather than in its plane.
     */
    private static final float FACE_EPS = 0.0025f;

    /**
     * The buffer takes separate triangles with culling off, so the strokes show whichever way
     * their winding turns. It writes color but not depth, so overlapping translucent segments
     * blend over each other instead of hiding one another.
     */
    private static final RenderType CRT_ALPHA = RenderType.m_173215_(
        "displadium_crt_alpha",
        DefaultVertexFormat.f_85815_,
        VertexFormat.Mode.TRIANGLES,
        256,
        false,
        false,
        RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172811_))
            .m_110661_(new RenderStateShard.CullStateShard(false))
            .m_110687_(new RenderStateShard.WriteMaskStateShard(true, false))
            .m_110685_(new RenderStateShard.TransparencyStateShard(
                "displadium_alpha",
                () -> {
                    // Standard alpha blending: each fragment is mixed by its own alpha over what
                    // is already drawn. The teardown below turns blending off and restores the
                    // default blend function for later render types.
                    RenderSystem.enableBlend();
                    RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
                },
                () -> {
                    RenderSystem.disableBlend();
                    RenderSystem.defaultBlendFunc();
                }
            ))
            .m_110691_(false)
    );

    /**
     * The context is not kept; every helper is static and the renderer holds no per-instance
     * state.
     */
    public DisplayBlockRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * Builds all trail geometry in one pass over the trail list, drawing each segment from the
     * point before index i+1 to point i+1.
     */
    @Override
    public void m_6922_(DisplayBlockEntity entity, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Nothing is drawn until the entity reports itself fully connected.
        if (!entity.isFullyConnected()) {
            return;
        }

        List<DisplayBlockEntity.TrailPoint> trail = entity.getTrailPoints();
        // At least two points are needed to form one segment; an empty or single-point trail draws
        // nothing, not even the head dot.
        if (trail.size() < 2) {
            return;
        }

        // Simple CRT alpha render type for transparent drawing
        VertexConsumer consumer = buffer.m_6299_(CRT_ALPHA);
        PoseStack.Pose pose = poseStack.m_85850_();
        // The face to draw on comes from the block state's horizontal facing property;
        // emitVertexOnFace handles only the four horizontal directions.
        Direction facing = entity.m_58900_().m_61143_(HorizontalDirectionalBlock.f_54117_);

        int maxAge = entity.getMaxTrailAge();
        // alphaScale is clamped to 0..1 and multiplies every alpha below.
        float alphaScale = clamp(entity.getAlpha());

        // Seed previous point values from first trail point
        DisplayBlockEntity.TrailPoint p0 = trail.get(0);
        // Example: p0.x() = 0.4 gives 0.125 + 0.75 * 0.4 = 0.425; values outside 0..1 are clamped
        // first, so the stroke never leaves the inset area.
        float u0 = SCREEN_MIN + (SCREEN_MAX - SCREEN_MIN) * clamp(p0.x());
        float v0 = SCREEN_MIN + (SCREEN_MAX - SCREEN_MIN) * clamp(p0.y());
        float g0 = Math.max(0.0f, p0.glow());
        int c0 = p0.color();
        // The color is read as 0xRRGGBB; any bits above the red byte are ignored. 0xFF8000 gives r
        // = 1.0, g ≈ 0.502, b = 0.
        float r0 = ((c0 >> 16) & 0xFF) / 255.0f;
        float gr0 = ((c0 >> 8) & 0xFF) / 255.0f;
        float b0 = (c0 & 0xFF) / 255.0f;
        // Example: age 5 with maxAge 20 gives 0.75; any age at or beyond maxAge gives 0.
        float fade0 = Math.max(0.0f, 1.0f - (float)p0.age() / (float)maxAge);
        float persistence = 0.20f; // decay constant for the segments behind the dot
        int subTick = Math.max(1, entity.getSubTickSpawn());
        // Example: a sub-tick spawn count of 4 halves every dot size (1 / sqrt 4 = 0.5); values
        // below 1 are treated as 1.
        float sizeScale = 1.0f / (float)Math.sqrt(subTick);
        // Glow lifts brightness from a floor of 0.10: glow 0 gives 0.10, glow 0.5 gives 0.55, and
        // glow 1 or more gives 1.0.
        float brightness0 = Math.min(1.0f, 0.10f + g0 * 0.90f);
        // Base the line alpha on the first point's fade
        float a0 = alphaScale * fade0;
        float r0b = r0 * brightness0;
        float g0b = gr0 * brightness0;
        float b0b = b0 * brightness0;

        for (int i = 0; i < trail.size() - 1; i++) {
            DisplayBlockEntity.TrailPoint point = trail.get(i + 1);
            float u1 = SCREEN_MIN + (SCREEN_MAX - SCREEN_MIN) * clamp(point.x());
            float v1 = SCREEN_MIN + (SCREEN_MAX - SCREEN_MIN) * clamp(point.y());
            float glow = Math.max(0.0f, point.glow());
            int color = point.color();
            float r1 = ((color >> 16) & 0xFF) / 255.0f;
            float g1 = ((color >> 8) & 0xFF) / 255.0f;
            float b1 = (color & 0xFF) / 255.0f;
            float fade = Math.max(0.0f, 1.0f - (float)point.age() / (float)maxAge);

            // alpha ramps up exponentially with the index; the first segment stays at full alpha
            float fadeEff = (i == 0) ? 1.0f : (1.0f - (float)Math.exp(-i * persistence));
            float brightness1 = Math.min(1.0f, 0.10f + glow * 0.90f);
            float a1 = alphaScale * fade * fadeEff;
            float r1b = r1 * brightness1;
            float g1b = g1 * brightness1;
            float b1b = b1 * brightness1;
            // Example: size 1 with a sub-tick count of 1 gives a half-width of 1/24 ≈ 0.0417;
            // sizes under 0.05 are raised to 0.05.
            float dotSize = 1.0f / 24.0f * Math.max(0.05f, point.size());
            dotSize *= sizeScale;

            float du = u1 - u0;
            float dv = v1 - v0;
            // The signs give the direction of travel on each axis and are 0 when that delta is
            // exactly 0.
            float su = Math.signum(du);
            float sv = Math.signum(dv);

            boolean isLast = i == trail.size() - 2;
            // Moves under 0.001 on both axes count as no movement: no segment is drawn, and only
            // the final pair still emits the head dot.
            if (Math.abs(du) < 0.001f && Math.abs(dv) < 0.001f) {
                if (isLast) {
                    // The head dot's alpha comes from alphaScale alone and ignores age, so the
                    // newest point stays fully visible. A dot held still brightens as below.
                    float hold = Math.min(1.0f, entity.getStillTicks() / 40.0f);
                    emitSquareOnFace(consumer, pose, facing, u1, v1, dotSize, clamp(r1b + hold * 0.25f),
                            clamp(g1b + hold * 0.15f), clamp(b1b * (1.0f - hold * 0.2f)), Math.min(1.0f, alphaScale));
                }
            } else {
                // Near-vertical segment: one quad of two triangles, 2 * dotSize wide around u1,
                // spanning v0 to v1 shifted one dotSize toward the travel direction. Example: v0 =
                // 0.3, v1 = 0.5, dotSize 0.04 covers v 0.34 to 0.54.
                if (Math.abs(du) < 0.001f) {
                    putPointOnFace(consumer, pose, facing, u1 - dotSize, v0 + dotSize * sv, r0b, g0b, b0b, a0, i - 1);
                    putPointOnFace(consumer, pose, facing, u1 + dotSize, v0 + dotSize * sv, r0b, g0b, b0b, a0, i - 1);
                    putPointOnFace(consumer, pose, facing, u1 + dotSize, v1 + dotSize * sv, r1b, g1b, b1b, a1, i);

                    putPointOnFace(consumer, pose, facing, u1 - dotSize, v1 + dotSize * sv, r1b, g1b, b1b, a1, i);
                    putPointOnFace(consumer, pose, facing, u1 + dotSize, v1 + dotSize * sv, r1b, g1b, b1b, a1, i);
                    putPointOnFace(consumer, pose, facing, u1 - dotSize, v0 + dotSize * sv, r0b, g0b, b0b, a0, i - 1);
                } else if (Math.abs(dv) < 0.001f) {
                    // Near-horizontal segment: the same quad turned on its side, 2 * dotSize tall
                    // around v1, spanning u0 to u1 shifted one dotSize along su.
                    putPointOnFace(consumer, pose, facing, u0 + dotSize * su, v1 - dotSize, r0b, g0b, b0b, a0, i - 1);
                    putPointOnFace(consumer, pose, facing, u0 + dotSize * su, v1 + dotSize, r0b, g0b, b0b, a0, i - 1);
                    putPointOnFace(consumer, pose, facing, u1 + dotSize * su, v1 + dotSize, r1b, g1b, b1b, a1, i);

                    putPointOnFace(consumer, pose, facing, u1 + dotSize * su, v1 - dotSize, r1b, g1b, b1b, a1, i);
                    putPointOnFace(consumer, pose, facing, u0 + dotSize * su, v1 - dotSize, r0b, g0b, b0b, a0, i - 1);
                    putPointOnFace(consumer, pose, facing, u1 + dotSize * su, v1 + dotSize, r1b, g1b, b1b, a1, i);
                } else {
                    // Corners step one dotSize inward from each end toward the other point.
                    // Overscan points sit one dotSize beyond the original point on the far side.
                    // Example: u0 = 0.2, su = 1, dotSize 0.04 gives u0Corner = 0.24 and u0Overscan
                    // = 0.16.
                    float u0Corner = u0 + dotSize * su;
                    float v0Corner = v0 + dotSize * sv;
                    float u1Corner = u1 - dotSize * su;
                    float v1Corner = v1 - dotSize * sv;
                    float u0Overscan = u0Corner - dotSize * 2.0f * su;
                    float v1Overscan = v1Corner + dotSize * 2.0f * sv;
                    float v0Overscan = v0Corner - dotSize * 2.0f * sv;
                    float u1Overscan = u1Corner + dotSize * 2.0f * su;
                    // A flip means the segment is shorter than 2 * dotSize on that axis, so the
                    // inward corners cross. Example: du = 0.05 with dotSize 0.04 gives u1Corner -
                    // u0Corner = -0.03, so flipU is true.
                    boolean flipU = (u1Corner - u0Corner) * su < 0.0f;
                    boolean flipV = (v1Corner - v0Corner) * sv < 0.0f;

                    // Both axes crossed: four triangles fan from the start corner to the end
                    // corner and its overscan points, with no separate end square.
                    if (flipU && flipV) {
                        putPointOnFace(consumer, pose, facing, u0Overscan, v0Corner, r0b, g0b, b0b, a0, i - 1);
                        putPointOnFace(consumer, pose, facing, u0Corner, v0Corner, r0b, g0b, b0b, a0, i - 1);
                        putPointOnFace(consumer, pose, facing, u1Corner, v1Overscan, r1b, g1b, b1b, a1, i);

                        putPointOnFace(consumer, pose, facing, u0Corner, v0Corner, r0b, g0b, b0b, a0, i - 1);
                        putPointOnFace(consumer, pose, facing, u1Corner, v1Overscan, r1b, g1b, b1b, a1, i);
                        putPointOnFace(consumer, pose, facing, u1Overscan, v1Overscan, r1b, g1b, b1b, a1, i);

                        putPointOnFace(consumer, pose, facing, u0Corner, v0Corner, r0b, g0b, b0b, a0, i - 1);
                        putPointOnFace(consumer, pose, facing, u1Overscan, v1Corner, r1b, g1b, b1b, a1, i);
                        putPointOnFace(consumer, pose, facing, u1Overscan, v1Overscan, r1b, g1b, b1b, a1, i);

                        putPointOnFace(consumer, pose, facing, u0Corner, v0Corner, r0b, g0b, b0b, a0, i - 1);
                        putPointOnFace(consumer, pose, facing, u0Corner, v0Overscan, r0b, g0b, b0b, a0, i - 1);
                        putPointOnFace(consumer, pose, facing, u1Overscan, v1Corner, r1b, g1b, b1b, a1, i);
                    } else {
                        // Otherwise a full square of half-width dotSize covers the end point
                        // first, then two triangle pairs are added, one chosen by flipV and one by
                        // flipU, to join it back toward the start corner.
                        putPointOnFace(consumer, pose, facing, u1 - dotSize, v1 - dotSize, r1b, g1b, b1b, a1, i);
                        putPointOnFace(consumer, pose, facing, u1 - dotSize, v1 + dotSize, r1b, g1b, b1b, a1, i);
                        putPointOnFace(consumer, pose, facing, u1 + dotSize, v1 + dotSize, r1b, g1b, b1b, a1, i);

                        putPointOnFace(consumer, pose, facing, u1 + dotSize, v1 - dotSize, r1b, g1b, b1b, a1, i);
                        putPointOnFace(consumer, pose, facing, u1 - dotSize, v1 - dotSize, r1b, g1b, b1b, a1, i);
                        putPointOnFace(consumer, pose, facing, u1 + dotSize, v1 + dotSize, r1b, g1b, b1b, a1, i);

                        // Only V crossed here, since the both-crossed case is handled above; the
                        // start side uses its overscan point in u.
                        if (flipV) {
                            putPointOnFace(consumer, pose, facing, u1Corner, v1Overscan, r1b, g1b, b1b, a1, i);
                            putPointOnFace(consumer, pose, facing, u0Corner, v0Corner, r0b, g0b, b0b, a0, i - 1);
                            putPointOnFace(consumer, pose, facing, u0Overscan, v0Corner, r0b, g0b, b0b, a0, i - 1);

                            putPointOnFace(consumer, pose, facing, u1Corner, v1Corner, r1b, g1b, b1b, a1, i);
                            putPointOnFace(consumer, pose, facing, u0Corner, v0Corner, r0b, g0b, b0b, a0, i - 1);
                            putPointOnFace(consumer, pose, facing, u1Corner, v1Overscan, r1b, g1b, b1b, a1, i);
                        } else {
                            putPointOnFace(consumer, pose, facing, u1Corner, v1Overscan, r1b, g1b, b1b, a1, i);
                            putPointOnFace(consumer, pose, facing, u1Corner, v1Corner, r1b, g1b, b1b, a1, i);
                            putPointOnFace(consumer, pose, facing, u0Overscan, v0Corner, r0b, g0b, b0b, a0, i - 1);

                            putPointOnFace(consumer, pose, facing, u1Corner, v1Corner, r1b, g1b, b1b, a1, i);
                            putPointOnFace(consumer, pose, facing, u0Corner, v0Corner, r0b, g0b, b0b, a0, i - 1);
                            putPointOnFace(consumer, pose, facing, u0Overscan, v0Corner, r0b, g0b, b0b, a0, i - 1);
                        }

                        // The U-side pair uses the end overscan in u when U crossed, otherwise the
                        // start overscan in v.
                        if (flipU) {
                            putPointOnFace(consumer, pose, facing, u0Corner, v0Corner, r0b, g0b, b0b, a0, i - 1);
                            putPointOnFace(consumer, pose, facing, u1Corner, v1Corner, r1b, g1b, b1b, a1, i);
                            putPointOnFace(consumer, pose, facing, u1Overscan, v1Corner, r1b, g1b, b1b, a1, i);

                            putPointOnFace(consumer, pose, facing, u1Overscan, v1Corner, r1b, g1b, b1b, a1, i);
                            putPointOnFace(consumer, pose, facing, u0Corner, v0Corner, r0b, g0b, b0b, a0, i - 1);
                            putPointOnFace(consumer, pose, facing, u0Corner, v0Overscan, r0b, g0b, b0b, a0, i - 1);
                        } else {
                            putPointOnFace(consumer, pose, facing, u0Corner, v0Corner, r0b, g0b, b0b, a0, i - 1);
                            putPointOnFace(consumer, pose, facing, u1Corner, v1Corner, r1b, g1b, b1b, a1, i);
                            putPointOnFace(consumer, pose, facing, u0Corner, v0Overscan, r0b, g0b, b0b, a0, i - 1);

                            putPointOnFace(consumer, pose, facing, u1Corner, v1Corner, r1b, g1b, b1b, a1, i);
                            putPointOnFace(consumer, pose, facing, u1Overscan, v1Corner, r1b, g1b, b1b, a1, i);
                            putPointOnFace(consumer, pose, facing, u0Corner, v0Overscan, r0b, g0b, b0b, a0, i - 1);
                        }
                    }
                }

                // The head dot is drawn over the last segment, after it, so with alpha blending it
                // lands on top.
                if (isLast) {
                    // Brighten and subtly shift hue for a head-dot when stationary
                    float hold = Math.min(1.0f, entity.getStillTicks() / 40.0f);
                    float boostR = clamp(r1b + hold * 0.25f);
                    float boostG = clamp(g1b + hold * 0.15f);
                    float boostB = clamp(b1b * (1.0f - hold * 0.2f));
                    emitSquareOnFace(consumer, pose, facing, u1, v1, dotSize, boostR, boostG, boostB, Math.min(1.0f, alphaScale));
                }
            }

            // The end point becomes the next segment's start, so adjacent segments share colors
            // and alpha at their joint.
            u0 = u1; v0 = v1; r0b = r1b; g0b = g1b; b0b = b1b; a0 = a1;
        }
    }

    /**
     * Example: -0.2 becomes 0 and 1.3 becomes 1.
     */
    private static float clamp(float v) {
        return Math.max(0.0f, Math.min(1.0f, v));
    }

    /**
     * Chains the consumer calls with the pose's matrix and position, then the four color channels,
     * then the closing call. Coordinates are in block-local units before the pose transform.
     */
    private static void emitVertex(VertexConsumer consumer, PoseStack.Pose pose, float x, float y, float z, float r, float g, float b, float a) {
        consumer.m_252986_(pose.m_252922_(), x, y, z)
            .m_85950_(r, g, b, a)
            .m_5752_();
    }

    /**
     * Two triangles share the diagonal from (u - size, v - size) to (u + size, v + size), giving a
     * square 2 * size on each side at the fixed FACE_EPS depth.
     */
    private static void emitSquareOnFace(VertexConsumer consumer, PoseStack.Pose pose, Direction facing, float u, float v, float size, float r, float g, float b, float alpha) {
        float depth = FACE_EPS;
        emitVertexOnFace(consumer, pose, facing, u - size, v - size, r, g, b, alpha, depth);
        emitVertexOnFace(consumer, pose, facing, u - size, v + size, r, g, b, alpha, depth);
        emitVertexOnFace(consumer, pose, facing, u + size, v + size, r, g, b, alpha, depth);

        emitVertexOnFace(consumer, pose, facing, u + size, v - size, r, g, b, alpha, depth);
        emitVertexOnFace(consumer, pose, facing, u - size, v - size, r, g, b, alpha, depth);
        emitVertexOnFace(consumer, pose, facing, u + size, v + size, r, g, b, alpha, depth);
    }

    private static void emitQuadSolidOnFace(VertexConsumer consumer, PoseStack.Pose pose, Direction facing, float u0, float v0, float size, float r, float g, float b, float alpha, int phase) {
        float depth = FACE_EPS + phase * 0.00005f;
        emitVertexOnFace(consumer, pose, facing, u0 - size, v0 - size, r, g, b, alpha, depth);
        emitVertexOnFace(consumer, pose, facing, u0 - size, v0 + size, r, g, b, alpha, depth);
        emitVertexOnFace(consumer, pose, facing, u0 + size, v0 + size, r, g, b, alpha, depth);
        emitVertexOnFace(consumer, pose, facing, u0 + size, v0 - size, r, g, b, alpha, depth);
    }

    private static void emitQuadSolidOnFace(VertexConsumer consumer, PoseStack.Pose pose, Direction facing, float ul0, float vl0,
                                            float ur0, float vr0, float ur1, float vr1, float ul1, float vl1,
                                            float r, float g, float b, float alpha, int phase) {
        float depth = FACE_EPS + phase * 0.00005f;
        emitVertexOnFace(consumer, pose, facing, ul0, vl0, r, g, b, alpha, depth);
        emitVertexOnFace(consumer, pose, facing, ur0, vr0, r, g, b, alpha, depth);
        emitVertexOnFace(consumer, pose, facing, ur1, vr1, r, g, b, alpha, depth);
        emitVertexOnFace(consumer, pose, facing, ul1, vl1, r, g, b, alpha, depth);
    }

    private static void emitVertexOnFace(VertexConsumer consumer, PoseStack.Pose pose, Direction facing, float u, float v, float r, float g, float b, float alpha, float depth) {
        // A vertex with no visible alpha is still emitted, so every triangle keeps all three.
        // u and v are mapped onto the block face named by facing, pushed out by depth so they sit
        // just in front of the surface. SOUTH and WEST mirror u as 1 - u. Any other direction
        // emits nothing.
        if (facing == Direction.NORTH) {
            emitVertex(consumer, pose, u, v, -depth, r, g, b, alpha);
        } else if (facing == Direction.SOUTH) {
            // Mirroring u keeps u = 0 on the same side as seen from the viewer facing this side; u
            // = 0.2 lands at x = 0.8.
            emitVertex(consumer, pose, 1.0f - u, v, 1.0f + depth, r, g, b, alpha);
        } else if (facing == Direction.WEST) {
            // On the west side u runs along z, reversed: u = 0.2 lands at z = 0.8, just outside x
            // = 0.
            emitVertex(consumer, pose, -depth, v, 1.0f - u, r, g, b, alpha);
        } else if (facing == Direction.EAST) {
            // On the east side u maps straight to z: u = 0.2 lands at z = 0.2, just outside x = 1.
            emitVertex(consumer, pose, 1.0f + depth, v, u, r, g, b, alpha);
        }
    }

    /**
     * Every stroke vertex shares the same FACE_EPS depth. Because depth writes are off, later
     * triangles simply blend over earlier ones on that plane.
     */
    private static void putPointOnFace(VertexConsumer consumer, PoseStack.Pose pose, Direction facing, float x, float y, float r, float g, float b, float a, int i) {
        emitVertexOnFace(consumer, pose, facing, x, y, r, g, b, a, FACE_EPS);
    }
}
