// Stand-in for the licence server's control panel (class v.RF of a licence-server install), which
// is not in this tree: it only prints what it was given.
package v;

import java.util.Arrays;

public class RF {

    public static void main(String[] args) {
        System.out.println("v.RF " + Arrays.toString(args));
    }
}
