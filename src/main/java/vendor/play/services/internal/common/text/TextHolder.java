/*
 * Keeps only the text argument, in a final field; the constructor ignores its other three
 * arguments.
 */
package vendor.play.services.internal.common.text;

public class TextHolder {

    public final String text;


    public TextHolder(String first, String text, boolean enabled, int positionIcon) {
        this.text = text;

    }

}
