/*
 * Subclass of OooOo that adds no fields or methods of its own.
 */
package OooOOO.OooO0O0;

public class Oooo000 extends OooOo {
}
