/*
 * Declares an empty annotation type named override, separate from java.lang.Override.
 */
package eu.vallalia.dodgefree;

public @interface override {

}
