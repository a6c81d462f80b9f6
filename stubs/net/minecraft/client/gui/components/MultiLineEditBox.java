// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** A text box: typed characters go in at the cursor, Enter breaks the line, Backspace deletes. */
public class MultiLineEditBox extends AbstractWidget {
    private String value = "";
    private int cursor;
    private int characterLimit = Integer.MAX_VALUE;

    public MultiLineEditBox(Font font, int x, int y, int width, int height, Component placeholder, Component message) {
        super(x, y, width, height, message);
    }

    public void m_239313_(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Character limit cannot be negative");
        }
        this.characterLimit = limit;
    }

    public void m_240159_(String text) {
        this.value = text.length() > characterLimit ? text.substring(0, characterLimit) : text;
        this.cursor = value.length();
    }

    public String m_239249_() {
        return value;
    }

    /** Only while focused, and only the characters that chat allows. */
    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!m_93696_() || codePoint < ' ' || codePoint == 127 || codePoint == '\u00a7') {
            return false;
        }
        insert(String.valueOf(codePoint));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Unlike Minecraft's box, which also handles arrows, Delete, Home, End, selection and the
        // clipboard, only Enter, keypad Enter and Backspace act here; other keys give false.
        if (keyCode == 257 || keyCode == 335) {
            insert("\n");
            return true;
        }
        if (keyCode == 259) {
            if (cursor > 0) {
                value = value.substring(0, cursor - 1) + value.substring(cursor);
                cursor--;
            }
            return true;
        }
        return false;
    }

    private void insert(String text) {
        if (value.length() + text.length() <= characterLimit) {
            value = value.substring(0, cursor) + text + value.substring(cursor);
            cursor += text.length();
        }
    }
}
