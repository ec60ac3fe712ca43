// Stand-in for the licence viewer of the modeling programs this suite installs (their class v.RD,
// which the licence viewer launcher runs in its own process): prints the arguments it got.
package v;

import java.util.Arrays;

public class RD {

    public static void main(String[] args) {
        System.out.println("v.RD started with " + Arrays.toString(args));
    }
}
