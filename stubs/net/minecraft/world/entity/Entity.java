// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    protected final SynchedEntityData f_19804_;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private Vec3 position = new Vec3(0, 0, 0);
    private AABB bb;
    private float yRot;
    private boolean shiftKeyDown;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData();
        m_8097_();
        m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public abstract Packet<ClientGamePacketListener> m_5654_();

    /**
     * An empty tick here, unlike Minecraft, where it runs the base tick that updates fire, water,
     * portals and similar state.
     */
    public void m_8119_() {
    }

    public Level m_9236_() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public int m_19879_() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    /** setPos: the box is rebuilt from the type's size around the new position. */
    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        double half = type.m_20678_() / 2.0;
        this.bb = new AABB(x - half, y, z - half, x + half, y + type.m_20679_(), z + half);
    }

    public Vec3 m_20182_() {
        return position;
    }

    public AABB m_20191_() {
        return bb;
    }

    public void m_20011_(AABB box) {
        this.bb = box;
    }

    /** setNoGravity: nothing falls in the stand-in, which has no physics. */
    public void m_20242_(boolean noGravity) {
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    /** getDirection: the horizontal direction the entity looks in. */
    public Direction m_6350_() {
        return Direction.m_122364_(yRot);
    }

    public double m_20275_(double x, double y, double z) {
        double dx = position.f_82479_ - x;
        double dy = position.f_82480_ - y;
        double dz = position.f_82481_ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void m_146870_() {
        this.removed = true;
        level.removeEntity(this);
    }

    public boolean m_213877_() {
        return removed;
    }

    /** saveWithoutId */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Pos is written as a compound of three floats, which loses precision, and none of the
        // entity's own base state follows; Minecraft writes a list of three doubles plus motion,
        // rotation, UUID and more.
        tag.m_128365_("Pos", posTag());
        m_7380_(tag);
        return tag;
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        CompoundTag pos = tag.m_128469_("Pos");
        m_6034_(pos.m_128457_("X"), pos.m_128457_("Y"), pos.m_128457_("Z"));
        m_7378_(tag);
    }

    private CompoundTag posTag() {
        CompoundTag pos = new CompoundTag();
        pos.m_128350_("X", (float) position.f_82479_);
        pos.m_128350_("Y", (float) position.f_82480_);
        pos.m_128350_("Z", (float) position.f_82481_);
        return pos;
    }
}
