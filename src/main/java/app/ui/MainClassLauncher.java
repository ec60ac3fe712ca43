/*
 * Runs another class's static main by reflection, loading the class through this class's loader.
 */
package app.ui;

import java.lang.reflect.InvocationTargetException;

/**
 * Invokes the main method of a named class, loaded through the
 * class loader of this class.
 */
public class MainClassLauncher
{
  /**
   * Load the named class and invoke its <code>main</code> method
   * with the given arguments.
   * @param mainClassName The name of the class to run.
   * @param args The arguments passed to <code>main</code>.
   */
  public static final void runMainClass(String mainClassName,
                                        String[] args)
    throws SecurityException,
    IllegalAccessException,
    InvocationTargetException,
    NoSuchMethodException,
    ClassNotFoundException {
    // args is wrapped in an Object[] so invoke passes it as main's single String[] parameter.
    // Exceptions thrown by main arrive wrapped in InvocationTargetException.
    MainClassLauncher.class.getClassLoader().loadClass(mainClassName).
      getMethod("main", String[].class).
      invoke(null, new Object[]{args});
  }
}
