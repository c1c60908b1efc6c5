// Stand-in for the zbar scanner's net.sourceforge.zbar.ImageScanner (zbar is native; not
// served), with the calls BoundNewDevActivity makes. It hands the decoding to the served
// com.google.zxing:core: the Y800 frame's luminance bytes inside the crop are read as a
// PlanarYUVLuminanceSource and decoded by MultiFormatReader, so a frame showing a QR code yields
// its text. The density settings are kept; zxing scans every row.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.HashMap;
import java.util.Map;

public class ImageScanner {
    private final Map<Integer, Integer> config = new HashMap<Integer, Integer>();
    private final MultiFormatReader reader = new MultiFormatReader();
    private SymbolSet results = new SymbolSet();

    public void setConfig(int symbol, int config, int value) {
        // Ignores symbol and applies no value, while zbar sets the option for that symbol type.
        this.config.put(config, value);
    }

    /** Scans the image; answers the number of codes found (0 for none). */
    public int scanImage(Image image) {
        results = new SymbolSet();
        if (image.data == null || !("Y800".equals(image.format) || "GREY".equals(image.format))) return 0;
        int left = Math.max(0, image.cropX);
        int top = Math.max(0, image.cropY);
        int width = Math.min(image.cropWidth, image.width - left);
        int height = Math.min(image.cropHeight, image.height - top);
        if (width <= 0 || height <= 0 || image.data.length < image.width * image.height) return 0;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                left, top, width, height, false);
        try {
            // Finds at most one code per frame, while zbar reports every code it sees.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            results.add(new Symbol(result.getText()));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
