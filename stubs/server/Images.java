package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Plain generated PNGs (banners, seeded parking photos): a colour field with a lighter diagonal band. */
final class Images {
    private Images() {
    }

    static byte[] png(String color, int w, int h) {
        int rgb = color == null ? 0x808080 : Integer.parseInt(color.replace("#", ""), 16);
        int light = mix(rgb, 0xffffff, 0.35);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int d = (x + y) % (w / 2 + 1);
                img.setRGB(x, y, d < w / 8 ? light : rgb);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int mix(int a, int b, double f) {
        int r = (int) (((a >> 16) & 0xff) * (1 - f) + ((b >> 16) & 0xff) * f);
        int g = (int) (((a >> 8) & 0xff) * (1 - f) + ((b >> 8) & 0xff) * f);
        int bl = (int) ((a & 0xff) * (1 - f) + (b & 0xff) * f);
        return (r << 16) | (g << 8) | bl;
    }
}
