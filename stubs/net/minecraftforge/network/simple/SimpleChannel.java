// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Between the one client and its integrated server: a message is encoded, decoded on the other
 * side and handed to its handler there.
 */
public class SimpleChannel {
    private final Map<Class<?>, MessageHandler<?>> handlers = new HashMap<>();

    private record MessageHandler<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                     BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        handlers.put(messageType, new MessageHandler<>(encoder, decoder, messageConsumer));
    }

    /** To the client, when the target is the player whose client this is. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.target() == Minecraft.m_91087_().serverPlayer) {
            deliver(message, null);
        }
    }

    public <M> void sendToServer(M message) {
        deliver(message, Minecraft.m_91087_().serverPlayer);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        MessageHandler<M> handler = (MessageHandler<M>) handlers.get(message.getClass());
        if (handler == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        handler.encoder().accept(message, buffer);
        M received = handler.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        handler.consumer().accept(received, () -> context);
    }
}
