// Stand-in for the zbar scanner's net.sourceforge.zbar.Symbol (zbar is native; not served): one
// decoded code's text.
package net.sourceforge.zbar;

/**
 * Only the text here; zbar's Symbol also gives the code's type and quality.
 */
public class Symbol {
    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
