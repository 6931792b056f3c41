/*
 * A KFill that holds no state and whose encode always returns null.
 */
package jp.cynevex.lib.kwt;

public class KHatchFill implements KFill {

    @Override
    public String encode() {
        return null;
    }

}
