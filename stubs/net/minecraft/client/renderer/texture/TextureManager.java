// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.resources.ResourceLocation;

/** Loads a texture's PNG from assets/<namespace>/<path> on the classpath; a missing one fails. */
public class TextureManager {
    private static final Map<ResourceLocation, BufferedImage> LOADED = new HashMap<>();

    /**
     * Throws for a missing file, where the game logs it and draws a placeholder texture instead.
     */
    public static BufferedImage load(ResourceLocation location) {
        return LOADED.computeIfAbsent(location, key -> {
            String path = "assets/" + key.m_135827_() + "/" + key.m_135815_();
            try (InputStream in = TextureManager.class.getClassLoader().getResourceAsStream(path)) {
                BufferedImage image = in == null ? null : ImageIO.read(in);
                if (image == null) {
                    throw new IllegalStateException("Missing texture " + key);
                }
                return image;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
