/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package iu.tools.sdk.ads;

public class AdManager {

}
