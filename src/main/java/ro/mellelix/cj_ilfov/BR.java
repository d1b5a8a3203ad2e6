/*
 * Holds one binding-variable id constant, _all, set to zero.
 */
package ro.mellelix.cj_ilfov;

public class BR {
  public static final int _all = 0;
}
