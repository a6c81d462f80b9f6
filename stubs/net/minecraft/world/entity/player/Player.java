// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu f_36096_;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    /**
     * Nothing is saved here; Minecraft's player writes its inventory, experience, abilities and
     * more.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    /** Each side makes its own player, so none is spawned from a packet. */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return null;
    }
}
