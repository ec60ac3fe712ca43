// Stand-in for the team server's administration program (class v.RM): prints what it was given.
package v;

import java.util.Arrays;

public class RM {

    public static void main(String[] args) {
        System.out.println("v.RM " + Arrays.asList(args));
    }
}
