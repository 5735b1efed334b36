/*
 * Declares no binding identifiers; the class holds only an empty public constructor.
 */
package com.welletix.bahnbonus;

public class BR {

  public BR() {}
}
