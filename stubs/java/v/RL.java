// Stand-in for the team server's control panel (class v.RL): prints what it was given.
package v;

import java.util.Arrays;

public class RL {

    public static void main(String[] args) {
        System.out.println("v.RL " + Arrays.asList(args));
    }
}
