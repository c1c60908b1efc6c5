// Stand-in for the zbar scanner's net.sourceforge.zbar.Image (zbar is native; not served): a
// frame, its format and its crop, handed to ImageScanner.
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    final String format;
    byte[] data;
    int cropX, cropY, cropWidth, cropHeight;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.cropWidth = width;
        this.cropHeight = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setCrop(int x, int y, int w, int h) {
        cropX = x;
        cropY = y;
        cropWidth = w;
        cropHeight = h;
    }
}
