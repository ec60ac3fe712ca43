// Stand-in for the runner of the IDE integrations (sderunner.SDERunner in the start<type>.jar that
// the IDE launchers start): prints the IDE type and folder it was given and its arguments, and
// adds the same line to sderunner.log beside its jar (the launchers do not read its output).
package sderunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

public class SDERunner {

    public static void main(String[] args) throws Exception {
        String line = "SDERunner started: sde.idetype=" + System.getProperty("sde.idetype") + " sde.idepath="
                + System.getProperty("sde.idepath") + " args=" + Arrays.toString(args);
        System.out.println(line);
        File jar = new File(SDERunner.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (FileWriter out = new FileWriter(new File(jar.getParentFile(), "sderunner.log"), true)) {
            out.write(line + System.lineSeparator());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
