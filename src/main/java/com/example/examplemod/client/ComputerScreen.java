/*
 * Edits a computer block's Lua code in a 256 by 144 panel that holds a multi-line box and a
 * button, and the button sends the box's text to the server in a ComputerSavePacket. m_7856_
 * builds the widgets and clears loaded. m_181908_ then copies the block entity's code into the box
 * on the first call that finds the block entity. Key input is offered to the box before the screen
 * handles it.
 */
package com.example.examplemod.client;

import com.example.examplemod.ComputerBlockEntity;
import com.example.examplemod.ComputerMenu;
import com.example.examplemod.network.ComputerSavePacket;
import com.example.examplemod.network.ModNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class ComputerScreen extends AbstractContainerScreen<ComputerMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("displadium", "textures/gui/computer_ui.png");
    /**
     * Panel size in pixels. The constructor stores it in f_97726_ and f_97727_, and all layout
     * below is offset from those.
     */
    private static final int WIDTH = 256;
    private static final int HEIGHT = 144;

    private MultiLineEditBox codeBox;
    private boolean loaded;

    public ComputerScreen(ComputerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = WIDTH;
        this.f_97727_ = HEIGHT;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // With the 256 by 144 panel, the box sits at 16,24 from the panel corner and is 224 wide
        // and 80 tall, which leaves a 40 pixel strip below it for the button.
        int contentX = f_97735_ + 16;
        int contentY = f_97736_ + 24;
        int boxWidth = f_97726_ - 32;
        int boxHeight = f_97727_ - 64;

        codeBox = new MultiLineEditBox(this.f_96547_, contentX, contentY, boxWidth, boxHeight, Component.m_237119_(), Component.m_237119_());
        // Uses the same 8192 as the string limit that ComputerSavePacket writes and reads.
        codeBox.m_239313_(8192);
        m_142416_(codeBox);

        // The button spans offsets 164 to 244 across and 116 to 134 down, which puts it 12 pixels
        // in from the right edge and 10 up from the bottom.
        m_142416_(Button.m_253074_(Component.m_237113_("Сохранить"), button -> save())
                .m_252987_(f_97735_ + f_97726_ - 92, f_97736_ + f_97727_ - 28, 80, 18)
                .m_253136_());

        // Cleared on every m_7856_ call because codeBox is a new object here, so m_181908_ must
        // fill it again.
        this.loaded = false;
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Retried on each call while the block entity is null, so the box stays empty until the
        // menu can supply it. After the first fill, later calls leave typed text alone.
        if (!loaded) {
            ComputerBlockEntity be = this.f_97732_.getBlockEntity();
            if (be != null) {
                applyFromBlockEntity(be);
                loaded = true;
            }
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (codeBox.m_7933_(keyCode, scanCode, modifiers)) {
            return true;
        }
        // Keys the box did not consume are not passed to the base screen; only Escape is handled,
        // and the rest return false.
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (codeBox.m_5534_(codePoint, modifiers)) {
            return true;
        }
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        // Drawn after super so nothing that super renders covers the label.
        guiGraphics.m_280056_(this.f_96547_, "Lua", f_97735_ + 16, f_97736_ + 8, 0xFFFFFF, false);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        guiGraphics.m_280163_(TEXTURE, f_97735_, f_97736_, 0.0F, 0.0F, f_97726_, f_97727_, f_97726_, f_97727_);
    }

    private void applyFromBlockEntity(ComputerBlockEntity be) {
        codeBox.m_240159_(be.getCode());
    }

    private void save() {
        // Sends the whole text with the menu's position. The server applies it only if the
        // sender's open menu is at that same position.
        ModNetwork.CHANNEL.sendToServer(new ComputerSavePacket(this.f_97732_.getPos(), codeBox.m_239249_()));
    }
}
