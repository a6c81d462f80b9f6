// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.network.protocol.game;

import java.util.Map;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Spawns a client copy of an entity: its type, id, position and synced data. */
public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final EntityType<?> type;
    private final int id;
    private final Vec3 position;
    /**
     * Unlike the game's, this packet carries the synced data and no UUID, rotation or motion.
     */
    private final Map<Integer, Object> data;

    public ClientboundAddEntityPacket(Entity entity) {
        this.type = entity.m_6095_();
        this.id = entity.m_19879_();
        this.position = entity.m_20182_();
        this.data = entity.m_20088_().getAll();
    }

    public void apply(Level clientLevel) {
        Entity entity = type.m_20615_(clientLevel);
        entity.m_20234_(id);
        entity.m_20088_().assignValues(data);
        entity.m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
        clientLevel.m_7967_(entity);
    }
}
