/*
 * Declares a final class with no fields, constructors or methods of its own.
 */
package app.billing.purchase;

public final class PurchaseUtils {
}
