/*
 * Reads and writes the install4j context variables for the program group: whether it is for all
 * users, and its name.
 */
package app.ui;

import com.install4j.api.context.Context;

public class ProgramGroups {
    public static boolean isAllUsers(Context context) {
        return context.getBooleanVariable("sys.programGroup.allUsers");
    }

    public static void setProgramGroupName(Context context, String string) {
        context.setVariable("sys.programGroup.name", string);
    }

    public static String getProgramGroupName(Context context) {
        return (String) context.getVariable("sys.programGroup.name");
    }
}
