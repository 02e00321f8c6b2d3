/*
 * Declares a single abstract drawImage operation, leaving subclasses to draw the image into the
 * given position and size.
 */
package java.awt;

import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

public abstract class Graphics2D {
  public abstract boolean drawImage(BufferedImage image, int x, int y, int width, int height, ImageObserver observer);
}
