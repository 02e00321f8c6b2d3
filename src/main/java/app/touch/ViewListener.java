/*
 * Declares two callbacks, zzbj and zzbk, each taking no arguments.
 */
package app.touch;

public interface ViewListener {
    void zzbj();

    void zzbk();
}
