// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** The block goes into the clicked position when that is air, else next to it on the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context);
    }

    @Override
    public BlockPos m_8083_() {
        BlockPos clicked = m_43718_().m_82425_();
        return m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(m_43719_());
    }
}
