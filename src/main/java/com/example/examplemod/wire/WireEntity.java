/*
 * Represents a wire between two block connectors as an entity that keeps both endpoint positions
 * and connector type ids in four synced data fields. Endpoints come from setEndpoints or from
 * saved data, and both paths rebuild the bounding box from the connector centers of the blocks at
 * those positions. On each call of m_8119_, the side where f_46443_ is false checks both endpoint
 * blocks. If either block has lost its connectors, that side reports the removal, drops one wire
 * item and discards the entity; otherwise the box is recomputed.
 */
package com.example.examplemod.wire;

import com.example.examplemod.ExampleMod;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class WireEntity extends Entity {
    /**
     * Positions and type ids are stored apart, and each type is kept as its byte id and only
     * turned back into a ConnectorType by the getters.
     */
    private static final EntityDataAccessor<BlockPos> START_POS = SynchedEntityData.m_135353_(WireEntity.class, EntityDataSerializers.f_135038_);
    private static final EntityDataAccessor<BlockPos> END_POS = SynchedEntityData.m_135353_(WireEntity.class, EntityDataSerializers.f_135038_);
    private static final EntityDataAccessor<Byte> START_TYPE = SynchedEntityData.m_135353_(WireEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Byte> END_TYPE = SynchedEntityData.m_135353_(WireEntity.class, EntityDataSerializers.f_135027_);

    public WireEntity(EntityType<? extends WireEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    /**
     * Starts both positions at BlockPos.f_121853_ and both type ids at 0 until setEndpoints or the
     * saved data replaces them.
     */
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(START_POS, BlockPos.f_121853_);
        this.f_19804_.m_135372_(END_POS, BlockPos.f_121853_);
        this.f_19804_.m_135372_(START_TYPE, (byte) 0);
        this.f_19804_.m_135372_(END_TYPE, (byte) 0);
    }

    /**
     * All four fields are written before updateBoundingBox runs, because the box is built from the
     * getters; in the other order it would use the previous endpoints.
     */
    public void setEndpoints(BlockPos startPos, WireConnectorUtil.ConnectorType startType,
                             BlockPos endPos, WireConnectorUtil.ConnectorType endType) {
        this.f_19804_.m_135381_(START_POS, startPos);
        this.f_19804_.m_135381_(END_POS, endPos);
        this.f_19804_.m_135381_(START_TYPE, startType.id());
        this.f_19804_.m_135381_(END_TYPE, endType.id());
        updateBoundingBox();
    }

    public BlockPos getStartPos() {
        return this.f_19804_.m_135370_(START_POS);
    }

    public BlockPos getEndPos() {
        return this.f_19804_.m_135370_(END_POS);
    }

    public WireConnectorUtil.ConnectorType getStartType() {
        return WireConnectorUtil.ConnectorType.fromId(this.f_19804_.m_135370_(START_TYPE));
    }

    public WireConnectorUtil.ConnectorType getEndType() {
        return WireConnectorUtil.ConnectorType.fromId(this.f_19804_.m_135370_(END_TYPE));
    }

    /**
     * Reads the six integer coordinates and two type bytes under the same keys the writer below
     * uses and puts them straight into the synced fields, then rebuilds the box for the restored
     * endpoints.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
        BlockPos start = new BlockPos(tag.m_128451_("sx"), tag.m_128451_("sy"), tag.m_128451_("sz"));
        BlockPos end = new BlockPos(tag.m_128451_("ex"), tag.m_128451_("ey"), tag.m_128451_("ez"));
        byte st = tag.m_128445_("st");
        byte et = tag.m_128445_("et");
        this.f_19804_.m_135381_(START_POS, start);
        this.f_19804_.m_135381_(END_POS, end);
        this.f_19804_.m_135381_(START_TYPE, st);
        this.f_19804_.m_135381_(END_TYPE, et);
        updateBoundingBox();
    }

    /**
     * Stores each endpoint as three separate integers (sx/sy/sz and ex/ey/ez) plus the raw type
     * bytes st and et, not the decoded types.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        BlockPos start = getStartPos();
        BlockPos end = getEndPos();
        tag.m_128405_("sx", start.m_123341_());
        tag.m_128405_("sy", start.m_123342_());
        tag.m_128405_("sz", start.m_123343_());
        tag.m_128405_("ex", end.m_123341_());
        tag.m_128405_("ey", end.m_123342_());
        tag.m_128405_("ez", end.m_123343_());
        tag.m_128344_("st", this.f_19804_.m_135370_(START_TYPE));
        tag.m_128344_("et", this.f_19804_.m_135370_(END_TYPE));
    }

    /**
     * A removed wire returns before the box rebuild. Otherwise the box is rebuilt on every call,
     * because the connector centers come from the current block states and move if those blocks
     * change.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // The check runs only while f_46443_ is false; the box is rebuilt on both sides.
        if (!this.m_9236_().f_46443_) {
            BlockState startState = this.m_9236_().m_8055_(getStartPos());
            BlockState endState = this.m_9236_().m_8055_(getEndPos());
            // Either endpoint losing its connectors is enough: the removal is reported with both
            // ends and types, one wire item is dropped, and the entity is discarded.
            if (!WireConnectorUtil.hasConnectors(startState) || !WireConnectorUtil.hasConnectors(endState)) {
                WireConnectorUtil.onWireRemoved(this.m_9236_(), getStartPos(), getStartType(), getEndPos(), getEndType());
                this.dropItem();
                this.m_146870_();
                return;
            }
        }

        this.updateBoundingBox();
    }

    /**
     * The empty body ignores any requested movement, so the wire stays where it was placed.
     */
    public void m_6478_(MoverType type, Vec3 pos) {
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Pads the box around both connector centers by 0.1 on every axis. For example, centers (0.5,
     * 1.0, 0.5) and (3.5, 1.0, 0.5) give x 0.4 to 3.6, y 0.9 to 1.1 and z 0.4 to 0.6, so even a
     * level wire has some height.
     */
    private void updateBoundingBox() {
        BlockPos startPos = getStartPos();
        BlockPos endPos = getEndPos();
        BlockState startState = this.m_9236_().m_8055_(startPos);
        BlockState endState = this.m_9236_().m_8055_(endPos);
        Vec3 start = WireConnectorUtil.getConnectorCenter(startState, startPos, getStartType());
        Vec3 end = WireConnectorUtil.getConnectorCenter(endState, endPos, getEndType());
        double minX = Math.min(start.f_82479_, end.f_82479_) - 0.1;
        double minY = Math.min(start.f_82480_, end.f_82480_) - 0.1;
        double minZ = Math.min(start.f_82481_, end.f_82481_) - 0.1;
        double maxX = Math.max(start.f_82479_, end.f_82479_) + 0.1;
        double maxY = Math.max(start.f_82480_, end.f_82480_) + 0.1;
        double maxZ = Math.max(start.f_82481_, end.f_82481_) + 0.1;
        this.m_20011_(new AABB(minX, minY, minZ, maxX, maxY, maxZ));
    }

    /**
     * Spawns a single wire item at the entity's current position, which for wires placed by
     * WireItem is the midpoint between the two connector centers.
     */
    private void dropItem() {
        ItemStack stack = new ItemStack(ExampleMod.WIRE_ITEM.get());
        Vec3 pos = this.m_20182_();
        ItemEntity entity = new ItemEntity(this.m_9236_(), pos.f_82479_, pos.f_82480_, pos.f_82481_, stack);
        this.m_9236_().m_7967_(entity);
    }
}
