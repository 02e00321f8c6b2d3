/*
 * Declares an empty final class with no fields or methods.
 */
package app.ads.stub;

public final class PlaceholderB {}
