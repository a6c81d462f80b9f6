// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public boolean m_5812_(ItemStack stack) {
        // False here; Minecraft returns true for enchanted stacks.
        return false;
    }

    public static class Properties {
    }
}
