// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.model.geom;

/** The stand-in's parts are placed, not turned. */
public record PartPose(float x, float y, float z) {
    public static final PartPose f_171404_ = new PartPose(0.0F, 0.0F, 0.0F);

    public static PartPose m_171419_(float x, float y, float z) {
        return new PartPose(x, y, z);
    }
}
