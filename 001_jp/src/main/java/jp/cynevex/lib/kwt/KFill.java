/*
 * A fill description that can write itself out as a string through encode.
 */
package jp.cynevex.lib.kwt;

public interface KFill {
    public String encode();
}
