/*
 * Keeps no pixel data or size: the constructor stores none of its arguments, both size getters
 * return zero, setRGB has no effect and createGraphics returns null.
 */
package java.awt.image;

import java.awt.Graphics2D;

public class BufferedImage {
  public static final int TYPE_INT_ARGB = 2;
  
  public BufferedImage(int width, int height, int imageType) {}
  
  public Graphics2D createGraphics() {
    return null;
  }
  
  public int getHeight() {
    return 0;
  }
  
  public int getWidth() {
    return 0;
  }
  
  public void setRGB(int x, int y, int rgb) {}
}
